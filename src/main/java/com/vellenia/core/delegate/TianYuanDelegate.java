/*
 * Base delegate that adds an unchecked cast of the parent fragment to whichever delegate subtype
 * the caller expects.
 */
package com.vellenia.core.delegate;

/**
 * TianYuanDelegate基类
 */
public abstract class TianYuanDelegate extends PermissionCheckerDelegate {

    /**
     * 获取父类Fragment
     */
    @SuppressWarnings("unchecked")
    public <T extends TianYuanDelegate> T getParentDelegate() {
        return (T) getParentFragment();
    }
}
