// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from the app's callers.
package com.chad.library.adapter.base.entity;

/**
 * An item of a multi-type adapter; the type selects the layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
