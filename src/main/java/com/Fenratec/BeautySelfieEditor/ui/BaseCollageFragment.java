/*
 * Base fragment for collage screens that holds the bound views, the shared utility singletons and
 * the layout-definition state that subclasses use. onCreate reads the selected image paths and the
 * watermark flag from the arguments and fetches the singletons. onViewCreated then sets up the
 * action bar and gives the watermark list a horizontal layout manager, so a subclass must already
 * have bound the views in its onCreateView. onDestroy releases the items of the previous layout
 * definition. TrimBitmap is a static helper that crops a bitmap to the box around its
 * non-transparent pixels.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.adapter.LayoutDefAdapter;
import com.Fenratec.BeautySelfieEditor.baseclass.BaseActivity;
import com.Fenratec.BeautySelfieEditor.model.LayoutDefinition;
import com.Fenratec.BeautySelfieEditor.utility.AnimUtils;
import com.Fenratec.BeautySelfieEditor.utility.AppUtilityMethods;
import com.Fenratec.BeautySelfieEditor.utility.ImageUtility;
import com.xiaopo.flying.sticker.StickerView;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {
    public static final String ACTION_EDIT = "ACTION_EDIT";
    public static final String ACTION_FILTER = "ACTION_FILTER";
    public LayoutDefinition selectedDefinitionInAdapter;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.watermark)
    ImageView waterMark;
    @BindView(R.id.frame)
    protected FrameLayout frameLayoutCollage;
    @BindView(R.id.watermark_recycle)
    protected RecyclerView watermark_recycle;
    @BindView(R.id.watermarklayout)
    LinearLayout watermarklayout;
    @BindView(R.id.stickerView)
    StickerView stickerView;
    @BindView(R.id.stickerview)
    LinearLayout stickerview;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.stickerlayout)
    LinearLayout stickerlayout;
    @BindView(R.id.alphaseek)
    SeekBar alphaseek;
    /**
     * Records which panel is currently slid in. MainFrag compares it with watermarklayout and
     * stickerlayout to decide what a tap or a back press closes, and resets it to null when the
     * panel slides out.
     */
    protected View visibleView;
    protected LayoutDefAdapter defAdapter;
    protected ImageUtility imageUtility;
    /**
     * Size that setLayoutParams passes to LayoutDefinition.setWidthHeight together with
     * frameLayout.
     */
    protected Point pointView;
    boolean isWaterMark;
    protected DisplayMetrics metrics;
    protected FrameLayout frameLayoutChild;
    protected AnimUtils animUtils;
    /**
     * Layout whose items destroyBitmaps releases when the fragment is destroyed; a null value
     * means there is nothing to release.
     */
    protected LayoutDefinition oldSelectedLayoutDefinition;
    protected AppUtilityMethods appUtilityMethods;
    protected ArrayList<String> imagesPaths;

    /**
     * Scans inward from each edge and stops at the first column or row holding any pixel whose
     * color int is not 0 (Color.TRANSPARENT), then cuts out that box. The whole ARGB value is
     * compared, so a pixel with alpha 0 but a nonzero color still counts as content. Example: a
     * 5x4 image with content only in columns 1..3 of row 2 gives smallX=1, largeX=3, smallY=2 and
     * largeY=2, so the result is a 3x1 crop taken at (1,2).
     */
    public static Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        int smallX = 0;
        int largeX = -1;
        int smallY = 0;
        int largeY = -1;

        // TRIM WIDTH - LEFT
        boolean startWidth = false;
        // The outer loop condition tests the flag, so the inner break ends both loops at the first
        // column that has content.
        for (int x = 0; x < imgWidth && !startWidth; x++) {
            for (int y = 0; y < imgHeight; y++) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    smallX = x;
                    startWidth = true;
                    break;
                }
            }
        }

        // TRIM WIDTH - RIGHT
        startWidth = false;
        for (int x = imgWidth - 1; x >= 0 && !startWidth; x--) {
            for (int y = 0; y < imgHeight; y++) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    largeX = x;
                    startWidth = true;
                    break;
                }
            }
        }

        // TRIM HEIGHT - TOP
        boolean startHeight = false;
        for (int y = 0; y < imgHeight && !startHeight; y++) {
            for (int x = 0; x < imgWidth; x++) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    smallY = y;
                    startHeight = true;
                    break;
                }
            }
        }

        // TRIM HEIGHT - BOTTOM
        startHeight = false;
        for (int y = imgHeight - 1; y >= 0 && !startHeight; y--) {
            for (int x = 0; x < imgWidth; x++) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    largeY = y;
                    startHeight = true;
                    break;
                }
            }
        }

        // The last content column and row are inside the box. If every pixel is 0, the bounds
        // stay at their starting values and the width and height passed here are 0, which
        // Bitmap.createBitmap rejects with IllegalArgumentException.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks are needed; without arguments or without the key, imagesPaths stays null.
        if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");
        }
        // When the argument or the bundle is absent, isWaterMark defaults to true, so the watermark is enabled.
        isWaterMark=getArguments() == null || getArguments().getBoolean("isWaterMark",true);
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
        animUtils = AnimUtils.getInstance();
    }

    /**
     * The host must be a BaseActivity, because any other activity makes this cast throw
     * ClassCastException.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).showMenuDone(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the items of the previous layout before the superclass teardown runs.
        destroyBitmaps();
        super.onDestroy();
    }

    /**
     * Expects the views bound in the subclass's onCreateView, because watermark_recycle is used
     * here; metrics stays null until this method runs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onViewCreated(view, savedInstanceState);
        metrics = appUtilityMethods.getDisplayMatrics(getActivity());
        watermark_recycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

    }

    protected void setLayoutDef(LayoutDefinition layoutDef, boolean forceApply) {

    }

    protected void destroyBitmaps() {
        // Null before any layout has been kept, in which case there is nothing to release.
        if (oldSelectedLayoutDefinition != null) {
            oldSelectedLayoutDefinition.destroyItems();
        }
    }

    /**
     * Lets the definition size frameLayout against pointView, then returns frameLayout's own
     * layout params object as it is after that change.
     */
    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinition selectedLayoutDefinition) {
        selectedLayoutDefinition.setWidthHeight(frameLayout, pointView);
        return frameLayout.getLayoutParams();
    }
}
