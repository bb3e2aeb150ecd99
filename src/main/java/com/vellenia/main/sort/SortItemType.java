/*
 * Holds one constant, NORMAL, with value 1.
 */
package com.vellenia.main.sort;

public class SortItemType {
    public final static int NORMAL = 1;
}
