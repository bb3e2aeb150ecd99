/*
 * SMS-code sign-in screen. getSmsCode checks the phone number and posts a signed "sms.send"
 * request. When the reply's code is 1, it starts a 60-second timer whose ticks update the send
 * button through handler. onClickSignIn checks both fields, resets the button and posts the phone
 * and code to the login address. On success it passes the reply to SignHandler with the host's
 * ISignListener, then pops this screen. The timer and handler are created in onCreate, so they
 * exist before any click, and onDestroy cancels the timer.
 */
package com.vellenia.main.sign;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.log.MyLogger;

public class SignInDelegate_back extends TianYuanDelegate {

    String TAG = "SignInDelegate";
    @BindView(R.id.edit_sign_in_phone)
    EditText mPhone = null;
    @BindView(R.id.edit_sign_in_smscode)
    EditText smsCode = null;

    @BindView(R.id.sign_in_getSmsCode)
    Button sendSmsBtn;

    /**
     * Message 1 shows the remaining time and disables the button; message 2 restores the label and
     * enables the button.
     */
    Handler handler;

    private CountDownTimer mCountDownTimerRecord;
    /**
     * Set in onAttach only when the host activity implements ISignListener; otherwise it stays
     * null.
     */
    private ISignListener mISignListener = null;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        String result = (String) msg.obj;
                        sendSmsBtn.setEnabled(false);
                        sendSmsBtn.setText(""+result);
                        break;
                    case 2:
                        sendSmsBtn.setText("获取验证码");
                        sendSmsBtn.setEnabled(true);
                        break;
                }
            }
        };
        // Counts down 60 seconds in 1-second steps. A tick with 42500 ms left shows "42秒", because
        // the division truncates.
        mCountDownTimerRecord = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = (millisUntilFinished / 1000) + "秒";
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = "" + time;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                Log.i("RecordCameraActivity", "计时完成");
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        };
    }
    @OnClick(R.id.sign_in_getSmsCode)
    void getSmsCode(){
        String phone = mPhone.getText().toString();
        // The number must have exactly 11 characters and also match Patterns.PHONE. On failure the
        // error is shown on the field and no request is made.
        if (phone.isEmpty() || phone.length() != 11 || !Patterns.PHONE.matcher(phone).matches()){
            mPhone.setError("错误的手机格式");
            return;
        }else{
            mPhone.setError(null);
        }
        final String timestamp = System.currentTimeMillis() / 1000 + "";
        JSONObject requestData = new JSONObject();
        requestData.put("mobile", phone);
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature is the upper-cased MD5.crypt of the action, seconds timestamp, data JSON
        // and request key, the same scheme as user.passwd in SetupPasswordDelegate.
        final String sign = MD5.crypt("sms.send" + timestamp + requestData.toJSONString() + requestKey).toUpperCase();
        RestClient.builder()
                .loader(getContext())
                .url("api")
                .params("action", "sms.send")
                .params("timestamp", timestamp)
                .params("data", requestData.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject result = JSONObject.parseObject(response);
                        // This reply uses a numeric code and msg, while the login reply below uses
                        // success and message.
                        if (result.getIntValue("code") == 1) {
                            // The timer starts only after the server accepts the request, so a
                            // rejected send leaves the button usable.
                            mCountDownTimerRecord.start();
                        } else {
                            Toast.makeText((Activity) TianYuan.getConfiguration(ConfigKeys.ACTIVITY), "验证码发送失败，原因:" + result.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .build()
                .post();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ISignListener) {
            mISignListener = (ISignListener) activity;
        }
    }
    @OnClick(R.id.btn_sign_in)
    void onClickSignIn() {
        // Both fields are checked before anything is sent or the timer is touched.
        if (checkForm()) {
            if(mCountDownTimerRecord != null){
                mCountDownTimerRecord.cancel();
                // Pending countdown messages are removed before message 2, so a late tick cannot
                // overwrite the restored label.
                handler.removeMessages(1);
                handler.sendEmptyMessage(2);
            }
            // Posts phone and sms_code to the address in the login_smscode_url string resource,
            // and reads the reply by its success flag.
            RestClient.builder()
                    .loader(getContext())
                    .url(getString(R.string.login_smscode_url))
                    .params("phone", mPhone.getText().toString())
                    .params("sms_code", smsCode.getText().toString())
                    .success(new ISuccess(){
                        @Override
                        public void onSuccess(String response) {
                            Log.i(TAG,"验证码登录成功，返回:"+response);
                            try {
                                JSONObject obj = JSONObject.parseObject(response);

                                if(obj.getBoolean("success") == true){
                                    Toast.makeText((Activity) TianYuan.getConfiguration(ConfigKeys.ACTIVITY), "登录成功", Toast.LENGTH_SHORT).show();
                                    // SignHandler checks the success flag again and stores the
                                    // profile; the pop runs only after it returns.
                                    SignHandler.onSignIn(response, mISignListener);
                                    SignInDelegate_back.this.getSupportDelegate().pop();
                                }else {
                                    Toast.makeText((Activity) TianYuan.getConfiguration(ConfigKeys.ACTIVITY), "登录失败,原因:" + obj.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }catch(Exception e){
                                MyLogger.e(TAG,"",e);
                            }
                        }
                    })
                    .build()
                    .post();
        }
    }
    private boolean checkForm() {
        final String phone = mPhone.getText().toString();
        final String code = smsCode.getText().toString();


        // Validation does not stop at the first error, so both fields can show their errors at
        // once.
        boolean isPass = true;

        if (phone.isEmpty() || phone.length() != 11 || !Patterns.PHONE.matcher(phone).matches()) {
            mPhone.setError("错误的手机格式");
            isPass = false;
        } else {
            mPhone.setError(null);
        }

        // Only the length is checked, so any 6 characters pass.
        if (code.isEmpty() || code.length() != 6) {
            smsCode.setError("请填写6位正确的验证码");
            isPass = false;
        } else {
            smsCode.setError(null);
        }


        return isPass;
    }


    @Override
    public Object setLayout() {
        return R.layout.delegate_sign_in;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
    }
    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from posting to the handler after the screen is
        // destroyed.
        if(mCountDownTimerRecord != null){
            mCountDownTimerRecord.cancel();
        }
    }


    @Override
    public void post(Runnable runnable) {

    }
}
