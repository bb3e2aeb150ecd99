/*
 * Plain model for one cell of the right-hand category grid, header or item, tied to a left row by
 * position.
 */
package com.vellenia.main.sort.sort2;

import java.util.Objects;

public class SortItem {
    //表示是父类 还是 子类
    public @SortItemType
    int viewType;
    //类别 id
    public int id;
    public String name;
    public String logo;
    //如果是 父类，position是在左侧列表中的位置，
    //如果是子类，position则是所处父类在左侧列表的位置
    public int position = -1;
    public int parentId;

    public SortItem() {
    }

    /**
     * Argument order differs from field order: parentId comes third, before name.
     */
    public SortItem(@SortItemType int viewType, int id,int parentId, String name, String logo, int position) {
        this.viewType = viewType;
        this.id = id;
        this.name = name;
        this.position = position;
        this.logo = logo;
        this.parentId = parentId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SortItem sortItem = (SortItem) o;
        // Identity is the id alone, so two cells with equal ids are equal even if their type or
        // name differ.
        return id == sortItem.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
