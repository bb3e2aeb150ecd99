/*
 * Runs the product search entry screen. Text typed with the keyboard's search action, one of seven
 * fixed quick terms, or speech dictation ends up in the search box, and toSearch then starts a
 * MyProductSearchResultDelegate with that text. Speech uses the recognizer and dialog created in
 * initSpeaker after asking for missing permissions. setParam applies settings from the ASR
 * preferences before each dialog, printResult merges each partial result into the box, and the
 * last result triggers the search. onDestroy cancels and releases the recognizer.
 */
package com.vellenia.main.search.myproductsearch;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.main.utils.EditTextUtils;
import com.vellenia.main.utils.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class MyProductSearchDelegate extends TianYuanDelegate {

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.search_content)
    EditText searchContentEdit;

    private String TAG="MyProductSearchDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_myproduct_search;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        // Only the keyboard's search action is consumed. Empty text does nothing, whitespace-only
        // text only clears focus, and anything else starts a search.
        searchContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId==EditorInfo.IME_ACTION_SEARCH) {
                    String search_content=searchContentEdit.getText().toString();
                    if(!TextUtils.isEmpty(search_content)){
                        searchContentEdit.clearFocus();
                        if(!TextUtils.isEmpty(search_content.trim())){
                            toSearch();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        initSpeaker();

    }

    @OnClick(R.id.back)
    void back() {
        // The keyboard is hidden before popping so it does not stay open over the previous screen.
        List<View> views=new ArrayList<>();
        views.add(searchContentEdit);
        hideSoftKeyboard(getContext(),views);
        getSupportDelegate().pop();
    }

    @Override
    public void post(Runnable runnable) {

    }

    private void setStatusHeight() {
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * Checks only for empty text, so whitespace arriving from dictation is still searched; the
     * untrimmed text is handed to the result delegate.
     */
    void toSearch(){
        String search_content=searchContentEdit.getText().toString();
        // 输入过滤
        if(TextUtils.isEmpty(search_content)){
            ToastUtils.showShort("请输入搜索内容");
            return ;
        }

        searchContentEdit.clearFocus();
        List<View> views=new ArrayList<>();
        views.add(searchContentEdit);
        hideSoftKeyboard(getActivity(),views);
        MyProductSearchResultDelegate productSearchResultDelegate=MyProductSearchResultDelegate.create(search_content);
        getSupportDelegate().start(productSearchResultDelegate);
    }

    /**
     * Each quick-term button, toA to toG, writes its fixed term into the box and runs toSearch, so
     * the term is still in the box on return.
     */
    @OnClick(R.id.search_a)
    void toA(){
        searchContentEdit.setText("米");
        toSearch();
    }

    @OnClick(R.id.search_b)
    void toB(){
        searchContentEdit.setText("百香果");
        toSearch();
    }

    @OnClick(R.id.search_c)
    void toC(){
        searchContentEdit.setText("调和油");
        toSearch();
    }

    @OnClick(R.id.search_d)
    void toD(){
        searchContentEdit.setText("芒果");
        toSearch();
    }

    @OnClick(R.id.search_e)
    void toE(){
        searchContentEdit.setText("柠檬");
        toSearch();
    }

    @OnClick(R.id.search_f)
    void toF(){
        searchContentEdit.setText("大蒜");
        toSearch();
    }
    @OnClick(R.id.search_g)
    void toG(){
        searchContentEdit.setText("鸡蛋");
        toSearch();
    }

    /**
     * Null until initSpeaker runs; speakVoice refuses to start when it is null.
     */
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    private SharedPreferences mSharedPreferences;
    /**
     * Dictation pieces keyed by the sn field of each result; insertion order is kept, and that
     * order is how printResult joins them.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Read by setParam; neither field is reassigned in this class, so dictation uses the cloud
     * engine with the zh_cn branch.
     */
    private String mEngineType = "cloud";
    private String language = "zh_cn";

    private void initSpeaker(){
        // Permissions are asked for without waiting for the answer; the recognizer is created
        // right after either way.
        initPermission();

        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        mIatDialog = new RecognizerDialog(getActivity(), mInitListener);

        // Private preferences named ASR supply the accent, endpoint and punctuation settings read
        // in setParam; each read has a default, so an empty file still works.
        mSharedPreferences = getActivity().getSharedPreferences("ASR",
                Activity.MODE_PRIVATE);
    }

    @OnClick(R.id.speakVoice)
    void speakVoice(){
        if (null == mIat) {
            ToastUtils.showShort( "创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化" );
            return;
        }
        // Cleared so a new dictation does not join pieces left from the last one.
        mIatResults.clear();
        setParam();
        // 显示听写对话框
        mIatDialog.setListener(mRecognizerDialogListener);
        // After showing, the dialog's view tagged textlink has its text set to empty.
        mIatDialog.show();
        ((TextView) mIatDialog.getWindow().getDecorView()
                .findViewWithTag("textlink")).setText("");
    }

    /**
     * Called from speakVoice before every dialog, so changes to the ASR preferences take effect on
     * the next dictation.
     */
    public void setParam() {

        mIat.setParameter("params", null);

        mIat.setParameter("engine_type", mEngineType);
        mIat.setParameter("result_type", resultType);

        if (language.equals("zh_cn")) {
            String lag =mSharedPreferences.getString("iat_language_preference",
                    "mandarin");
            Log.e(TAG, "language:" + language);// 设置语言
            mIat.setParameter("language", "zh_cn");
            // The accent comes from the iat_language_preference setting, mandarin by default.
            mIat.setParameter("accent", lag);
        } else {
            mIat.setParameter("language", language);
        }
        Log.e(TAG, "last language:" + mIat.getParameter("language"));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference",
                "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference",
                "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference",
                "0"));

        // 设置音频保存路径和格式
        mIat.setParameter("audio_format","wav");
        // The dictated audio is saved as iat.wav in an msc folder on external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }

    /**
     * Result format set by setParam; JsonParser.parseIatResult and the sn lookup both parse the
     * result string as JSON.
     */
    private String resultType = "json";
    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Every result is passed to printResult. Only the last one starts a search.
        public void onResult(RecognizerResult results, boolean isLast) {

            printResult(results);
            if(isLast){
                toSearch();
            }
        }

        public void onError(SpeechError error) {
            // Errors only show their description; the box and stored pieces are left as they are.
            ToastUtils.showShort(error.getPlainDescription(true) );
        }
    };

    /**
     * If sn cannot be read, the text is stored under a null key, which LinkedHashMap accepts.
     * Every call joins all pieces so far into the search box.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = JSONObject.parseObject(results.getResultString());
            sn = resultJson.getString("sn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: results with sn 1 giving "ab" and sn 2 giving "cd" leave "abcd" in the box; a
        // later result that reuses sn 1 replaces "ab" in its original place.
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        searchContentEdit.setText(resultBuffer.toString());
    }

    private void initPermission(){
        final int REQUEST_CODE_GRANT_PERMISSIONS = 123;
        String permissions[] = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        ArrayList<String> toApplyList = new ArrayList<>();
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), perm)) {
                toApplyList.add(perm);
                //进入到这里代表没有权限.
            }
        }

        String tmpList[] = new String[toApplyList.size()];
        // A request is made only when at least one permission is missing.
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), toApplyList.toArray(tmpList), REQUEST_CODE_GRANT_PERMISSIONS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy; any active session is cancelled before the recognizer is
        // destroyed.
        if( null != mIat ){
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time this delegate becomes visible again, for example after popping back from
        // the result screen.
        EditTextUtils.setValueAndSelection(searchContentEdit);
    }
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // Any code other than 0 counts as a failed init and is shown to the user with the
            // code.
            if (code != 0) {
                ToastUtils.showShort("初始化失败，错误码："+code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

}
