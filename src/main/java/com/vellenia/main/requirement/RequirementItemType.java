/*
 * Codes for the three requirement lists, also used as adapter item view types.
 */
package com.vellenia.main.requirement;

public class RequirementItemType {
    /**
     * 最新
     */
    public static final int NEW = 1;
    /**
     * 附近
     */
    public static final int NEAR = 2;
    /**
     * 我的
     */
    public static final int ME = 3;
}
