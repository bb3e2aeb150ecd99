// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /**
     * The chosen index on each level (0 on a level that is not used) and the confirm button.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
