/*
 * Binds each BankCard into an item_bankcard row showing its name, number and icon, and wires two
 * clicks per row. The delete text posts a signed shop.bank.del request and removes the row locally
 * only when the server replies with code 1. The row body hands the card to the
 * BankCardSelectItemListener, if one was set before the row was bound.
 */
package com.vellenia.main.shop.bankcard;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.supplier.cashout.BankCardSelectItemListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class BankCardAdapter  extends BaseQuickAdapter<BankCard, BaseViewHolder>{
    private WeakReference<TianYuanDelegate> DELEGATE;
    /**
     * Read during convert, so only rows bound after it is set get a body click handler.
     */
    private BankCardSelectItemListener bankCardSelectItemListener;

    public BankCardAdapter(List<BankCard> data,TianYuanDelegate delegate) {
        super(R.layout.item_bankcard, data);
        this.DELEGATE= new WeakReference<>(delegate);
    }

    public void setBankCardSelectItemListener(BankCardSelectItemListener bankCardSelectItemListener) {
        this.bankCardSelectItemListener = bankCardSelectItemListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BankCard bankCard) {
        // Captured at bind time for the delete click; after a removal the following rows are
        // rebound, so their captured positions move down too.
        final int position =helper.getAdapterPosition();

        // Concatenating with an empty string shows a null name or number as the text null instead
        // of passing null to setText.
        helper.setText(R.id.bankcard_name,""+bankCard.getBankname());
        helper.setText(R.id.bankcard_no,""+bankCard.getBankno());
        ImageView iconImg   =(ImageView) helper.itemView.findViewById(R.id.bankcard_logo);
        Glide.with(mContext)
                .load(bankCard.getBankicon())
                .into ( iconImg );

        TextView deleteCarIdTv = helper.itemView.findViewById(R.id.delete_bankcard);
        deleteCarIdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBankCard(bankCard.getId(),position);
            }
        });

        // Checked on every bind; a row bound while no listener is set gets no body click handler.
        if(bankCardSelectItemListener!=null){
            helper.itemView.findViewById(R.id.bankcard_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankCardSelectItemListener.onClick(bankCard);
                }
            });
        }


    }

    /**
     * Signs with MD5 over action, seconds timestamp, data JSON and request key joined with no
     * separator, then upper-cased. For example 1234567 ms gives timestamp 1234, so the signed text
     * starts with shop.bank.del1234 followed by the JSON.
     */
    private void deleteBankCard(String bankcardId,final int position) {
        JSONObject requestData = new JSONObject();
        requestData.put("token", TianYuanPreference.getCustomAppProfile("token"));
        requestData.put("bankid",bankcardId);
        String action="shop.bank.del";
        String timestamp = (System.currentTimeMillis() / 1000)+"";
        String apiKey = (String)TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String content = action+timestamp+requestData.toJSONString()+apiKey;
        // The data param is serialized again from the same unchanged object, so it matches the
        // text that was signed.
        String signString = MD5.crypt(content).toUpperCase();
        RestClient.builder()
                .url( TianYuan.getConfiguration( ConfigKeys.API_HOST)+"/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", requestData.toJSONString())
                .params("sign", signString)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            Log.i(TAG, "response:"+response);
                            if(response==null){
                                return;
                            }
                            JSONObject resultObject = (JSONObject) JSONObject.parse(response);
                            // Any other code leaves the row in place without a message; parse
                            // errors go to the catch, which only emails the exception.
                            if(resultObject.getInteger("code")==1){
                                remove(position);
                                // Rebinds from the removed index to the end so later rows pick up
                                // their shifted positions. Deleting row 1 of 4 leaves 3 items, so
                                // rows 1 and 2 are rebound.
                                notifyItemRangeChanged(
                                        position, getItemCount() - position);
                            }

                        }catch (Exception e){
                            EmailUtil.sendEmail(e);

                        }

                    }
                })
                .build()
                .post();
    }

    private static final String TAG = BankCardAdapter.class.getSimpleName();

}
