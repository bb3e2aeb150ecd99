package com.vellenia.core.ui.recycler;

/**
 * Keys of the values a MultipleItemEntity holds.
 */
public enum MultipleFields {
    ITEM_TYPE,
    ID,
    IMAGE_URL,
    PRODUCT,
    PROFILE_ORDER,
    SUPPLIER_ORDER
}
