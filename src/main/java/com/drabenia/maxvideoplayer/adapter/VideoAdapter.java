/*
 * Follows the folder list's pattern for VideoItem entries. Each row shows the name, the formatted
 * duration and the formatted size, checked positions are tinted, and convertView is reused when
 * given.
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
import com.drabenia.maxvideoplayer.model.VideoItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The video list: each row shows the video's name, its duration and its size.
 */
public class VideoAdapter extends BaseAdapter {

    private final Context context;
    private final List<VideoItem> videos;
    /**
     * Checked items are tracked by position, so they match rows only while videos keeps its order.
     */
    private final Set<Integer> checked = new HashSet<>();

    public VideoAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemChecked(int position, boolean isChecked) {
        if (isChecked) {
            checked.add(position);
        } else {
            checked.remove(position);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        checked.clear();
        notifyDataSetChanged();
    }

    public void removeItems(List<VideoItem> items) {
        // removeAll compares with equals, which VideoItem does not override, so only the very
        // objects held in the list are removed. Checked positions are dropped because the
        // remaining rows shift.
        videos.removeAll(items);
        checked.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sax_list_item, parent, false);
        VideoItem video = videos.get(position);
        ((TextView) row.findViewById(R.id.item_name)).setText(video.getName());
        ((TextView) row.findViewById(R.id.item_detail)).setText(video.getDuration());
        ((TextView) row.findViewById(R.id.item_size)).setText(video.getSize());
        // A reused row may still carry a tint, so unchecked rows are reset to transparent 0.
        row.setBackgroundColor(checked.contains(position)
                ? ContextCompat.getColor(context, R.color.selected) : 0);
        return row;
    }
}
