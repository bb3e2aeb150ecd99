/*
 * Shows topic shortcuts, each a title and an icon, with every cell one fifth of the screen width
 * wide. The icon comes from a local resource id when that id is positive, otherwise from iconUrl
 * through Glide, and is cleared when neither is set. Taps are forwarded to the OnItemClickListener
 * registered through setOnItemClickListener, when one is set.
 */
package com.vellenia.main.shop.product;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.vellenia.R;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private List<TopicBean> mData;
    private Context mContext;
    /**
     * Divisor for the cell width in onBindViewHolder; changing it changes how many cells fill one
     * screen width.
     */
    private int columnCount = 5;//每排5个

    /**
     * Used only for network icons: center-cropped, with both source and transformed images cached
     * on disk and no fade animation.
     */
    private static final RequestOptions RECYCLER_OPTIONS = new RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();

    public TopicAdapter(Context context, List<TopicBean> data) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached, so the RecyclerView supplies the layout
        // params that onBindViewHolder later casts.
        return new TopicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_topic_item, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, so all holders come from the same layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder viewHolder, final int position) {
        final TopicBean item = mData.get(position);
        // Null entries are skipped, leaving the holder showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        viewHolder.title.setText(item.getTitle());
        //icon
        ImageView iconImageView = (ImageView) viewHolder.itemView.findViewById(R.id.icon_img);
        // A positive icon resource id takes priority over iconUrl. With neither, the image view is
        // cleared.
        Glide.with(mContext).clear(iconImageView);
        // The clear just above cancels any pending load into this recycled view, so a late network
        // image cannot replace the icon set here.
        if (item.getIcon() > 0) {
            iconImageView.setImageDrawable(mContext.getResources().getDrawable((item.getIcon() == 0) ? R.mipmap.shopping_icon_rice : item.getIcon()));
        } else if (!TextUtils.isEmpty(item.getIconUrl())) {
            //使用Glide加载网络图片
            Glide.with(mContext)
                    .load(item.getIconUrl())
                    .apply(RECYCLER_OPTIONS)
                    .into(iconImageView);
        } else {
            iconImageView.setImageDrawable(null);
        }
        //单击
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is the one captured at bind time. The listener field is read at tap
                // time, so a listener set after binding still receives the click.
                if (onItemClickListener != null) {
                    onItemClickListener.onTopicItemClick(item, position);
                }
            }
        });
        //每排显示5个，宽度按屏宽均分
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        // On a 1080-pixel-wide screen, 1080 / 5 gives 216 pixels per cell. The cast requires the
        // list to use GridLayoutManager.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels / columnCount;
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // mData must be non-null; each bound position indexes straight into it.
        return mData.size();
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TopicViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Replaces any previous listener; passing null stops click forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private TopicAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onTopicItemClick(TopicBean item, int position);
    }
}
