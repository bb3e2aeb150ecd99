/*
 * Connects an inflated layout to a VillageEditDelegate: the constructor finds each required view
 * by id, stores it in the delegate's field and routes the clicks of three views to delegate
 * methods, and unbind undoes all of it. The binding keeps the delegate and those three clickable
 * views so that unbind can clear the fields and detach the listeners; unbind succeeds only once
 * per binding.
 */
package com.vellenia.main.supplier.village;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class VillageEditDelegate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private VillageEditDelegate target;

  private View hasreportEditView;
  private View backView;
  private View saveView;


  public VillageEditDelegate_ViewBinding(final VillageEditDelegate target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent from the
    // source layout or the view is not of the given class, so a layout change shows up at bind
    // time rather than as a later null.
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'photoRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source,R.id.title, "field 'titleView'", EditText.class);
    target.mobileView = Utils.findRequiredViewAsType(source,R.id.mobile, "field 'mobileView'", EditText.class);
    target.addressView = Utils.findRequiredViewAsType(source,R.id.address, "field 'addressView'", EditText.class);
    target.bAddressView = Utils.findRequiredViewAsType(source,R.id.baddress, "field 'bAddressView'", EditText.class);
    target.goodTitleView = Utils.findRequiredViewAsType(source,R.id.goodTitle, "field 'goodTitleView'", EditText.class);
    target.plantscaleView = Utils.findRequiredViewAsType(source,R.id.plantscale, "field 'plantscaleView'", EditText.class);
    target.year_goodView = Utils.findRequiredViewAsType(source,R.id.year_good, "field 'year_goodView'", EditText.class);
    target.shelflifeView = Utils.findRequiredViewAsType(source,R.id.shelflife, "field 'shelflifeView'", EditText.class);
    target.soldwayView = Utils.findRequiredViewAsType(source,R.id.soldway, "field 'soldwayView'", EditText.class);
    target.hasreportView = Utils.findRequiredViewAsType(source,R.id.hasreport_part, "field 'hasreportView'", LinearLayout.class);
    // One lookup serves both the field and the click handler; castView then checks that this view
    // is an EditText.
    View view = Utils.findRequiredView(source, R.id.hasreport_edit, "field 'hasreportEdit' and method 'selectReportClick'");
    target.hasreportEdit = Utils.castView(view, R.id.hasreport_edit, "field 'hasreportEdit'", EditText.class);
    hasreportEditView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has finished
    // with the previous one, so rapid taps do not start the report selection twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.selectReportClick();
          }
        });
    target.dispathEdit =Utils.findRequiredViewAsType(source, R.id.dispath, "field 'dispathEdit'", EditText.class);
    target.introudctionEdit =Utils.findRequiredViewAsType(source, R.id.introudction, "field 'introudctionEdit'", EditText.class);
    target.realnameEdit =Utils.findRequiredViewAsType(source, R.id.realname, "field 'realnameEdit'", EditText.class);
    target.shop_natuareEdit =Utils.findRequiredViewAsType(source, R.id.shop_natuare_edit, "field 'shop_natuareEdit'", EditText.class);
    target.product_sourceEdit =Utils.findRequiredViewAsType(source, R.id.product_source, "field 'product_sourceEdit'", EditText.class);

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // The back and save views get no field in the delegate; only their clicks are bound, and the
    // local variable is reused for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });

    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });

  }

  @Override
  public void unbind() {
    // Copies the field to a local so the delegate's fields can still be cleared after this.target
    // is nulled.
    VillageEditDelegate target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Nulling first makes any second call reach the exception above.
      this.target = null;

      target.photoRecyclerView = null;
      target.titleView = null;
      target.mobileView = null;
      target.addressView = null;
      target.bAddressView = null;
      target.goodTitleView = null;
      target.plantscaleView = null;
      target.year_goodView = null;
      target.shelflifeView = null;
      target.soldwayView = null;
      target.hasreportView = null;
      target.hasreportEdit = null;
      target.dispathEdit = null;
      target.introudctionEdit = null;
      target.realnameEdit = null;
      target.shop_natuareEdit = null;
      target.product_sourceEdit = null;
      target.statusBarView = null;
      // Removing the listeners drops the anonymous instances that hold the delegate, so the views
      // no longer refer to it.
      this.hasreportEditView.setOnClickListener(null);
      this.hasreportEditView = null;

      this.backView.setOnClickListener(null);
      this.backView = null;
      this.saveView.setOnClickListener(null);
      this.saveView = null;
    }
  }
}
