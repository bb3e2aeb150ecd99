/*
 * Builds each page's root view from setLayout(), binds the ButterKnife fields to it, and only then
 * calls onBindView, so subclasses can use bound views there. The Unbinder from that bind is kept
 * until onDestroy releases it. getProxyActivity assumes the hosting activity is a ProxyActivity,
 * and hideSoftKeyboard is a helper that pages call with their input views.
 */
package com.vellenia.core.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * A page: inflates setLayout(), binds its ButterKnife views, then hands the view to onBindView.
 */
public abstract class BaseDelegate extends SupportFragment {

    /**
     * Set in onCreateView and cleared in onDestroy, so unbinding happens at most once.
     */
    private Unbinder mUnbinder = null;

    /**
     * A layout id or a View; null gives an empty view.
     */
    public abstract Object setLayout();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final Object layout = setLayout();
        final View rootView;
        // An Integer is taken as a layout resource. Any other non-null object must be a View, or
        // the cast below throws ClassCastException.
        if (layout instanceof Integer) {
            rootView = inflater.inflate((int) layout, container, false);
        } else if (layout == null) {
            rootView = new View(getContext());
        } else {
            rootView = (View) layout;
        }
        // Binding comes before onBindView so that annotated views are already assigned when the
        // subclass reads them.
        mUnbinder = ButterKnife.bind(this, rootView);
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    public final ProxyActivity getProxyActivity() {
        // Throws ClassCastException if the page is hosted by an activity that is not a
        // ProxyActivity.
        return (ProxyActivity) _mActivity;
    }

    /**
     * Hides the soft keyboard of each view's window.
     */
    public void hideSoftKeyboard(Context context, List<View> views) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
