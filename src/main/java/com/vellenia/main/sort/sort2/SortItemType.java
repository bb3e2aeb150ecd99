/*
 * Allowed int values for SortItem.viewType; BIG_SORT cells span a full grid row.
 */
package com.vellenia.main.sort.sort2;

import android.support.annotation.IntDef;

@IntDef({SortItemType.BIG_SORT, SortItemType.SMALL_SORT})
public @interface SortItemType {
    int BIG_SORT = 0;
    int SMALL_SORT = 1;
}
