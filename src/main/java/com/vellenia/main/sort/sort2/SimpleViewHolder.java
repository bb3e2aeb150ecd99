/*
 * Each holder hangs one click listener on its row when it is created, and that listener looks up
 * the adapter's listener and the row's position at tap time, so a listener set later is still
 * used.
 */
package com.vellenia.main.sort.sort2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of SimpleRecyclerAdapter: binds one item in refreshView and forwards row taps to the
 * adapter's listener.
 */
public abstract class SimpleViewHolder<T> extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView, final SimpleRecyclerAdapter<T> adapter) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read now instead of at bind time, because rows shift; during
                // removal it is NO_POSITION and the tap is dropped below.
                final int position = getAdapterPosition();
                final SimpleRecyclerAdapter.OnItemClickListener<T> listener = adapter.getOnItemClickListener();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(adapter.mListData.get(position), position);
                }
            }
        });
    }

    protected abstract void refreshView(T data);

    public Context getContext() {
        return itemView.getContext();
    }
}
