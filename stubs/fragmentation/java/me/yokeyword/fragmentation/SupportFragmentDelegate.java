// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's callers.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Page navigation for one {@link SupportFragment}, on the support FragmentManager.
 * <p>
 * start, pop and popTo are queued on the main thread in call order, so they may be called from
 * any thread and from inside a fragment's lifecycle (pop from onCreate runs after the transaction
 * that created the page). Each queued step runs its transaction at once.
 * <p>
 * Visibility: a page is visible while it is resumed, not hidden, its user-visible hint is set
 * (ViewPager pages) and its parent page is visible. onSupportVisible fires each time this turns
 * true, onLazyInitView the first time; children follow their parent.
 */
public class SupportFragmentDelegate {

    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Set while a pop runs, so pages shown only on the way down are not reported visible. */
    static boolean sPopping;

    private final SupportFragment mFragment;
    Bundle mSavedInstanceState;
    boolean mResumed;
    boolean mVisible;
    private boolean mLazyInitDone;

    SupportFragmentDelegate(SupportFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Adds the page over the caller, in the caller's container and FragmentManager, hides the
     * pages shown there and records the change on the back stack.
     */
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(final ISupportFragment toFragment, final int launchMode) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                final FragmentManager fm = mFragment.getFragmentManager();
                final Fragment to = (Fragment) toFragment;
                if (fm == null || fm.isDestroyed() || to.isAdded()) {
                    return;
                }
                fm.executePendingTransactions();
                final int containerId = mFragment.getId();
                final List<Fragment> shown = new ArrayList<>();
                for (Fragment f : fm.getFragments()) {
                    if (f.getId() == containerId && !f.isHidden()) {
                        shown.add(f);
                    }
                }
                if (launchMode == ISupportFragment.SINGLETOP && !shown.isEmpty()
                        && shown.get(shown.size() - 1).getClass() == to.getClass()) {
                    return;
                }
                final String tag = to.getClass().getName();
                final FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tag);
                for (Fragment f : shown) {
                    ft.hide(f);
                }
                ft.addToBackStack(tag).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
        });
    }

    /** Pops the top page of the caller's FragmentManager. */
    public void pop() {
        popStack(mFragment.getFragmentManager(), null, false);
    }

    /**
     * Pops every page above the topmost page of the given class; includeTargetFragment pops that
     * page too. Nothing happens when no such page is on the stack.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popStack(mFragment.getFragmentManager(), targetFragmentClass.getName(), includeTargetFragment);
    }

    /** Adds the page into this fragment's child FragmentManager. Call it from onCreateView. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        final Fragment to = (Fragment) toFragment;
        mFragment.getChildFragmentManager().beginTransaction()
                .add(containerId, to, to.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Adds all pages into the child FragmentManager and hides all but the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        final FragmentTransaction ft = mFragment.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            final Fragment to = (Fragment) toFragments[i];
            ft.add(containerId, to, to.getClass().getName());
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Hides one sibling page and shows another. Does nothing when both are the same page. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        final Fragment show = (Fragment) showFragment;
        final FragmentManager fm = show.getFragmentManager();
        if (fm == null) {
            return;
        }
        fm.beginTransaction().hide((Fragment) hideFragment).show(show).commitNowAllowingStateLoss();
    }

    /** The topmost page of the given class in the caller's FragmentManager, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        final FragmentManager fm = mFragment.getFragmentManager();
        return fm == null ? null : (T) fm.findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Queues a pop of the top back stack entry (name null) or down to the topmost entry with that
     * name. Pages shown by the pop are reported visible once it is done.
     */
    static void popStack(final FragmentManager fm, final String name, final boolean inclusive) {
        if (fm == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // A pop is not allowed once the state is saved; it is dropped then.
                if (fm.isDestroyed() || fm.isStateSaved()) {
                    return;
                }
                fm.executePendingTransactions();
                int index = fm.getBackStackEntryCount() - 1;
                while (name != null && index >= 0 && !name.equals(fm.getBackStackEntryAt(index).getName())) {
                    index--;
                }
                if (index < 0) {
                    return;
                }
                sPopping = true;
                try {
                    fm.popBackStackImmediate(fm.getBackStackEntryAt(index).getId(),
                            name == null || inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                } finally {
                    sPopping = false;
                }
                for (Fragment f : fm.getFragments()) {
                    if (f instanceof SupportFragment) {
                        ((SupportFragment) f).getSupportDelegate().checkVisible();
                    }
                }
            }
        });
    }

    void checkVisible() {
        if (mVisible || !mResumed || mFragment.isHidden() || !mFragment.getUserVisibleHint()) {
            return;
        }
        final Fragment parent = mFragment.getParentFragment();
        if (parent instanceof SupportFragment && !((SupportFragment) parent).getSupportDelegate().mVisible) {
            return;
        }
        mVisible = true;
        mFragment.onSupportVisible();
        if (!mLazyInitDone) {
            mLazyInitDone = true;
            mFragment.onLazyInitView(mSavedInstanceState);
        }
        dispatchChildren(true);
    }

    void setInvisible() {
        if (mVisible) {
            mVisible = false;
            dispatchChildren(false);
        }
    }

    private void dispatchChildren(boolean visible) {
        if (mFragment.getHost() == null) {
            return;
        }
        for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                final SupportFragmentDelegate delegate = ((SupportFragment) child).getSupportDelegate();
                if (visible) {
                    delegate.checkVisible();
                } else {
                    delegate.setInvisible();
                }
            }
        }
    }
}
