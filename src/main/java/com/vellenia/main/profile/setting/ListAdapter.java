/*
 * Renders the settings list as rows of three kinds, choosing each row's layout from the item's
 * type and filling it in convert. Normal rows show a label and a value, avatar rows load an image
 * URL through Glide, and switch rows show a label plus a toggle wired to the item's own listener.
 */
package com.vellenia.main.profile.setting;

import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;

import java.util.List;

public class ListAdapter extends BaseMultiItemQuickAdapter<ListBean, BaseViewHolder> {

    /**
     * Shared by every avatar load: caches both source and transformed images on disk, skips the
     * fade-in, and crops to fill the view.
     */
    private static final RequestOptions OPTIONS = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .centerCrop();


    public ListAdapter(List<ListBean> data) {
        super(data);
        // Each type constant maps to one row layout, and convert must use view ids from that same
        // layout.
        addItemType(ListItemType.ITEM_NORMAL, R.layout.arrow_item_layout);
        addItemType(ListItemType.ITEM_AVATAR, R.layout.arrow_item_avatar);
        addItemType(ListItemType.ITEM_SWITCH, R.layout.arrow_switch_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        SwitchCompat switchCompat;
        switch (helper.getItemViewType()) {
            case ListItemType.ITEM_NORMAL:
                helper.setText(R.id.tv_arrow_text, item.getText());
                helper.setText(R.id.tv_arrow_value, item.getValue());
                break;
            case ListItemType.ITEM_AVATAR:
                Glide.with(mContext)
                        .load(item.getImageUrl())
                        .apply(OPTIONS)
                        .into((ImageView) helper.getView(R.id.img_arrow_avatar));//加载图片;
                break;
            case ListItemType.ITEM_SWITCH:
                helper.setText(R.id.tv_arrow_switch_text, item.getText());
                //设置默认是否开启开关
                switchCompat = helper.getView(R.id.list_item_switch);
                // Every bind shows the toggle as off; the state is set before this item's listener
                // is attached, so the reset does not call that listener.
                switchCompat.setChecked(false);
                //加入开关监听
                switchCompat.setOnCheckedChangeListener(item.getmOnCheckedChangeListener());
                break;
            default:
                break;
        }

    }
}
