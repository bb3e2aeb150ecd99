/*
 * Binds a right column entry, showing its name and loading its logo with Glide, or clearing the
 * image when there is no logo.
 */
package com.vellenia.main.sort.sort2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;

public class RightSmallSortViewHolder extends SimpleViewHolder<SortItem> {

    private final TextView textView;
    private final RoundedImageView imageView;

    public RightSmallSortViewHolder(View itemView, SimpleRecyclerAdapter<SortItem> adapter) {
        super(itemView, adapter);
        textView = (TextView) itemView.findViewById(R.id.tv_small);
        imageView = (RoundedImageView) itemView.findViewById(R.id.img_logo);
    }

    @Override
    protected void refreshView(SortItem item) {
        textView.setText(item.name);

        String logo = item.logo;
        // A null or empty logo skips image loading and clears the image.
        if (TextUtils.isEmpty(logo)) {
            // Clearing matters because a recycled holder would otherwise keep the previous item's
            // image.
            imageView.setImageDrawable(null);
        } else {
            // Any value starting with "http", including https, is used as-is; a relative path such
            // as "/img/a.png" gets the configured API host in front.
            if (!logo.startsWith("http")) {
                logo = TianYuan.getConfiguration(ConfigKeys.API_HOST) + logo;
            }

            // Glide with the application context ties the load to the app rather than to a
            // screen's lifecycle.
            Glide.with(TianYuan.getApplicationContext())
                    .load(logo)
                    .into(imageView);
        }
    }
}
