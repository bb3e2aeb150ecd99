/*
 * Wires CashoutDelegate to its layout. Seven views are looked up by id into the delegate's fields,
 * and five views get debounced click listeners that call toSelectBankCard, toShowBankCard, back,
 * submit and takeAll. Each clickable view is also kept in a field here so unbind can detach its
 * listener. unbind clears the delegate's fields and throws if called a second time.
 */
package com.vellenia.main.supplier.cashout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class CashoutDelegate_ViewBinding implements Unbinder {
    private CashoutDelegate target;

    private View selectBankCardLayoutView;
    private View showBankCardLayoutView;
    private View backView;
    private View submitView;
    private View takeAllView;

    public CashoutDelegate_ViewBinding(final CashoutDelegate target, View source) {
        this.target = target;

        View view;
        // The two card layouts are both fields and click targets, so each is found once as a plain
        // View, cast to LinearLayout for the field, and given a listener.
        view = Utils.findRequiredView(source, R.id.selectbankcard_layout, "field 'selectBankCardLayout' and method 'toSelectBankCard'");
        target.selectBankCardLayout = Utils.castView(view, R.id.selectbankcard_layout, "field 'selectBankCardLayout'", LinearLayout.class);
        selectBankCardLayoutView = view;
        // Debounced listener, so rapid repeated taps on this view are collapsed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSelectBankCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.showbankcarlayout, "field 'showBankCardLayout' and method 'toShowBankCard'");
        target.showBankCardLayout = Utils.castView(view, R.id.showbankcarlayout, "field 'showBankCardLayout'", LinearLayout.class);
        showBankCardLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toShowBankCard();
            }
        });
        // Display-only views bound without listeners: card logo, card label, balance text and
        // amount input.
        target.bankCardLogo = Utils.findRequiredViewAsType(source, R.id.bankcard_logo, "field 'bankCardLogo'", ImageView.class);
        target.bankCardNo = Utils.findRequiredViewAsType(source, R.id.bankcard_no, "field 'bankCardNo'", TextView.class);
        target.bankCardAmount = Utils.findRequiredViewAsType(source, R.id.bankcard_amount, "field 'bankCardAmount'", TextView.class);
        target.moneyEdit = Utils.findRequiredViewAsType(source, R.id.money_count, "field 'moneyEdit'", EditText.class);
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        // back, submit and takeall are bound only as click targets; the delegate has no fields for
        // them, so their references live only in this class.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.takeall, "method 'takeAll'");
        takeAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takeAll();
            }
        });
    }

    @Override
    public void unbind() {
        CashoutDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, which makes a repeated unbind fail with the
        // exception above.
        this.target = null;

        target.selectBankCardLayout = null;
        target.showBankCardLayout = null;
        target.bankCardLogo = null;
        target.bankCardNo = null;
        target.bankCardAmount = null;
        target.moneyEdit = null;
        target.statusBarView = null;

        // Listeners are removed from the stored views so they no longer call into the delegate
        // after unbinding.
        selectBankCardLayoutView.setOnClickListener(null);
        selectBankCardLayoutView = null;
        showBankCardLayoutView.setOnClickListener(null);
        showBankCardLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        takeAllView.setOnClickListener(null);
        takeAllView = null;
    }
}
