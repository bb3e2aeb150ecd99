/*
 * Rows come from MultipleItemEntityBuilder, whose map is copied in here; adapters then read the
 * view type through getItemType and the values through getField.
 */
package com.vellenia.core.ui.recycler;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.LinkedHashMap;

/**
 * A list row as a map of fields; its view type is the ITEM_TYPE field (0 when unset).
 */
public class MultipleItemEntity implements MultiItemEntity {

    private final LinkedHashMap<Object, Object> FIELDS = new LinkedHashMap<>();

    /**
     * putAll copies the entries, so later builder calls don't change this row.
     */
    MultipleItemEntity(LinkedHashMap<Object, Object> fields) {
        FIELDS.putAll(fields);
    }

    public static MultipleItemEntityBuilder builder() {
        return new MultipleItemEntityBuilder();
    }

    @Override
    public int getItemType() {
        final Object type = FIELDS.get(MultipleFields.ITEM_TYPE);
        // An ITEM_TYPE value that is not an Integer throws ClassCastException here.
        return type == null ? 0 : (Integer) type;
    }

    @SuppressWarnings("unchecked")
    public final <T> T getField(Object key) {
        // The cast is unchecked: a wrong T fails only where the caller uses the value, and a
        // missing key gives null.
        return (T) FIELDS.get(key);
    }

    public final MultipleItemEntity setField(Object key, Object value) {
        FIELDS.put(key, value);
        return this;
    }
}
