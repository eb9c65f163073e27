/*
 * Looks up the icon and name views of one promoted-app cell once, when the holder is built, so
 * binding a position only sets their content.
 */
package com.drabenia.maxvideoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A promoted app's cell: its icon and its name.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    public final ImageView appicon;
    public final TextView appname;

    public AdViewHolder(View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
    }
}
