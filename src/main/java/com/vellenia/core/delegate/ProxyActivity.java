package com.vellenia.core.delegate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.vellenia.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The single activity: a FrameLayout container whose first page is setRootDelegate().
 */
public abstract class ProxyActivity extends SupportActivity {

    public abstract TianYuanDelegate setRootDelegate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.delegate_container);
        setContentView(container);
        // After a re-creation the FragmentManager restores the pages itself.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.delegate_container, setRootDelegate());
        }
    }
}
