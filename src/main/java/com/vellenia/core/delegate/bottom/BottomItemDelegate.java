/*
 * Tab fragment that needs two back presses to exit: one press within two seconds of the previous
 * one finishes the host activity.
 */
package com.vellenia.core.delegate.bottom;

import android.widget.Toast;

import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 带回退处理的底部菜单Fragment
 */

public abstract class BottomItemDelegate extends TianYuanDelegate implements ISupportFragment {

    private static final long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0;

    @Override
    public boolean onBackPressedSupport() {
        // TOUCH_TIME starts at 0, so the first press always lands in the toast branch. With a
        // press at t, a second press at t+1500 ms finishes; one at t+2500 ms shows the toast again
        // and restarts the window.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, "双击退出" + TianYuan.getApplicationContext().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
        }
        // Returns true on both paths, so the back event never passes further.
        return true;
    }
}
