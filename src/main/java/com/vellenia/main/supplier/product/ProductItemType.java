/*
 * Row-type codes set by ProductConverter: 0 for products with status 0, 1 for every other status.
 */
package com.vellenia.main.supplier.product;

/**
 * 产品列表分类常量
 */
public class ProductItemType {
    public final static int SALE_OFF=0;//已下架
    public final static int SALE_ON=1;//已上架
}
