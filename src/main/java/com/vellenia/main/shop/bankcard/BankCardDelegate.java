/*
 * Lists the user's bank cards and lets one be picked for a waiting caller. Each time the screen
 * becomes visible it posts a signed shop.bank.list request and replaces the adapter's rows with
 * the returned cards, so cards added on BankCardAddDelegate appear after returning. Tapping a card
 * hands it to the SELECT_BANKCARD global callback and closes the screen; the add button opens the
 * add screen, and deletions are handled inside the adapter.
 */
package com.vellenia.main.shop.bankcard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.supplier.cashout.BankCardSelectItemListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class BankCardDelegate extends TianYuanDelegate {
    private String TAG = "BankCardDelegate";
    @BindView(R.id.rv_bankcard)
    RecyclerView recyclerView;
    /**
     * Created in onBindView with an empty list and filled by initData.
     */
    BankCardAdapter bankCardAdapter;
    @BindView(R.id.statusBarView)
    View statusBarView;

    @Override
    public Object setLayout() {
        return R.layout.delegate_bankcard;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        setStatusHeight();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; rows appear only after the list request succeeds.
        bankCardAdapter = new BankCardAdapter(new ArrayList<BankCard>(),this);
        // Set before setAdapter so every bound row gets its body click handler.
        bankCardAdapter.setBankCardSelectItemListener(new BankCardSelectItemListener() {
            @Override
            public void onClick(BankCard bankCard) {
                IGlobalCallback<BankCard> callback = CallbackManager
                        .getInstance()
                        .getCallback(CallbackType.SELECT_BANKCARD);
                // Without a registered callback the tap does nothing and the screen stays open.
                if (callback != null) {
                    callback.executeCallback(bankCard);
                    // Pops only after the callback has received the card.
                    getSupportDelegate().pop();
                }
            }
        });
        recyclerView.setAdapter(bankCardAdapter);
    }

    private void setStatusHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight();

    }

    @OnClick(R.id.back)
    void back() {
        getSupportDelegate().pop();
    }

    @Override
    public void onSupportVisible() {
        // Runs on first show and again whenever this screen returns to the top, for example after
        // the add screen pops, so the list is fetched each time.
        super.onSupportVisible();
        initData();
    }

    /**
     * Uses the same signing as the adapter's delete: MD5 over action, seconds timestamp, data JSON
     * and request key, upper-cased.
     */
    private void initData() {
        JSONObject requestData = new JSONObject();
        requestData.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String action = "shop.bank.list";
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        String apiKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String content = action + timestamp + requestData.toJSONString() + apiKey;
        String signString = MD5.crypt(content).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", requestData.toJSONString())
                .params("sign", signString)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i(TAG, "response:" + response);
                            if (response == null) {
                                return;
                            }
                            JSONObject resultObject = (JSONObject) JSONObject.parse(response);
                            if (resultObject.getInteger("code") == 1) {
                                // The data field is parsed as a JSON array of BankCard.
                                List<BankCard> addressInfos = JSONObject.parseArray(resultObject.getString("data"), BankCard.class);
                                // A null or empty list keeps the current rows, so this reply never
                                // clears the screen.
                                if (addressInfos != null && addressInfos.size() > 0) {
                                    bankCardAdapter.replaceData(addressInfos);
                                }

                            }

                        } catch (Exception e) {
                            // Errors are only reported by email and the list keeps its rows.
                            EmailUtil.sendEmail(e);

                        }

                    }
                })
                .build()
                .post();

    }

    @OnClick(R.id.btn_add)
    void toAdd(){
        // A new add screen on each tap; its pop brings this screen back and triggers a reload.
        BankCardAddDelegate addDelegate = new BankCardAddDelegate();
        getSupportDelegate().start(addDelegate);
    }

    @Override
    public void post(Runnable runnable) {

    }

}
