// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's callers.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Hosts the page stack in its support FragmentManager and sends back presses to the pages.
 */
public class SupportActivity extends AppCompatActivity {

    /** Adds the first page of the stack. Call it from onCreate. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        final String tag = toFragment.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .add(containerId, (Fragment) toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** The topmost page of the given class in the activity's stack, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * The deepest visible page gets the back press first, then its parents. If none consumes it,
     * {@link #onBackPressedSupport()} runs.
     */
    @Override
    public void onBackPressed() {
        for (Fragment f = activePage(getSupportFragmentManager(), null); f != null; f = f.getParentFragment()) {
            if (f instanceof ISupportFragment && ((ISupportFragment) f).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    /** Pops the top page, or finishes the activity when only the first page is left. */
    public void onBackPressedSupport() {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            SupportFragmentDelegate.popStack(fm, null, false);
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private static Fragment activePage(FragmentManager fm, Fragment parent) {
        final List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            final Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && ((SupportFragment) f).getSupportDelegate().mVisible) {
                return activePage(f.getChildFragmentManager(), f);
            }
        }
        return parent;
    }
}
