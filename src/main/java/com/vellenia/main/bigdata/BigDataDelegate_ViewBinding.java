/*
 * Connects BigDataDelegate to its layout. The constructor looks up each required view by id,
 * assigns the delegate's fields, and attaches debounced click listeners that call toSearch, back
 * and toDetail. unbind reverses this so the delegate and the views no longer reference each other.
 */
package com.vellenia.main.bigdata;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BigDataDelegate_ViewBinding implements Unbinder {
  private BigDataDelegate target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131230888;

  private View view2131230781;

  private View view2131230850;

  public BigDataDelegate_ViewBinding(final BigDataDelegate target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.topicViewPager = Utils.findRequiredViewAsType(source, R.id.topicViewPager, "field 'topicViewPager'", ViewPager.class);
    target.topicIndicator = Utils.findRequiredViewAsType(source, R.id.topicIndicator, "field 'topicIndicator'", MagicIndicator.class);
    // One lookup serves both the searchEditText field and its click handler, so the view is
    // fetched once and then cast to EditText.
    view = Utils.findRequiredView(source, R.id.et_search_view, "field 'searchEditText' and method 'toSearch'");
    target.searchEditText = Utils.castView(view, R.id.et_search_view, "field 'searchEditText'", EditText.class);
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.data_part, "method 'toDetail'");
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetail();
      }
    });
  }

  @Override
  public void unbind() {
    BigDataDelegate target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is held in a local copy before this field is nulled, so the clean-up below can
    // still reach the delegate's fields.
    this.target = null;

    target.statusBarView = null;
    target.topicViewPager = null;
    target.topicIndicator = null;
    target.searchEditText = null;

    // Removing the listeners drops the anonymous classes' references to the delegate; each
    // listener is cleared before its view field is nulled.
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
  }
}
