/*
 * Backs an AdapterView with a caller-supplied list of Folder objects and a set of selected
 * positions. getView fills a row, reusing convertView when given, and tints it when its position
 * is selected. setItemSelected and clearSelection change the set and redraw the list.
 * removeFolders removes entries from the list that was passed in and empties the selection.
 */
package com.drabenia.maxvideoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabenia.maxvideoplayer.R;
import com.drabenia.maxvideoplayer.model.Folder;
import com.drabenia.maxvideoplayer.util.FileSizeFormatter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The folder list: each row shows the folder's name, its video count and its size.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final List<Folder> folders;
    /**
     * Selection is kept by position, not by Folder, so it matches the right rows only while the
     * list keeps its order.
     */
    private final Set<Integer> selected = new HashSet<>();

    public FolderAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemSelected(int position, boolean isSelected) {
        if (isSelected) {
            selected.add(position);
        } else {
            // Set.remove takes an Object, so the int is boxed and removed as a value, not as an
            // index.
            selected.remove(position);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Removing through the iterator lets the list shrink during the loop. A folder matches only on
     * its exact path string. The selection is cleared because removing a folder shifts the
     * positions after it down.
     */
    public void removeFolders(List<String> paths) {
        Iterator<Folder> iterator = folders.iterator();
        while (iterator.hasNext()) {
            if (paths.contains(iterator.next().getPath())) {
                iterator.remove();
            }
        }
        selected.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sax_list_item, parent, false);
        Folder folder = folders.get(position);
        ((TextView) row.findViewById(R.id.item_name)).setText(folder.getName());
        ((TextView) row.findViewById(R.id.item_detail)).setText(
                String.format(Locale.US, "%d videos", folder.getVideoCount()));
        ((TextView) row.findViewById(R.id.item_size)).setText(FileSizeFormatter.format(folder.getSize(), false));
        // Recycled rows keep their old background, so unselected rows are set to 0, which is fully
        // transparent, and not left as they were.
        row.setBackgroundColor(selected.contains(position)
                ? ContextCompat.getColor(context, R.color.selected) : 0);
        return row;
    }
}
