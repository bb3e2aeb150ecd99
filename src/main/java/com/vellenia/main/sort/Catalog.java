package com.vellenia.main.sort;

import java.io.Serializable;
import java.util.List;

/**
 * One goods catalog from good.cate: id, title, logo and its sub-catalogs ("childs"). Serializable
 * because the catalog screens receive it in their arguments.
 */
public class Catalog implements Serializable {
    private int id;
    private String title;
    private String logo;
    private List<Catalog> childs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<Catalog> getChilds() {
        return childs;
    }

    public void setChilds(List<Catalog> childs) {
        this.childs = childs;
    }
}
