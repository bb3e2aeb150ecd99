/*
 * Item count and view type come only from the list size and selectMax: the slot just past the last
 * photo, when it exists, is the add tile. Every tile is built in code from the same layout, a
 * padded frame holding an image and a delete mark in its top-end corner. onBindViewHolder then
 * styles it as add tile or photo and sets its click listeners again. setList and setSelectMax do
 * not notify, so they belong before the grid is shown, or the caller must notify afterwards.
 */
package com.vellenia.main.supplier.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos picked for a form. After the photos comes an "add" tile while fewer than
 * selectMax are picked; each photo has a delete mark that removes it from the list. The list is
 * the caller's own (setList keeps the reference), so a delete also shrinks the caller's list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * These are the view types: TYPE_CAMERA is the add tile at position list.size(), and
     * TYPE_PICTURE is every photo.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    /**
     * Tile height and delete-mark size, in dp; dp() turns them into pixels.
     */
    private static final int TILE_DP = 80;
    private static final int DEL_DP = 22;

    private final Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * With the default cap of 9, a ninth photo makes the add tile go away.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private final onDelPicClickListener mOnDelPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * Tapping the add tile.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Called after the photo at position was removed from the list.
     */
    public interface onDelPicClickListener {
        void onDelPicClick(int position);
    }

    /**
     * Tapping a photo.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * @param onDelPicClickListener may be null
     */
    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener,
                            onDelPicClickListener onDelPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
        this.mOnDelPicClickListener = onDelPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(FrameLayout itemView, ImageView image, ImageView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three photos give 4 items (photos 0–2, then the add tile at 3), while
        // nine give 9 and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only when getItemCount added the extra slot, so at the cap
        // no position maps to TYPE_CAMERA.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    private int dp(int value) {
        // This rounds to the nearest pixel: 22 dp at density 2.75 is 60.5, and adding 0.5
        // truncates to 61.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share this layout, so a recycled holder can go from add tile to photo
        // and back; binding decides its look.
        final FrameLayout tile = new FrameLayout(mContext);
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(TILE_DP)));
        tile.setPadding(dp(4), dp(4), dp(4), dp(4));

        final ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final ImageView delete = new ImageView(mContext);
        delete.setImageResource(android.R.drawable.ic_delete);
        tile.addView(delete, new FrameLayout.LayoutParams(dp(DEL_DP), dp(DEL_DP), Gravity.TOP | Gravity.END));
        return new ViewHolder(tile, image, delete);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add tile overwrites the scale type, image, background and delete visibility,
            // because the holder may have shown a photo before; the photo branch below resets each
            // of these.
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.image.setBackgroundColor(0xFFF6F6F6);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add listener is called without a null check, so the constructor's
                    // onAddPicClickListener must be given.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }

        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.image.setBackgroundColor(0);
        holder.delete.setVisibility(View.VISIBLE);
        // Glide loads the photo asynchronously into the image, replacing the add icon or the older
        // photo a recycled holder may still show.
        final LocalMedia media = list.get(position);
        Glide.with(holder.itemView.getContext())
                .load(media.getPath())
                .apply(new RequestOptions().centerCrop())
                .into(holder.image);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not taken from the bind, because earlier
                // deletes can have shifted this tile.
                final int index = holder.getAdapterPosition();
                // A tile already being removed has no position any more.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    // The add tile may come back, so the whole grid is rebound.
                    notifyDataSetChanged();
                    // The listener gets the index the photo had: deleting the second of three
                    // reports 1, and the old third photo now sits at 1.
                    if (mOnDelPicClickListener != null) {
                        mOnDelPicClickListener.onDelPicClick(index);
                    }
                }
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The listener receives the live adapter position, which is NO_POSITION (-1)
                    // while the tile is being removed.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }
}
