/*
 * Fills SettingFrag's view fields from an inflated layout and wires the four text views to its
 * onClick; unbind undoes both. The constructor must run once per inflated view, and unbind once
 * when that view goes away, because unbind relies on target and clickViews still being set.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Fenratec.BeautySelfieEditor.R;

/**
 * Binds SettingFrag's texts and switches, and sends clicks on the four texts to onClick.
 */
public class SettingFrag_ViewBinding implements Unbinder {
  private SettingFrag target;

  private View[] clickViews;

  @UiThread
  public SettingFrag_ViewBinding(final SettingFrag target, View source) {
    this.target = target;

    // Each required lookup throws when source has no view with that id or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate' and method 'onClick'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share' and method 'onClick'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy' and method 'onClick'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email' and method 'onClick'", TextView.class);
    // The three switches are only bound here and get no click listener.
    target.shutter = Utils.findRequiredViewAsType(source, R.id.shuttersound, "field 'shutter'", Switch.class);
    target.flipselfie = Utils.findRequiredViewAsType(source, R.id.flipselfie, "field 'flipselfie'", Switch.class);
    target.watermark = Utils.findRequiredViewAsType(source, R.id.watermark, "field 'watermark'", Switch.class);

    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Built from the fields just filled, so it must come after the lookups; the array holds the
    // four views that need detaching later.
    clickViews = new View[] {target.email, target.privacy, target.rate, target.share};
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFrag target = this.target;
    // Can be used only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call stops at the check above.
    this.target = null;

    target.rate = null;
    target.share = null;
    target.privacy = null;
    target.email = null;
    target.shutter = null;
    target.flipselfie = null;
    target.watermark = null;

    // Detaching the shared listener stops a late click on these views from reaching a fragment
    // whose views are gone.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
