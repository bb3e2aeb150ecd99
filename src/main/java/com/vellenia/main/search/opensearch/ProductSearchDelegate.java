/*
 * Runs the product search screen. Typed text, one of seven fixed keywords, or a voice dictation
 * result is put in the search field and handed to toSearch, which hides the keyboard and pushes a
 * result screen built from that text. onBindView wires the keyboard search action and then creates
 * the recognizer, its dialog and the preferences; speakVoice relies on all three, so it only works
 * after that setup. Dictation fragments are kept in an insertion-ordered map keyed by their sn
 * field and joined into the field on every result, so the field shows the phrase built so far.
 */
package com.vellenia.main.search.opensearch;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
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
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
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

public class ProductSearchDelegate extends TianYuanDelegate {

    /**
     * Set by the view binding; every search path reads its query from this field.
     */
    EditText searchContentEdit;

    /**
     * Spacer whose height setStatusHeight sets to the status bar height.
     */
    View statusBarView;

    private String TAG = "ProductSearchDelegate";

    // 语音操作
    private SpeechRecognizer mIat;
    // 语音UI
    private RecognizerDialog mIatDialog;
    // 缓存
    private SharedPreferences mSharedPreferences;
    // 存储解析结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 引擎类型
    private String mEngineType = "cloud";
    // 语音
    private String language = "zh_cn";

    /**
     * Request code sent with the runtime permission request in initPermission.
     */
    private static final int PERMISSION_REQUESTCODE = 123;

    @Override
    public void post(Runnable runnable) {
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_product_search;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        //拉伸状态栏
        setStatusHeight();

        // 搜索回车事件监听
        searchContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled and consumed with true, even when the
                // text is empty; any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 搜索键
                    String searchContentTemp = searchContentEdit.getText().toString();
                    if (!TextUtils.isEmpty(searchContentTemp)) {
                        //隐藏输入框
                        searchContentEdit.clearFocus();
                        // Text of only spaces clears focus but starts no search, e.g. "  " passes
                        // the isEmpty check and fails this trimmed one.
                        if (!TextUtils.isEmpty(searchContentTemp.trim())) {
                            toSearch();
                        }
                    }
                    //返回true消耗了此事件
                    return true;
                }
                //返回false交给下一层处理
                return false;
            }
        });

        // Runs after the listener is attached; speakVoice needs the recognizer, dialog and
        // preferences created here.
        initSpeaker();
    }

    /**
     * Hides the keyboard for the search field before popping this screen.
     */
    void back() {
        List<View> views = new ArrayList<>();
        views.add(searchContentEdit);
        hideSoftKeyboard(getContext(), views);
        getSupportDelegate().pop();
    }

    // 设置状态栏高度
    private void setStatusHeight() {
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * Shared by the search button, the keyboard action, the keyword methods and the end of
     * dictation; it rejects only an empty string, so whitespace-only text coming from the button
     * or from dictation still opens a result screen.
     */
    void toSearch() {
        String searchContent = searchContentEdit.getText().toString();

        if (TextUtils.isEmpty(searchContent)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }


        searchContentEdit.clearFocus();
        List<View> views = new ArrayList<>();
        views.add(searchContentEdit);
        hideSoftKeyboard(getActivity(), views);
        // The query reaches the result screen through create, which stores it in that fragment's
        // arguments.
        ProductSearchResultDelegate productSearchResultDelegate = ProductSearchResultDelegate.create(searchContent);
        getSupportDelegate().start(productSearchResultDelegate);

    }

    /**
     * Each of toA to toG writes one fixed keyword into the field and then runs toSearch, so the
     * field shows the chosen keyword when the user comes back.
     */
    void toA() {
        searchContentEdit.setText("米");
        toSearch();
    }

    void toB() {
        searchContentEdit.setText("百香果");
        toSearch();
    }

    void toC() {
        searchContentEdit.setText("调和油");
        toSearch();
    }

    void toD() {
        searchContentEdit.setText("芒果");
        toSearch();
    }

    void toE() {
        searchContentEdit.setText("柠檬");
        toSearch();
    }

    void toF() {
        searchContentEdit.setText("大蒜");
        toSearch();
    }

    void toG() {
        searchContentEdit.setText("鸡蛋");
        toSearch();
    }

    /**
     * 初始化Speaker
     */
    private void initSpeaker() {
        // 权限申请
        initPermission();
        // Both the recognizer and its dialog report readiness to mInitListener.
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        mIatDialog = new RecognizerDialog(getActivity(), mInitListener);
        // Preferences file that setParam reads for accent and endpoint settings; its defaults
        // apply when a key is absent.
        mSharedPreferences = getActivity().getSharedPreferences("ASR", Activity.MODE_PRIVATE);
    }

    /**
     * Starts one dictation session: earlier fragments are cleared so old text does not mix in,
     * parameters are applied, and the dialog is shown with the listener that rebuilds the query.
     */
    void speakVoice() {
        // A null recognizer means creation failed in initSpeaker, so the session is abandoned with
        // a toast.
        if (null == mIat) {
            ToastUtils.showShort("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        // 清空上次的听写结果
        mIatResults.clear();
        // 设置参数
        setParam();
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
        // The view tagged textlink is looked up only after show, once the dialog window exists,
        // and its text is cleared.
        TextView txt = (TextView) mIatDialog.getWindow().getDecorView().findViewWithTag("textlink");
        txt.setText("");
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.showShort("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * Result format passed in setParam; printResult parses each result as JSON, so this value must
     * stay json.
     */
    private String resultType = "json";

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result rebuilds the query. Only the last one starts a search.
            printResult(results);
            if (isLast) {
                toSearch();
            }
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // Only a toast is shown; text already built from earlier fragments stays in the field.
            ToastUtils.showShort(error.getPlainDescription(true));
        }
    };

    /**
     * Called before every dialog session. PARAMS is first set to null, and the values below
     * follow; with language zh_cn the accent comes from preferences with default mandarin,
     * otherwise the language is passed through and no accent is set.
     */
    public void setParam() {
        mIat.setParameter(SpeechConstant.PARAMS, null);
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);
        // 设置语言
        if (language.equals("zh_cn")) {
            String lag = mSharedPreferences.getString("iat_language_preference",
                    "mandarin");
            Log.e(TAG, "language:" + language);// 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, language);
        }
        Log.e(TAG, "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "0"));

        // 设置音频保存路径，保存音频格式为wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Audio is written under external storage, which depends on the write permission requested
        // in initPermission.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Each fragment is stored under its sn value, so a repeated sn replaces earlier text in place;
     * e.g. fragments with sn 1 and 2 are joined in that order, and a later sn 2 overwrites the
     * second part.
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

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // The field is overwritten with all fragments joined, not appended to.
        searchContentEdit.setText(resultBuffer.toString());
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            // Only permissions not yet granted are collected, and they are asked for in one
            // request.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.
            }
        }
        String tmpList[] = new String[toApplyList.size()];
        // Nothing is requested when every permission is already granted.
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), toApplyList.toArray(tmpList), PERMISSION_REQUESTCODE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * Fragment关联Activity 并可见的时候调用
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Passes the search field to EditTextUtils each time this screen becomes visible,
        // including on return from the result screen.
        EditTextUtils.setValueAndSelection(searchContentEdit);
    }
}
