package com.vellenia.main.sort.sort2;

/**
 * One row of the left (top catalog) list. Two beans are equal when their catalog ids are, so a
 * bean holding only an id finds its row with indexOf.
 */
public class SortBean {
    public int bigSortId;
    public String bigSortName;
    public boolean isSelected;

    public SortBean() {
    }

    public SortBean(int bigSortId, String bigSortName) {
        this.bigSortId = bigSortId;
        this.bigSortName = bigSortName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SortBean sortBean = (SortBean) o;
        return bigSortId == sortBean.bigSortId;
    }

    @Override
    public int hashCode() {
        return bigSortId;
    }
}
