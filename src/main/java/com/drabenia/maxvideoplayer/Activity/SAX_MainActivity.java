/*
 * Shows one of two fragments in main_container and swaps them when a tab is tapped. The folders
 * tab restores the starting title and shows a new FolderFragment, and the videos tab shows a new
 * VideoListFragment. Each tap builds a fresh fragment, so no fragment state carries over between
 * switches.
 */
package com.drabenia.maxvideoplayer.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drabenia.maxvideoplayer.R;
import com.drabenia.maxvideoplayer.folders.FolderFragment;
import com.drabenia.maxvideoplayer.folders.VideoListFragment;

/**
 * The main screen: the folders or all videos, switched by two tabs.
 */
public class SAX_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sax_activity_main);
        // All Videos sets its own title; Folders gives back the one the screen opened with.
        final CharSequence title = getTitle();
        findViewById(R.id.tab_folders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle(title);
                show(new FolderFragment());
            }
        });
        findViewById(R.id.tab_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new VideoListFragment());
            }
        });
        // After recreation the fragment manager brings back the fragment shown last, so the
        // default folders view is added only on a first start.
        if (savedInstanceState == null) {
            show(new FolderFragment());
        }
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment the container held. commit schedules the change; it does
        // not run at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
