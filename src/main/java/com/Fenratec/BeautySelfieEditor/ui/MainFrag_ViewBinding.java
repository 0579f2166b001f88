/*
 * Binds MainFrag's own views after the base binding has bound the shared collage views. The
 * constructor stores the required views in the fragment's fields and gives every click id one
 * shared listener that forwards to onClick. unbind clears those fields and listeners, then calls
 * the base unbind.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Fenratec.BeautySelfieEditor.R;

/**
 * Binds MainFrag's own views on top of BaseCollageFragment's, and sends the clicks of its
 * @OnClick ids to onClick.
 */
public class MainFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * ivGoToMain is both a field and a click target, so it is looked up twice.
   */
  private static final int[] CLICK_IDS = {R.id.ivBackShare, R.id.ivDone, R.id.ivSave, R.id.ivShare,
      R.id.ivInstagram, R.id.done, R.id.delete, R.id.ivGoToMain};

  private MainFrag target;

  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MainFrag_ViewBinding(final MainFrag target, View source) {
    super(target, source);

    this.target = target;

    target.ivGoToMain = Utils.findRequiredView(source, R.id.ivGoToMain, "field 'ivGoToMain' and method 'onClick'");
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);

    // One debouncing listener serves all ids, so quick repeated taps reach onClick once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    MainFrag target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoToMain = null;
    target.tvSaved = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    // The base views are released last, after this class's own.
    super.unbind();
  }
}
