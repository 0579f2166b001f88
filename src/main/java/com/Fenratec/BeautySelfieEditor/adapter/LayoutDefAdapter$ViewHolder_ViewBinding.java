/*
 * Binds a LayoutDefAdapter.ViewHolder to its row. The constructor finds the image view, the frame
 * and the separator view, and throws if any is missing. Frame clicks go through a debouncing
 * listener to the holder's onClick. unbind clears those three fields and the click listener.
 */
package com.Fenratec.BeautySelfieEditor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Fenratec.BeautySelfieEditor.R;

public class LayoutDefAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LayoutDefAdapter.ViewHolder target;

  private View frameView;

  @UiThread
  public LayoutDefAdapter$ViewHolder_ViewBinding(final LayoutDefAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The separator is bound as a plain View because the adapter only changes its visibility.
    target.tvSaperator = Utils.findRequiredView(source, R.id.tvSaperator, "field 'tvSaperator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LayoutDefAdapter.ViewHolder target = this.target;
    // A repeat call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;
    target.tvSaperator = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
