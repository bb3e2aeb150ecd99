/*
 * Integer codes for supplier order categories, numbered from 0 for all orders to 6 for cancelled.
 */
package com.vellenia.main.supplier.order;

public class SupplierOrderItemType {

    public static final int ALL = 0;
    public static final int NOT_PAY = 1;
    public static final int NOT_SENDED = 2;
    public static final int SEND = 3;
    public static final int COMPLETE = 4;
    public static final int REFUND = 5;
    public static final int CANCEL = 6;
}
