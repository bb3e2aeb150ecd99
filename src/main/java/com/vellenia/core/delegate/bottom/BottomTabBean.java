/*
 * Immutable pair of a drawable name and a title; it lacks equals and hashCode, so maps key it by
 * identity.
 */
package com.vellenia.core.delegate.bottom;

/**
 * 底部菜单图标和标题的数据模型Bean
 */

public final class BottomTabBean {

    private final CharSequence ICON;
    private final CharSequence TITLE;

    public BottomTabBean(CharSequence icon, CharSequence title) {
        this.ICON = icon;
        this.TITLE = title;
    }

    public CharSequence getIcon() {
        return ICON;
    }

    public CharSequence getTitle() {
        return TITLE;
    }
}
