/*
 * Integer row-type keys shared by the settings items and by the adapter that maps each key to a
 * layout.
 */
package com.vellenia.main.profile.setting;

public class ListItemType {
    public static final int ITEM_NORMAL = 20;
    public static final int ITEM_AVATAR = 21;
    public static final int ITEM_SWITCH = 22;
}
