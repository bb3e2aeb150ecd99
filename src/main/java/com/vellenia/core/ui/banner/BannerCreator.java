/*
 * Configures a ConvenientBanner with one page per item. setDefault loads remote image URLs with
 * Glide into plain ImageViews, and setRoundLocalImageDefault shows drawables in rounded image
 * views. Both pass a holder factory and the data list to setPages, attach the tap listener, and
 * start turning pages every TURNING_TIME milliseconds. The banner calls createView on a holder and
 * then UpdateUI with a position's item, so each holder keeps the view it made.
 */
package com.vellenia.core.ui.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Fills a banner with looping, self-turning pages and reports taps to the listener.
 */
public final class BannerCreator {

    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final long TURNING_TIME = 3000;
    /**
     * Converted to pixels with the screen density, so the corners keep the same physical size
     * across screens.
     */
    private static final float CORNER_RADIUS_DP = 8;

    /**
     * One page per image URL, loaded with Glide.
     */
    public static void setDefault(ConvenientBanner<String> banner, ArrayList<String> urls,
                                  OnItemClickListener clickListener) {
        banner.setPages(new CBViewHolderCreator<Holder<String>>() {
            @Override
            public Holder<String> createHolder() {
                // A new holder per call, since each holder owns a single ImageView.
                return new ImageHolder();
            }
        }, urls)
                .setOnItemClickListener(clickListener)
                .startTurning(TURNING_TIME);
    }

    /**
     * One page per local drawable, with rounded corners.
     */
    public static void setRoundLocalImageDefault(ConvenientBanner<Drawable> banner, ArrayList<Drawable> images,
                                                 OnItemClickListener clickListener) {
        banner.setPages(new CBViewHolderCreator<Holder<Drawable>>() {
            @Override
            public Holder<Drawable> createHolder() {
                return new RoundLocalImageHolder();
            }
        }, images)
                .setOnItemClickListener(clickListener)
                .startTurning(TURNING_TIME);
    }

    private static final class ImageHolder implements Holder<String> {

        /**
         * Shared by all ImageHolders. DiskCacheStrategy.ALL caches both the downloaded and the
         * resized image, and dontAnimate shows it without a fade-in.
         */
        private static final RequestOptions OPTIONS = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop();

        private ImageView mImageView = null;

        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String url) {
            // Glide.with(context) ties the load to that context's lifecycle.
            Glide.with(context).load(url).apply(OPTIONS).into(mImageView);
        }
    }

    private static final class RoundLocalImageHolder implements Holder<Drawable> {

        private RoundedImageView mImageView = null;

        @Override
        public View createView(Context context) {
            mImageView = new RoundedImageView(context);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // For example, a density of 2.0 gives 8 × 2 = 16 pixels.
            mImageView.setCornerRadius(CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density);
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Drawable image) {
            mImageView.setImageDrawable(image);
        }
    }
}
