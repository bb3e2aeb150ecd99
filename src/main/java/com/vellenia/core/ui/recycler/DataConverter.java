package com.vellenia.core.ui.recycler;

import java.util.ArrayList;

/**
 * Turns a reply's JSON text into list rows. Subclasses append to ENTITIES and return it.
 */
public abstract class DataConverter {

    protected final ArrayList<MultipleItemEntity> ENTITIES = new ArrayList<>();
    private String mJsonData = null;

    public abstract ArrayList<MultipleItemEntity> convert();

    public DataConverter setJsonData(String json) {
        this.mJsonData = json;
        return this;
    }

    protected String getJsonData() {
        return mJsonData;
    }
}
