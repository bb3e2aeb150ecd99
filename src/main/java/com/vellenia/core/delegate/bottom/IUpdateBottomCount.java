package com.vellenia.core.delegate.bottom;

/**
 * 更新购物车显示数量接口
 */

public interface IUpdateBottomCount {
    /**
     * 设置显示的数量
     * @param num  数量
     */
    void updateBottomNum(int num);
}
