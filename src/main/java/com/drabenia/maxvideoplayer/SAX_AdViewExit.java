/*
 * Lists the exit promotion apps in a three-column grid. Each cell shows an icon loaded with
 * Picasso and the app's name, and tapping a cell opens that app's store page. The yes button
 * broadcasts SAX_Start_Activity.ACTION_CLOSE and then finishes this screen. The no button only
 * finishes it.
 */
package com.drabenia.maxvideoplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The exit screen: the promoted apps of the exit list, and whether to leave the app.
 */
public class SAX_AdViewExit extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sax_exit);

        // The list is read once. The adapter and the tap handler both index this same reference,
        // so a tapped position points at the app bound to that cell.
        final List<SAX_Start_Activity.AdData> apps = SAX_Start_Activity.AdData.getArrAdDataExit();
        RecyclerView recyclerView = findViewById(R.id.exit_recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<AdViewHolder>() {
            @Override
            public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AdViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sax_adview_listitem, parent, false));
            }

            @Override
            public void onBindViewHolder(AdViewHolder holder, int position) {
                Picasso.with(SAX_AdViewExit.this).load(apps.get(position).getAppIcon()).into(holder.appicon);
                holder.appname.setText(apps.get(position).getAppName());
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
        // ItemClickSupport drops NO_POSITION taps, so get only ever receives a position that the
        // adapter has bound.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                openAppStore(apps.get(position).getPackageName());
            }
        });

        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close action is sent to any registered receiver before this screen finishes
                // itself.
                sendBroadcast(new Intent(SAX_Start_Activity.ACTION_CLOSE));
                finish();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void openAppStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
