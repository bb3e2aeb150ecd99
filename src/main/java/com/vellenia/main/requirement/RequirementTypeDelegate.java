/*
 * Requirement category picker. All five category buttons lead to the same toAdd, which pushes a
 * new RequirementAddDelegate, and back pops this screen.
 */
package com.vellenia.main.requirement;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

public class RequirementTypeDelegate extends TianYuanDelegate {


    @BindView(R.id.statusBarView)
    View statusBarView;

    @Override
    public Object setLayout() {
        return R.layout.delegate_requirement_type;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        setStatusHeight();
    }

    private void setStatusHeight(){
        // Resizes the spacer in place to the status bar height.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    @OnClick(R.id.requirement_has_market)
    void toAddHasMarket(){
        toAdd();
    }

    @OnClick(R.id.requirement_has_money)
    void toAddHasMoney(){
        toAdd();
    }

    @OnClick(R.id.requirement_has_product)
    void toAddHasproduct(){
        toAdd();
    }

    @OnClick(R.id.requirement_has_sales)
    void toAddHasSales(){
        toAdd();
    }

    @OnClick(R.id.requirement_has_tech)
    void toAddHasTech(){
        toAdd();
    }

    /**
     * The add screen gets no arguments, so it cannot tell which of the five buttons opened it.
     */
    private void toAdd(){
        // Each call creates a new instance, so every tap stacks a fresh add screen.
        RequirementAddDelegate delegate = new RequirementAddDelegate();
        getSupportDelegate().start(delegate);
    }

    @Override
    public void post(Runnable runnable) {

    }
}
