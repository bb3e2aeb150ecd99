/*
 * Marks a page that is not available yet. It supplies no layout (setLayout returns null), and its
 * bind and post hooks do nothing.
 */
package com.vellenia.main.nopage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.vellenia.core.delegate.TianYuanDelegate;

//暂无该页面
public class NoPageDelegate extends TianYuanDelegate {


    public NoPageDelegate() {

    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public Object setLayout() {
        return null;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

    }



}
