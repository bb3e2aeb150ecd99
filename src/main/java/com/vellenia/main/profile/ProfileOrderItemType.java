/*
 * Integer codes for order categories, numbered 0 for ALL through 7 for CLOSE, each distinct.
 */
package com.vellenia.main.profile;

public class ProfileOrderItemType {
    public static final int ALL = 0;
    public static final int NOT_PAID = 1;
    public static final int NOT_SENDED = 2;
    public static final int NOT_RECEIVED = 3;
    public static final int COMPLETE = 4;
    public static final int REFUND = 5;
    public static final int CANCEL = 6;
    public static final int CLOSE = 7;


}
