/*
 * Butter Knife binding for BaseCollageFragment: the constructor finds each bound view by id in the
 * given source hierarchy and stores it in the matching field, and unbind clears those fields
 * again. The target reference marks a binding as live, so each binding can be unbound only once.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Fenratec.BeautySelfieEditor.R;
import com.xiaopo.flying.sticker.StickerView;

public class BaseCollageFragment_ViewBinding implements Unbinder {
    private BaseCollageFragment target;

    /**
     * Runs on the UI thread. Each lookup fails with an exception that names the quoted field if
     * the id is missing from source or the view has another type, so the layout must contain all
     * eleven ids.
     */
    @UiThread
    public BaseCollageFragment_ViewBinding(BaseCollageFragment target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.waterMark = Utils.findRequiredViewAsType(source, R.id.watermark, "field 'waterMark'", ImageView.class);
        target.frameLayoutCollage = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayoutCollage'", FrameLayout.class);
        target.watermark_recycle = Utils.findRequiredViewAsType(source, R.id.watermark_recycle, "field 'watermark_recycle'", RecyclerView.class);
        target.watermarklayout = Utils.findRequiredViewAsType(source, R.id.watermarklayout, "field 'watermarklayout'", LinearLayout.class);
        // stickerView and stickerview differ only in letter case: the first is bound as a
        // StickerView and the second as a LinearLayout.
        target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
        target.stickerview = Utils.findRequiredViewAsType(source, R.id.stickerview, "field 'stickerview'", LinearLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
        target.stickerlayout = Utils.findRequiredViewAsType(source, R.id.stickerlayout, "field 'stickerlayout'", LinearLayout.class);
        target.alphaseek = Utils.findRequiredViewAsType(source, R.id.alphaseek, "field 'alphaseek'", SeekBar.class);
    }

    /**
     * Subclasses that override this method must call super, as CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseCollageFragment target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected while the fragment object lives
        // on; the fields stay null until the next bind.
        target.frameLayout = null;
        target.waterMark = null;
        target.frameLayoutCollage = null;
        target.watermark_recycle = null;
        target.watermarklayout = null;
        target.stickerView = null;
        target.stickerview = null;
        target.viewpager = null;
        target.sliding_tabs = null;
        target.stickerlayout = null;
        target.alphaseek = null;
    }
}
