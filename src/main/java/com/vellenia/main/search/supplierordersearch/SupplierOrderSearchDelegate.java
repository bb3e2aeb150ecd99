/*
 * Search entry screen for supplier orders: a keyword reaches the edit field by typing, by one of
 * seven preset keyword buttons, or by voice dictation, and toSearch passes the field's text to
 * SupplierOrderSearchResultDelegate through its create factory. onBindView sizes the status bar
 * spacer, wires the keyboard search action and calls initSpeaker, which requests missing
 * permissions and builds the recognizer and its dialog. speakVoice clears mIatResults, applies
 * setParam and shows the dialog. Each recognition callback goes through printResult, which
 * rewrites the field from all fragments so far, and the last callback triggers toSearch. onDestroy
 * cancels and destroys the recognizer.
 */
package com.vellenia.main.search.supplierordersearch;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class SupplierOrderSearchDelegate extends TianYuanDelegate {

    @BindView(R.id.et_search_view)
    EditText searchContentEdit;
    @BindView(R.id.statusBarView)
    View statusBarView;

    private static String TAG = "SupplierOrderSearchDelegate";

    /**
     * Recognition fragments keyed by their sn value. The LinkedHashMap keeps insertion order, so
     * joining the values in key order rebuilds the text in arrival order, and a repeated sn
     * overwrites its earlier fragment instead of appending.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * Created in initSpeaker and left null if creation fails, which speakVoice and onDestroy both
     * check.
     */
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    /**
     * Private "ASR" preferences read by setParam for the accent, the silence timeouts and
     * punctuation.
     */
    private SharedPreferences mSharedPreferences;

    private String mEngineType = "cloud";// 引擎类型
    /**
     * Only "zh_cn" takes the setParam branch that also sets an accent; any other value is passed
     * as the language unchanged.
     */
    private String language = "zh_cn";

    @Override
    public Object setLayout() {
        return R.layout.delegate_supplier_order_search;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        // Returning true consumes the keyboard's search action even when the keyword is empty or
        // blank, so nothing else reacts to it; other actions return false and pass through.
        searchContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchContentEdit.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        searchContentEdit.clearFocus();
                        // A whitespace-only keyword such as "  " passes the empty check above but
                        // not this one, so it only clears focus and does not search; toSearch
                        // itself rejects just empty text.
                        if (!TextUtils.isEmpty(keyword.trim())) {
                            //搜索的关键字不为空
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
        List<View> list = new ArrayList<>();
        list.add(searchContentEdit);
        // The keyboard is hidden for the edit field before the screen is popped.
        hideSoftKeyboard(getContext(), list);
        getSupportDelegate().pop();
    }

    private void setStatusHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * Reached from the search button, the keyboard action, the preset buttons and the final voice
     * callback. Only empty text is rejected with a toast; the text goes to the result screen
     * untrimmed, spaces included.
     */
    @OnClick(R.id.search_go_btn)
    void toSearch() {
        String keyword = searchContentEdit.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }

        searchContentEdit.clearFocus();
        List<View> list = new ArrayList<>();
        list.add(searchContentEdit);
        hideSoftKeyboard(getActivity(), list);
        //跳转搜索结果界面
        SupplierOrderSearchResultDelegate delegate = SupplierOrderSearchResultDelegate.create(keyword);
        getSupportDelegate().start(delegate);
    }

    /**
     * Each preset button writes its fixed keyword into the field and then searches, so the field
     * and the result screen show the same keyword.
     */
    @OnClick(R.id.keywork_rice)
    void toA() {
        searchContentEdit.setText("米");
        toSearch();
    }

    @OnClick(R.id.keywork_baixiangguo)
    void toB() {
        searchContentEdit.setText("百香果");
        toSearch();
    }

    @OnClick(R.id.keywork_you)
    void toC() {
        searchContentEdit.setText("调和油");
        toSearch();
    }

    @OnClick(R.id.keywork_mangguo)
    void toD() {
        searchContentEdit.setText("芒果");
        toSearch();
    }

    @OnClick(R.id.keywork_ningmeng)
    void toE() {
        searchContentEdit.setText("柠檬");
        toSearch();
    }

    @OnClick(R.id.keywork_dasuan)
    void toF() {
        searchContentEdit.setText("大蒜");
        toSearch();
    }

    @OnClick(R.id.keywork_jidan)
    void toG() {
        searchContentEdit.setText("鸡蛋");
        toSearch();
    }

    /**
     * The permission request is only issued here and not awaited; the recognizer and dialog are
     * created right after, whatever the user answers. Both share mInitListener, so an init failure
     * from either shows the same toast.
     */
    private void initSpeaker() {
        initPermission();
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        mIatDialog = new RecognizerDialog(getActivity(), mInitListener);
        mSharedPreferences = getActivity().getSharedPreferences("ASR", Activity.MODE_PRIVATE);
    }

    /**
     * Clearing mIatResults first keeps fragments from an earlier dictation out of the new text.
     * After show, the text of the dialog view tagged "textlink" is emptied.
     */
    @OnClick(R.id.speak_voice)
    void speakVoice() {
        if (null == mIat) {
            ToastUtils.showShort("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        mIatResults.clear();
        // 设置参数
        setParam();
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
        TextView txt = (TextView) mIatDialog.getWindow().getDecorView().findViewWithTag("textlink");
        txt.setText("");
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        // Code 0 means success; any other code is logged and shown in a toast.
        @Override
        public void onInit(int code) {
            Log.d(SupplierOrderSearchDelegate.TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                ToastUtils.showShort("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        public void onResult(RecognizerResult results, boolean isLast) {
            // Every fragment is merged; the search runs once the final callback has arrived.
            printResult(results);
            // printResult has already written the complete text into the field, so toSearch reads
            // the whole dictation.
            if (isLast) {
                toSearch();
            }
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // No search happens, and mIatResults keeps any fragments already received until the
            // next speakVoice clears it.
            ToastUtils.showShort(error.getPlainDescription(true));
        }

    };

    /**
     * JSON results are what printResult parses for the sn field.
     */
    private String resultType = "json";

    /**
     * Setting "params" to null first clears earlier parameters, then engine, result type,
     * language, silence endpoints, punctuation and audio saving are set. The preference values are
     * strings; the defaults are 4000 ms of leading silence, 1000 ms of trailing silence and "0".
     */
    public void setParam() {
        //设置参数
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", mEngineType);
        mIat.setParameter("result_type", resultType);

        if (language.equals("zh_cn")) {
            String lag = mSharedPreferences.getString("iat_language_preference",
                    "mandarin");
            Log.e(TAG, "language:" + language);// 设置语言
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", lag);
        } else {
            mIat.setParameter("language", language);
        }
        Log.e(TAG, "last language:" + mIat.getParameter("language"));

        // 设置语音前端点:静音超时时间，单位ms
        mIat.setParameter(
                "vad_bos",
                mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，单位ms
        mIat.setParameter(
                "vad_eos",
                mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt",
                mSharedPreferences.getString("iat_punc_preference", "0"));

        mIat.setParameter("audio_format", "wav");
        //此处注意，Environment.getExternalStorageDirectory()是外部sd卡
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Merges one fragment into the field. For example, sn 1 "百香" then sn 2
     * "果" give "百香果". If the JSON cannot be parsed, sn stays null and the text is stored under the
     * null key, which LinkedHashMap allows.
     */
    private void printResult(RecognizerResult results) {
        // Text of this fragment alone; the sn read below gives its key in mIatResults.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        try {
            JSONObject resultJson = JSONObject.parseObject(results.getResultString());
            sn = resultJson.getString("sn");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Putting by sn and then rebuilding the whole string means the field shows every fragment
        // so far, not just the latest one.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        searchContentEdit.setText(resultBuffer.toString());
    }

    /**
     * 权限申请
     */
    private void initPermission() {
        // Only permissions not yet granted are requested, all in one call with request code 123.
        // If all are granted, no request is made.
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), perm)) {
                toApplyList.add(perm);
            }
        }
        // Sized to the list so toArray fills this array instead of allocating a new one.
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), toApplyList.toArray(tmpList), 123);
        }

    }

    /**
     * Empty: the answer to the permission request is not acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * Cancels any running session before destroying the recognizer; skipped when creation failed
     * and mIat is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * Runs each time this screen becomes visible again, for example after popping back from the
     * results, and applies EditTextUtils.setValueAndSelection to the field.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EditTextUtils.setValueAndSelection(searchContentEdit);
    }
}
