package com.vellenia.main.sort.sort2;

import com.vellenia.main.sort.Catalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The two lists of the sort page built from the catalog tree: on the left one row per top
 * catalog; on the right each top catalog as a header followed by its sub-catalogs. The index map
 * gives, for a left position, the right position of that catalog's header.
 */
public class Repository {
    private final List<SortBean> leftList = new ArrayList<>();
    private final List<SortItem> rightList = new ArrayList<>();
    private final Map<Integer, Integer> indexMap = new HashMap<>();

    public Repository(List<Catalog> catalogs) {
        if (catalogs == null) {
            return;
        }
        for (int i = 0; i < catalogs.size(); i++) {
            final Catalog big = catalogs.get(i);
            final SortBean sortBean = new SortBean(big.getId(), big.getTitle());
            // The first row starts selected, matching LeftAdapter's initial position 0.
            sortBean.isSelected = i == 0;
            leftList.add(sortBean);

            indexMap.put(i, rightList.size());
            rightList.add(new SortItem(SortItemType.BIG_SORT, big.getId(), big.getId(),
                    big.getTitle(), big.getLogo(), i));
            final List<Catalog> childs = big.getChilds();
            if (childs != null) {
                for (Catalog small : childs) {
                    rightList.add(new SortItem(SortItemType.SMALL_SORT, small.getId(), big.getId(),
                            small.getTitle(), small.getLogo(), i));
                }
            }
        }
    }

    public List<SortBean> getLeftList() {
        return leftList;
    }

    public List<SortItem> getRightList() {
        return rightList;
    }

    public Map<Integer, Integer> getIndexMap() {
        return indexMap;
    }
}
