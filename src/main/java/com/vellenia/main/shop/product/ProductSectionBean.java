package com.vellenia.main.shop.product;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

/**
 * One row of a sectioned product list: either a header (title, section id, whether "more" shows)
 * or a product. Serializable because ProductMoreDelegate receives a header in its arguments.
 */
public class ProductSectionBean extends SectionEntity<ShopProduct> implements Serializable {
    /**
     * The section's index in page.index's column array; sent back as "type" by the more page.
     */
    private int id;
    private boolean isMore;

    public ProductSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ProductSectionBean(ShopProduct product) {
        super(product);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }
}
