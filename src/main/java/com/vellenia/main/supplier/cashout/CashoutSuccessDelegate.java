/*
 * Withdrawal success page. create packs the card label and amount into the arguments, onCreate
 * reads them back, and onBindView shows them. Both back and finish return to MainBottomDelegate,
 * and the system back press is consumed.
 */
package com.vellenia.main.supplier.cashout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.delegate.bottom.MainBottomDelegate;
import com.vellenia.core.util.ScreenUtils;

/**
 * 提现成功页面
 */
public class CashoutSuccessDelegate extends TianYuanDelegate {

    String TAG="CashoutSuccessDelegate";
    /**
     * Argument keys shared by create and onCreate.
     */
    private static String BANKINFO_TAG="BANKINFO_TAG";
    private static String AMOUNT_TAG="AMOUNT_TAG";

    TextView bankcardInfo;
    TextView bankcardAmount;

    View statusBarView;

    String bankinfo;
    String amount;

    @Override
    public Object setLayout() {
        return R.layout.delegate_cashout_success;
    }

    public static CashoutSuccessDelegate create(String bankInfo, String amount) {
        Bundle bundle = new Bundle();
        bundle.putString(BANKINFO_TAG, bankInfo);
        bundle.putString(AMOUNT_TAG, amount);
        CashoutSuccessDelegate delegate = new CashoutSuccessDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        final Bundle args = getArguments();
        if (args != null) {
            bankinfo = args.getString(BANKINFO_TAG);
            amount = args.getString(AMOUNT_TAG);

        } else {
            // Without arguments there is nothing to show, so the page removes itself.
            getSupportDelegate().pop();
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();

        // String concatenation turns a missing value into the text "null" instead of throwing.
        bankcardInfo.setText(""+bankinfo);
        bankcardAmount.setText(""+amount);

    }

    private void setStatusHeight(){
        int height= ScreenUtils.getStatusBarHeight();
        statusBarView.getLayoutParams().height=height;
    }

    /**
     * popTo with false keeps MainBottomDelegate itself on the stack and pops every page above it.
     */
    void back(){
        //回到首页
        getSupportDelegate().popTo(MainBottomDelegate.class, false);
    }

    /**
     * Same pop as back.
     */
    void finish(){
        //回到首页
        getSupportDelegate().popTo(MainBottomDelegate.class, false);

    }

    /**
     * Returns true, marking the back press as handled, so the system back key keeps this page
     * open; leaving goes through back or finish.
     */
    @Override
    public boolean onBackPressedSupport() {

        return true;
    }

    @Override
    public void post(Runnable runnable) {
    }
}
