/*
 * showLoading builds and shows a non-cancelable spinner dialog and returns it. The caller keeps
 * the Dialog and later passes it to stopLoading, which tolerates null.
 */
package com.vellenia.core.ui.loader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A plain loading dialog (a spinning ProgressBar) shown while a request with a loader runs.
 */
public final class TianYuanLoader {

    public static Dialog showLoading(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // The back key and outside taps cannot close it, so it stays until stopLoading.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }

    public static void stopLoading(Dialog dialog) {
        // Null means no loader was shown, and a dialog that is already hidden is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
