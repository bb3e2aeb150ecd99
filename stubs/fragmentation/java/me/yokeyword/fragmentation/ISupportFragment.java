// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's callers.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A page that the delegate can start, pop and show. Only {@link SupportFragment} implements it.
 */
public interface ISupportFragment {

    /** Push a new page each time. */
    int STANDARD = 0;
    /** Do not push when the top page of the stack already has the same class. */
    int SINGLETOP = 1;

    SupportFragmentDelegate getSupportDelegate();

    /** Called when the page becomes the one the user sees. */
    void onSupportVisible();

    /** Called once, the first time the page becomes visible, before its first onSupportVisible. */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    /** Returns true when the page consumed the back press. */
    boolean onBackPressedSupport();
}
