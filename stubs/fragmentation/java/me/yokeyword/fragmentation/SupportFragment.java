// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's callers.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * A support Fragment that reports when the user actually sees it (see
 * {@link SupportFragmentDelegate} for the rules) and handles back presses.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    protected FragmentActivity _mActivity;

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.mResumed = true;
        mDelegate.checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.mResumed = false;
        mDelegate.setInvisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mDelegate.setInvisible();
        } else if (!SupportFragmentDelegate.sPopping) {
            mDelegate.checkVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mDelegate.checkVisible();
        } else {
            mDelegate.setInvisible();
        }
    }

    /**
     * Runs the runnable on the main thread. The library itself never calls it.
     */
    public void post(Runnable runnable) {
        SupportFragmentDelegate.HANDLER.post(runnable);
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
