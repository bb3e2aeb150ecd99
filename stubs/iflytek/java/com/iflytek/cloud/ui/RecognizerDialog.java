// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from the app's callers.
// Speech recognition is a device service that is not rebuilt here: this is a plain stand-in, and
// its RecognizerDialog lets the user type the words that would have been spoken.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dictation dialog. The user types the words in place of speaking them. On confirm the words
 * are delivered once, as one iat result (sn 1, isLast false), and the session is then closed by
 * an empty last result (sn 2, isLast true), as the device service ends a dictation. Confirming
 * with no words reports SpeechError MSP_ERROR_NO_DATA instead. The content holds a TextView
 * tagged "textlink" (a footnote).
 */
public class RecognizerDialog extends Dialog {

    private final EditText mWords;
    private RecognizerDialogListener mListener;

    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView prompt = new TextView(context);
        prompt.setText("请说出您要搜索的内容");
        prompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        prompt.setTextColor(Color.BLACK);
        root.addView(prompt);

        mWords = new EditText(context);
        mWords.setHint("输入说的话");
        mWords.setSingleLine(true);
        mWords.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mWords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                confirm();
                return true;
            }
        });
        root.addView(mWords, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button done = new Button(context);
        done.setText("说完了");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        buttons.addView(cancel);
        buttons.addView(done);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textLink = new TextView(context);
        textLink.setTag("textlink");
        textLink.setText("语音识别替身：以输入代替说话");
        textLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textLink.setTextColor(Color.GRAY);
        textLink.setGravity(Gravity.CENTER);
        root.addView(textLink, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        listener.onInit(ErrorCode.SUCCESS);
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    /**
     * Each session starts with no words.
     */
    @Override
    public void show() {
        mWords.setText("");
        super.show();
    }

    private void confirm() {
        String words = mWords.getText().toString().trim();
        dismiss();
        if (mListener == null) {
            return;
        }
        if (words.isEmpty()) {
            mListener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
            return;
        }
        mListener.onResult(new RecognizerResult(iatJson(1, false, words)), false);
        mListener.onResult(new RecognizerResult(iatJson(2, true, null)), true);
    }

    /**
     * An iat result: {"sn":..,"ls":..,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":words}]}]}, with
     * no ws entry when words is null.
     */
    private static String iatJson(int sn, boolean last, String words) {
        try {
            JSONArray ws = new JSONArray();
            if (words != null) {
                JSONObject cw = new JSONObject().put("sc", 0).put("w", words);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
            }
            return new JSONObject()
                    .put("sn", sn)
                    .put("ls", last)
                    .put("bg", 0)
                    .put("ed", 0)
                    .put("ws", ws)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
