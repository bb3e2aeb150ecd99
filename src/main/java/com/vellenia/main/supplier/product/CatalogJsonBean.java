package com.vellenia.main.supplier.product;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

/**
 * One goods catalog of good.cate as the product form's two-level picker reads it: id as text,
 * title, and the sub-catalogs ("childs").
 */
public class CatalogJsonBean implements IPickerViewData {
    private String id;
    private String name;
    private String title;
    private ArrayList<CatalogJsonBean> childs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<CatalogJsonBean> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<CatalogJsonBean> childs) {
        this.childs = childs;
    }

    /**
     * The text the picker shows: the catalog's title.
     */
    @Override
    public String getPickerViewText() {
        return this.title;
    }
}
