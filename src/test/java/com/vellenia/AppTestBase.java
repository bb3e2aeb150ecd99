/*
 * Before each test the local API server is started, then MainActivity is built and the main looper
 * is drained. Tests act through click and findText, which walk the decor view, and then wait with
 * idle. They read results through screenText, texts and toast. After each test the server is
 * stopped. The server, controller and activity fields are shared state that subclasses may
 * replace, for instance to restart the server or reopen the app.
 */
package com.vellenia;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vellenia.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

/**
 * Starts the API stand-in on the port of the app's api_host setting and the launcher
 * activity, as the program itself starts; helpers to wait for replies and find what shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // The server starts before the activity, so the requests the launcher makes as it is
        // created find it listening.
        server = startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // This lets the first screen's replies arrive before a test reads the screen.
        idle();
    }

    @After
    public void stopApp() {
        server.stop();
    }

    /**
     * The method is static, so a test can start a new server itself; the port comes from the
     * api_host URL, and Uri.getPort gives -1 when that URL names none.
     */
    static ApiServer startServer() {
        String host = RuntimeEnvironment.getApplication().getString(R.string.api_host);
        return ApiServer.start(Uri.parse(host).getPort(),
                RuntimeEnvironment.getApplication().getString(R.string.request_key));
    }

    /** Runs the main looper until the requests in flight have answered (bounded). */
    protected void idle() {
        // The loop runs up to 40 rounds of draining the main looper and sleeping 25 ms, about one
        // second in all, so replies from other threads get posted and run; it does not detect when
        // they are done.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, skipping the last drain.
                return;
            }
        }
        // One final drain runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment the user sees on top, searched down through visible children. */
    protected Fragment top() {
        return top(activity.getSupportFragmentManager());
    }

    /**
     * Of a manager's fragments, the last one that is added, visible and has a view wins; the
     * search then goes down into its children, and the deepest such fragment is returned.
     */
    private static Fragment top(FragmentManager fm) {
        Fragment found = null;
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                found = f;
            }
        }
        if (found == null) {
            return null;
        }
        Fragment child = top(found.getChildFragmentManager());
        return child != null ? child : found;
    }

    /** Every visible text under the view. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is hidden or gone prunes its whole subtree; the ancestors above v are not
        // checked.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so screenText joins only non-empty strings, in depth-first
        // order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The result is null with no toast; a toast that has its own view is read from that view's
        // texts, joined with nothing between them, and otherwise from the shadow's text.
        return t == null ? null : t.getView() != null ? String.join("", texts(t.getView())) : ShadowToast.getTextOfLatestToast();
    }

    protected String screenText() {
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }

    /** The visible view showing exactly this text, or null. */
    protected static View findText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, and the first match in depth-first order is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks the visible view with this text (or its clickable parent) and waits. */
    protected void click(String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no '" + text + "' on screen: " + screenText());
        }
        // This climbs to the nearest clickable ancestor, such as a row whose label is a plain
        // TextView; if none is clickable, the decor view gets the click.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    protected void click(int id) {
        // The activity is searched first, but the top fragment's view is preferred, so when
        // fragments further back share an id, the visible one is clicked.
        View v = activity.findViewById(id);
        Fragment t = top();
        if (t != null && t.getView() != null && t.getView().findViewById(id) != null) {
            v = t.getView().findViewById(id);
        }
        if (v == null) {
            // Unlike click(String), this clicks the found view itself and does not climb to a
            // clickable parent.
            throw new AssertionError("no view " + id + " on screen: " + screenText());
        }
        v.performClick();
        idle();
    }
}
