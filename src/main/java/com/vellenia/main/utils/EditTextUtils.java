/*
 * Moves an EditText's cursor to the end of its current text.
 */
package com.vellenia.main.utils;

import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

public class EditTextUtils {
    /**
     * 将光标放到文字末尾
     */
    public static void setValueAndSelection(EditText editText) {
        CharSequence text = editText.getText();
        // Only Spannable text can carry a selection, and any other text is left untouched; for
        // "abc" the caret lands at offset 3.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

}
