/*
 * Withdrawal screen that loads the user's bank cards and balance, then sends a withdrawal request.
 * onBindView starts two signed POSTs: "shop.bank.list" shows the first returned card and stores
 * its id in bid, and "shop.info" writes the balance into bankCardAmount. It also registers a
 * SELECT_BANKCARD callback that replaces the shown card and bid, so bid ends up as whichever of
 * the two ran last. submit needs both a bid and a typed amount, posts "shop.finance.getcash", and
 * on success opens CashoutSuccessDelegate with the shown card label and the amount.
 */
package com.vellenia.main.supplier.cashout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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
import com.vellenia.main.shop.bankcard.BankCard;
import com.vellenia.main.shop.bankcard.BankCardDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现界面
 */
public class CashoutDelegate extends TianYuanDelegate {

    String TAG="CashoutDelegate";

    /**
     * Id of the card to withdraw to; empty until the card list or the selection callback sets it,
     * and submit stops with a toast while it is empty.
     */
    private String bid;

    /**
     * Shown while no card is chosen; each place that picks a card makes showBankCardLayout visible
     * and hides this one.
     */
    LinearLayout selectBankCardLayout;
    LinearLayout showBankCardLayout;
    ImageView bankCardLogo;
    TextView bankCardNo;
    TextView bankCardAmount;
    /**
     * Amount the user types; takeAll can fill it from the balance text.
     */
    EditText moneyEdit;

    View statusBarView;


    @Override
    public Object setLayout() {
        return R.layout.delegate_cashout;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        getBankCard();
        // getBankCard and getMoneyCount run independently, and their replies may arrive in either
        // order.
        getMoneyCount();
        //监听
        CallbackManager.getInstance()
                .addCallback(CallbackType.SELECT_BANKCARD, new IGlobalCallback<BankCard>() {
                    @Override
                    public void executeCallback(@Nullable BankCard args) {
                        // Each SELECT_BANKCARD callback with a non-null BankCard replaces bid and
                        // the shown card; a null argument is ignored.
                        if(args!=null){
                            bid=args.getId();
                            //显示选中的银行
                            showBankCardLayout.setVisibility(View.VISIBLE);
                            selectBankCardLayout.setVisibility(View.GONE);
                            Glide.with(getContext())
                                    .load(args.getBankicon())
                                    .into(bankCardLogo);
                            String bankno=args.getBankno();
                            // Keeps only the last four characters, so card number "123456789" with
                            // bank name "B" is shown as "B(6789)".
                            String bankno1=bankno.substring(bankno.length()-4);
                            bankCardNo.setText(args.getBankname()+"("+bankno1+")");
                        }

                    }
                });
    }

    private void setStatusHeight(){
        int height= ScreenUtils.getStatusBarHeight();
        statusBarView.getLayoutParams().height=height;
    }

    /**
     * Pops this screen off the delegate stack; bound to the back view.
     */
    void back(){
        getSupportDelegate().pop();
    }

    /**
     * 获取我的银行卡
     */
    private void getBankCard() {
        JSONObject params=new JSONObject();
        // The saved login token is the only data field, and it is part of the signed JSON.
        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        //time is 10位
        String timestamp=""+System.currentTimeMillis()/1000;
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Same signing scheme as the other requests here: upper-cased MD5.crypt of action,
        // timestamp in whole seconds, data JSON and request key, in that order.
        String sign= MD5.crypt("shop.bank.list"+timestamp+params.toJSONString()+requestKey).toUpperCase();
        String API_HOST=TianYuan.getConfiguration(ConfigKeys.API_HOST);
        RestClient.builder().url(API_HOST+"/api")
                .params("action", "shop.bank.list")
                .params("timestamp", timestamp)
                .params("data", params.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            Log.i(TAG,"response:"+response);
                            if (response != null) {
                                JSONObject jsonObject=(JSONObject) JSONObject.parse(response);
                                int code=jsonObject.getInteger("code");
                                if(code==1){
                                    List<BankCard> list = JSONObject.parseArray(jsonObject.getString("data"), BankCard.class);
                                    // Only the first card of the list is shown; an empty or
                                    // missing list leaves the layouts as they were and bid
                                    // unchanged.
                                    if(list!=null&&list.size()>0){
                                        BankCard bankCard=list.get(0);
                                        bid=bankCard.getId();
                                        showBankCardLayout.setVisibility(View.VISIBLE);
                                        selectBankCardLayout.setVisibility(View.GONE);
                                        Glide.with(getContext())
                                                .load(bankCard.getBankicon())
                                                .into(bankCardLogo);
                                        String bankno=bankCard.getBankno();
                                        String bankno1=bankno.substring(bankno.length()-4);
                                        bankCardNo.setText(bankCard.getBankname()+"("+bankno1+")");
                                    }
                                }
                            }
                        }catch (Exception e){
                            // Parse or view errors in this reply go to EmailUtil.sendEmail; a code
                            // other than 1 is ignored without a message.
                            EmailUtil.sendEmail(e);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取当前余额
     */
    private void getMoneyCount() {
        JSONObject params=new JSONObject();
        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        //time is 10位
        String timestamp=""+System.currentTimeMillis()/1000;
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign= MD5.crypt("shop.info"+timestamp+params.toJSONString()+requestKey).toUpperCase();
        String API_HOST=TianYuan.getConfiguration(ConfigKeys.API_HOST);
        RestClient.builder().url(API_HOST+"/api")
                .params("action", "shop.info")
                .params("timestamp", timestamp)
                .params("data", params.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            Log.i(TAG,"response:"+response);
                            if (response != null) {
                                JSONObject jsonObject=(JSONObject) JSONObject.parse(response);
                                int code=jsonObject.getInteger("code");
                                if(code==1){
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // The balance is parsed as a double and printed with Java's
                                    // default formatting, so 100 shows as "100.0".
                                    double amount=data.getDouble("amount");
                                    bankCardAmount.setText(""+amount);
                                }
                            }
                        }catch (Exception e){
                            EmailUtil.sendEmail(e);
                        }
                    }
                })
                .build()
                .post();
    }

    //跳转到选择银行卡界面
    void toSelectBankCard(){
        //跳转我的银行卡界面，就可以选择了
        BankCardDelegate bankCardDelegate=new BankCardDelegate();
        getSupportDelegate().start(bankCardDelegate);
    }

    /**
     * Opens the same page as toSelectBankCard, but is bound to the layout that already shows a
     * card.
     */
    void toShowBankCard(){
        //跳转我的银行卡界面，就可以选择了
        BankCardDelegate bankCardDelegate=new BankCardDelegate();
        getSupportDelegate().start(bankCardDelegate);
    }

    /**
     * Checks run in order: a missing bid stops with a toast before the amount is read, then an
     * empty amount stops with its own toast.
     */
    void submit(){
        if(TextUtils.isEmpty(bid)){
            ToastUtils.showShort("请选择提现银行卡");
            return;
        }
        String money=moneyEdit.getText().toString();
        if(TextUtils.isEmpty(money)){
            ToastUtils.showShort("请输入提现金额");
            return;
        }

        //提现
        JSONObject params=new JSONObject();
        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        // The amount goes out as the typed text, with no number parsing on this side.
        params.put("money", money);
        params.put("bid", bid);
        //time is 10位
        String timestamp=""+System.currentTimeMillis()/1000;
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign= MD5.crypt("shop.finance.getcash"+timestamp+params.toJSONString()+requestKey).toUpperCase();
        String API_HOST=TianYuan.getConfiguration(ConfigKeys.API_HOST);
        RestClient.builder().url(API_HOST+"/api")
                .params("action", "shop.finance.getcash")
                .params("timestamp", timestamp)
                .params("data", params.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            Log.i(TAG,"response:"+response);
                            if (response != null) {
                                JSONObject jsonObject=(JSONObject) JSONObject.parse(response);
                                int code=jsonObject.getInteger("code");
                                if(code==1){
                                    //提现申请成功
                                    List<View> list=new ArrayList<>();
                                    list.add(moneyEdit);
                                    // Hides the soft keyboard opened for moneyEdit before leaving
                                    // the screen.
                                    hideSoftKeyboard(getContext(),list);

                                    //跳转提现申请成功界面

                                    String bankInfo=bankCardNo.getText().toString();
                                    // Passes on the label shown on screen, such as "B(6789)",
                                    // rather than the raw card number.
                                    getSupportDelegate()
                                            .start(CashoutSuccessDelegate.create(bankInfo, money + ""));
                                }else{
                                    // A failure shows the server's msg in a toast only when it is
                                    // non-empty; otherwise nothing is shown.
                                    String msg=jsonObject.getString("msg");
                                    if(!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("提现失败,原因:"+msg);
                                    }
                                }
                            }
                        }catch (Exception e){
                            EmailUtil.sendEmail(e);
                        }
                    }
                })
                .build()
                .post();
    }


    /**
     * Copies the balance text into the amount field, e.g. "100.0"; does nothing while the balance
     * text is empty.
     */
    void takeAll(){
        String maxMoney=bankCardAmount.getText().toString();
        if(!TextUtils.isEmpty(maxMoney)){
            moneyEdit.setText(""+maxMoney);
        }
    }

    /**
     * Empty override: runnables passed here never run.
     */
    @Override
    public void post(Runnable runnable) {
    }

}
