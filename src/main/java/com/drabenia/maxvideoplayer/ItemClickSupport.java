/*
 * Turns taps on a RecyclerView's items into a callback that carries the adapter position. The
 * constructor stores the instance in the view's tag under item_click_support, which addTo checks
 * before building a new one. It also watches children as they attach, giving each one a click
 * listener and removing it on detach. The item listener can be set or swapped at any time, and
 * taps are ignored while it is null.
 */
package com.drabenia.maxvideoplayer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item taps for a RecyclerView: each attached item tells the listener its position. A RecyclerView
 * holds one, however often addTo is called.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A view whose adapter position is unknown, such as one being removed,
                        // gives NO_POSITION, and that tap is dropped.
                        int position = ItemClickSupport.this.recyclerView.getChildAdapterPosition(v);
                        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(ItemClickSupport.this.recyclerView, position, v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached view can be recycled, so its listener is cleared and attaching it
                // again sets a fresh one.
                view.setOnClickListener(null);
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
}
