/*
 * Collects fields in an insertion-ordered map and hands them to a new MultipleItemEntity on build;
 * setting a key twice keeps the later value.
 */
package com.vellenia.core.ui.recycler;

import java.util.LinkedHashMap;

public final class MultipleItemEntityBuilder {

    private final LinkedHashMap<Object, Object> FIELDS = new LinkedHashMap<>();

    MultipleItemEntityBuilder() {
    }

    public final MultipleItemEntityBuilder setItemType(int itemType) {
        FIELDS.put(MultipleFields.ITEM_TYPE, itemType);
        return this;
    }

    public final MultipleItemEntityBuilder setField(Object key, Object value) {
        FIELDS.put(key, value);
        return this;
    }

    /**
     * The entity copies FIELDS, so one builder can build several rows that share the fields set so
     * far.
     */
    public final MultipleItemEntity build() {
        return new MultipleItemEntity(FIELDS);
    }
}
