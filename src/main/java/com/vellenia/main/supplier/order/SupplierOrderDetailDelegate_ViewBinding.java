/*
 * Connects SupplierOrderDetailDelegate to its layout. The constructor finds each required view
 * under the root, casts it and stores it in the delegate's package-private fields, then attaches
 * click listeners to the back and express-number views; these listeners call the delegate's back
 * and writeExpressNo. unbind clears those fields and listeners and may succeed only once per
 * binding; a second call throws.
 */
package com.vellenia.main.supplier.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SupplierOrderDetailDelegate_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null state marks the binding as cleared.
     */
    private SupplierOrderDetailDelegate target;

    /**
     * Kept so unbind can detach the listeners it attached.
     */
    private View backView;
    private View expressNoView;

    @UiThread
    public SupplierOrderDetailDelegate_ViewBinding(final SupplierOrderDetailDelegate target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with a message built from the description string if the ID is absent
        // or the view has another type, so a layout mismatch shows up at bind time.
        target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product,
                "field 'productRecyclerView'", RecyclerView.class);
        target.orderNoTextView = Utils.findRequiredViewAsType(source, R.id.order_no,
                "field 'orderNoTextView'", TextView.class);
        target.creatTimeTextView = Utils.findRequiredViewAsType(source, R.id.create_time,
                "field 'creatTimeTextView'", TextView.class);
        target.paytypeTextView = Utils.findRequiredViewAsType(source, R.id.paytype,
                "field 'paytypeTextView'", TextView.class);
        target.addressUsernameTextView = Utils.findRequiredViewAsType(source, R.id.address_username,
                "field 'addressUsernameTextView'", TextView.class);
        target.addressMobileTextView = Utils.findRequiredViewAsType(source, R.id.address_mobile,
                "field 'addressMobileTextView'", TextView.class);
        target.addressDetailTextView = Utils.findRequiredViewAsType(source, R.id.address_detail,
                "field 'addressDetailTextView'", TextView.class);
        target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.order_status,
                "field 'orderStatusTextView'", TextView.class);
        target.writeExpressNo = Utils.findRequiredViewAsType(source, R.id.write_expressno,
                "field 'writeExpressNo'", LinearLayout.class);
        target.expressStatus = Utils.findRequiredViewAsType(source, R.id.express_status,
                "field 'expressStatus'", LinearLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar,
                "field 'bottomBar'", LinearLayout.class);
        target.wuliuStatus = Utils.findRequiredViewAsType(source, R.id.wuliu_status,
                "field 'wuliuStatus'", TextView.class);
        target.nowTime = Utils.findRequiredViewAsType(source, R.id.now_time,
                "field 'nowTime'", TextView.class);
        // Fetched as a plain View because the delegate only resizes it.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView,
                "field 'statusBarView'");
        view = Utils.findRequiredView(source, R.id.back,
                "method 'back'");
        backView = view;
        // The debouncing listener ignores repeated clicks in quick succession, so one burst of
        // taps cannot call back more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.expressno,
                "method 'writeExpressNo'");
        expressNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.writeExpressNo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field set to null before clearing, so a repeated call
        // reaches the guard and throws.
        SupplierOrderDetailDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productRecyclerView = null;
        target.orderNoTextView = null;
        target.creatTimeTextView = null;
        target.paytypeTextView = null;
        target.addressUsernameTextView = null;
        target.addressMobileTextView = null;
        target.addressDetailTextView = null;
        target.orderStatusTextView = null;
        target.writeExpressNo = null;
        target.expressStatus = null;
        target.bottomBar = null;
        target.wuliuStatus = null;
        target.nowTime = null;
        target.statusBarView = null;

        // Removing the listeners drops their references to the delegate.
        backView.setOnClickListener(null);
        backView = null;
        expressNoView.setOnClickListener(null);
        expressNoView = null;
    }
}
