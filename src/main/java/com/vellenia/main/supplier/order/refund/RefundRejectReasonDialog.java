/*
 * A dialog that asks the supplier for a reason when rejecting a refund and passes it back through
 * ReasonCallBack. onCreateView sizes the dialog, inflates the layout and wires two buttons. Cancel
 * just closes the dialog. Commit checks the typed text: empty text shows a toast and keeps the
 * dialog open, while any other text goes to the callback before the dialog closes.
 */
package com.vellenia.main.supplier.order.refund;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.vellenia.R;

public class RefundRejectReasonDialog extends BaseDialog<RefundRejectReasonDialog> {
    private RecyclerView mRecyclerView;
    private Context context;
    View rootView;
    EditText resonEditText;
    ReasonCallBack callBack;
    private static final String TAG =  RefundRejectReasonDialog.class.getSimpleName();

    public RefundRejectReasonDialog(Context context,ReasonCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
    }
    @Override
    public View onCreateView(){
        // Fractions passed to the base dialog's size scaling, giving a tall, slightly narrower
        // box.
        heightScale(0.6f);
        widthScale(0.8f);
        // Inflated with the constructor's context and no parent, so the base dialog decides the
        // layout parameters.
        rootView = View.inflate(context, R.layout.dialog_supplier_reject_reason,null);
        TextView btn_cancel = rootView.findViewById(R.id.btnCancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundRejectReasonDialog.this.dismiss();
            }
        });
        resonEditText = rootView.findViewById(R.id.reason);
        TextView btn_commit = rootView.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = resonEditText.getText().toString();
                // TextUtils.isEmpty only checks for null or zero length, so a reason made only of
                // spaces is accepted.
                if(TextUtils.isEmpty(reason)){
                    ToastUtils.showShort("原因不能为空");
                }else{
                    // Without a callback, commit just closes the dialog and the reason is dropped.
                    if(callBack!=null)
                        callBack.submit(reason);
                    RefundRejectReasonDialog.this.dismiss();
                }
            }
        });
        return rootView;
    }

    @Override
    public void setUiBeforShow() {

    }
    /**
     * Implemented by the caller to receive the non-empty reason. It is called at most once per
     * commit tap, just before the dialog dismisses.
     */
    public interface ReasonCallBack{
        void submit(String reason);
    }
}
