/*
 * Binds in its constructor and clears in unbind. The constructor looks up every CameraFrag view
 * field from the given root view. It then attaches one shared debouncing listener to each id in
 * CLICK_IDS and keeps those views so that unbind can detach them. unbind nulls the target
 * reference first, then every field, then the listeners, so the fragment holds no views once its
 * view is gone. A few fields are bound to ids with other names: setting to ivSetting, ivSticker to
 * ivFrames and frontflashlayout to frontflash.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.component.FocusView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.CameraGLSurfaceView;

/**
 * Binds CameraFrag's view fields and sends the clicks of its @OnClick ids to onClick. Each lookup
 * is required, so a missing id or a view of another type fails at bind time.
 */
public class CameraFrag_ViewBinding implements Unbinder {
  /**
   * Holds 19 ids. Adding an id here is enough to route its clicks to onClick. Some of these ids,
   * such as ivFilter and grid, are also bound to fields; the others, such as ivBack and ivRandom,
   * have no field.
   */
  private static final int[] CLICK_IDS = {R.id.filterbasic, R.id.filtercolor, R.id.filterclassic, R.id.grid, R.id.ivBack, R.id.ivCloseFilter,
        R.id.ivCloseFrames, R.id.ivFilter, R.id.ivFlash, R.id.ivFrames, R.id.ivGallery, R.id.ivRandom,
        R.id.ivSetting, R.id.ivSwitchCamera, R.id.ivTimer, R.id.time1sec, R.id.time2sec, R.id.timemanual,
        R.id.touchmode};

  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CameraFrag target;

  /**
   * Sized from CLICK_IDS, so index i holds the view found for CLICK_IDS[i].
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public CameraFrag_ViewBinding(final CameraFrag target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
    // These four are taken as plain View with no type check, so they match a view of any class.
    target.ivFilter = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter'");
    target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
    target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
    target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
    target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    target.ivCapture = Utils.findRequiredViewAsType(source, R.id.ivCapture, "field 'ivCapture'", ImageView.class);
    target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
    target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", ProgressBar.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
    target.filterpercentage = Utils.findRequiredViewAsType(source, R.id.filterpercentage, "field 'filterpercentage'", TextView.class);
    target.filtername = Utils.findRequiredViewAsType(source, R.id.filtername, "field 'filtername'", TextView.class);
    target.capture_recycler = Utils.findRequiredViewAsType(source, R.id.capture_recycler, "field 'capture_recycler'", RecyclerView.class);
    // The field setting is bound to the id ivSetting.
    target.setting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'setting'", ImageView.class);
    target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
    target.touchmode = Utils.findRequiredViewAsType(source, R.id.touchmode, "field 'touchmode'", ImageView.class);
    target.timertext = Utils.findRequiredViewAsType(source, R.id.timertext, "field 'timertext'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", ImageView.class);
    target.splash = Utils.findRequiredViewAsType(source, R.id.splash, "field 'splash'", ImageView.class);
    target.circular = Utils.findRequiredViewAsType(source, R.id.circular, "field 'circular'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", ImageView.class);
    target.noneicon = Utils.findRequiredViewAsType(source, R.id.noneicon, "field 'noneicon'", ImageView.class);
    target.gradientlayout = Utils.findRequiredViewAsType(source, R.id.gradientlayout, "field 'gradientlayout'", RelativeLayout.class);
    target.time1sec = Utils.findRequiredViewAsType(source, R.id.time1sec, "field 'time1sec'", TextView.class);
    target.time2sec = Utils.findRequiredViewAsType(source, R.id.time2sec, "field 'time2sec'", TextView.class);
    target.timemanual = Utils.findRequiredViewAsType(source, R.id.timemanual, "field 'timemanual'", TextView.class);
    target.ivTimer = Utils.findRequiredViewAsType(source, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
    target.timeinterval = Utils.findRequiredViewAsType(source, R.id.timeinterval, "field 'timeinterval'", TextView.class);
    // The field frontflashlayout is bound to the id frontflash.
    target.frontflashlayout = Utils.findRequiredViewAsType(source, R.id.frontflash, "field 'frontflashlayout'", RelativeLayout.class);
    target.filterclassic = Utils.findRequiredViewAsType(source, R.id.filterclassic, "field 'filterclassic'", TextView.class);
    target.filterbasic = Utils.findRequiredViewAsType(source, R.id.filterbasic, "field 'filterbasic'", TextView.class);
    target.filtercolor = Utils.findRequiredViewAsType(source, R.id.filtercolor, "field 'filtercolor'", TextView.class);
    target.settinglayout = Utils.findRequiredViewAsType(source, R.id.settinglayout, "field 'settinglayout'", LinearLayout.class);
    // The field ivSticker is bound to the id ivFrames, the same view that is a click target below.
    target.ivSticker = Utils.findRequiredViewAsType(source, R.id.ivFrames, "field 'ivSticker'", ImageView.class);
    // The id ivGallery is bound as a TextView.
    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.ivGallery, "field 'ivGallery'", TextView.class);

    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every id in CLICK_IDS goes to this one onClick, which has to tell the views apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    };
    // Each click view is looked up as required, so a missing click id also fails at bind time. The
    // text "method 'onClick'" is the label shown in that error.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local first, so the field can be cleared before the views are
    // released.
    CameraFrag target = this.target;
    // Can be used only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views after its view hierarchy is destroyed.
    target.mCameraView = null;
    target.rvFilters = null;
    target.rvFrames = null;
    target.recordProgress = null;
    target.ivFilter = null;
    target.contCapture = null;
    target.contFilter = null;
    target.contFrames = null;
    target.ivFrameNumber = null;
    target.ivFlash = null;
    target.ivCapture = null;
    target.focusViewFrame = null;
    target.progressBarForTimer = null;
    target.sbValue = null;
    target.filterpercentage = null;
    target.filtername = null;
    target.capture_recycler = null;
    target.setting = null;
    target.ivClickAnimation = null;
    target.touchmode = null;
    target.timertext = null;
    target.progressBar = null;
    target.grid = null;
    target.splash = null;
    target.circular = null;
    target.linear = null;
    target.noneicon = null;
    target.gradientlayout = null;
    target.time1sec = null;
    target.time2sec = null;
    target.timemanual = null;
    target.ivTimer = null;
    target.timeinterval = null;
    target.frontflashlayout = null;
    target.filterclassic = null;
    target.filterbasic = null;
    target.filtercolor = null;
    target.settinglayout = null;
    target.ivSticker = null;
    target.ivGallery = null;

    // Removing the listeners stops the views from calling into the fragment after unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // A second unbind stops at the target check, before this array would be read.
    clickViews = null;
  }
}
