/*
 * Merges tab-to-page maps into one LinkedHashMap, so tabs keep the order they were added in. A
 * repeated tab key replaces the earlier page but keeps its first position.
 */
package com.vellenia.core.delegate.bottom;

import java.util.LinkedHashMap;

/**
 * Collects the bottom tabs, in order, with the page of each.
 */
public final class ItemBuilder {

    private final LinkedHashMap<BottomTabBean, BottomItemDelegate> ITEMS = new LinkedHashMap<>();

    static ItemBuilder builder() {
        return new ItemBuilder();
    }

    public final ItemBuilder addItems(LinkedHashMap<BottomTabBean, BottomItemDelegate> items) {
        ITEMS.putAll(items);
        return this;
    }

    public final LinkedHashMap<BottomTabBean, BottomItemDelegate> build() {
        // Returns the builder's own map, so later addItems calls change it too.
        return ITEMS;
    }
}
