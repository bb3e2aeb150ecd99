/*
 * Holds one settings row as immutable values: layout type, image URL, text, value, id, a delegate
 * and a switch listener. The Builder collects values one at a time, and build passes them to the
 * constructor in the constructor's own order; the getters only return what was given.
 */
package com.vellenia.main.profile.setting;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vellenia.core.delegate.TianYuanDelegate;

/**
 * One settings row. The item type picks the row layout in ListAdapter; the id picks the action in
 * SettingsClickListener. Rows are made with the Builder.
 */
public class ListBean implements MultiItemEntity {
    private final int mItemType;
    private final String mImageUrl;
    private final String mText;
    private final String mValue;
    private final int mId;
    /**
     * Delegate attached to this row; null when the Builder was given none.
     */
    private final TianYuanDelegate mDelegate;
    /**
     * Listener for a switch row; null when the Builder was given none.
     */
    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    public ListBean(int itemType, String imageUrl, String text, String value, int id,
                    TianYuanDelegate delegate,
                    CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.mItemType = itemType;
        this.mImageUrl = imageUrl;
        this.mText = text;
        this.mValue = value;
        this.mId = id;
        this.mDelegate = delegate;
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getText() {
        return mText;
    }

    public String getValue() {
        return mValue;
    }

    public int getId() {
        return mId;
    }

    public TianYuanDelegate getDelegate() {
        return mDelegate;
    }

    public CompoundButton.OnCheckedChangeListener getmOnCheckedChangeListener() {
        return mOnCheckedChangeListener;
    }

    /**
     * Each setter returns the same Builder so calls can chain; no value is validated.
     */
    public static final class Builder {
        /**
         * Unset values keep these defaults: 0 for id and item type, null for the rest.
         */
        private int id = 0;
        private int itemType = 0;
        private String imageUrl = null;
        private String text = null;
        private String value = null;
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
        private TianYuanDelegate delegate = null;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            this.onCheckedChangeListener = onCheckedChangeListener;
            return this;
        }

        public Builder setDelegate(TianYuanDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        /**
         * Makes a new ListBean on each call, so one Builder can produce several rows that share
         * the values set so far. Image URL and value come from fields that no setter here changes,
         * so they are null.
         */
        public ListBean build() {
            return new ListBean(itemType, imageUrl, text, value, id, delegate, onCheckedChangeListener);
        }
    }
}
