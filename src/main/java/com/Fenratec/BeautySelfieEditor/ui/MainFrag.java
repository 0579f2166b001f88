/*
 * Result screen that lets the user add stickers and a watermark over the rendered collage, save it
 * to the gallery and share it. A tap on a toolbar id runs its action only after a pulse animation
 * finishes, and then dispatches by view id. Save and share both render frameLayout to a bitmap
 * through ImageUtility. visibleView records which bottom panel is open, and this fragment's
 * onBackPressed closes panels one at a time before it pops the back stack. url holds the last
 * saved file, so repeat saves overwrite it until the sticker panel is opened again.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.adapter.DrawAdapter;
import com.Fenratec.BeautySelfieEditor.baseclass.BaseActivity;
import com.Fenratec.BeautySelfieEditor.gpuImagePlusHelper.EffectsHelper;
import com.Fenratec.BeautySelfieEditor.utility.AppUtilityMethods;
import com.Fenratec.BeautySelfieEditor.utility.ICallBack;
import com.Fenratec.BeautySelfieEditor.utility.OrientationSensor;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;

public class MainFrag extends PhotoGridFrag {
    private Handler handler;
    OrientationSensor orientationSensor;
    /**
     * Screen size taken in onCreate; its x value is passed to DrawAdapter as the width.
     */
    Point heightwidth;
    @BindView(R.id.ivGoToMain)
    View ivGoToMain;
    /**
     * Path of the last successful save; null means the next save creates a new file.
     */
    private String url;
    @BindView(R.id.tvSaved)
    TextView tvSaved;
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }
            onSaveClick();
            tvSaved.setVisibility(View.VISIBLE);
            tvSaved.animate().setDuration(500).setStartDelay(1000).alpha(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tvSaved.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The activity is attached by the time onCreate runs, so getActivity is usable here.
        heightwidth = AppUtilityMethods.getInstance().getScreenHeightWidth(getActivity());
        // Created here, started in onResume and stopped in onPause.
        orientationSensor = new OrientationSensor(getActivity(), SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * The host must be a MainActivity, because showMenuDone and showAdView are called through that
     * cast; the action bar is hidden on this screen. Views are bound before the method returns so
     * that the superclass onViewCreated can use them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).showMenuDone(false);
        ((MainActivity) getActivity()).showAdView();
        View view = inflater.inflate(R.layout.frag_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter reports the tapped item as an Integer index into EffectsHelper.watermarks,
        // which the callback unboxes and shows; any other type would throw ClassCastException.
        DrawAdapter drawAdapter = new DrawAdapter(getActivity(), EffectsHelper.watermarks, heightwidth.x, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                waterMark.setImageResource(EffectsHelper.watermarks[((int) object)]);
            }
        });
        watermark_recycle.setAdapter(drawAdapter);

        waterMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is offered only when the watermark is enabled.
                if (isWaterMark) {
                    toggleWatermarkPicker();
                }
            }
        });
    }

    /**
     * Taps that arrive while animUtils reports a running animation are dropped, so a second action
     * cannot start during another button's pulse.
     */
    @OnClick({R.id.ivBackShare, R.id.ivDone, R.id.ivSave, R.id.ivShare, R.id.ivInstagram, R.id.done, R.id.delete, R.id.ivGoToMain})
    protected void onClick(final View view) {
        if (!animUtils.animationRunning) {
            handleClick(view);
        }
    }

    private void handleClick(final View view) {
        // The action runs in the pulse callback, so it happens after the animation ends rather
        // than at tap time.
        animUtils.pulseAnimation(view, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                switch (view.getId()) {
                    case R.id.ivInstagram: {
                        // Renders with the watermark shown if it is enabled; the path may be null
                        // and is passed on unchanged.
                        String path = saveToTempPath(true);
                        appUtilityMethods.shareImageOnInstagram(getActivity(), path, ivGoToMain, "image/*");
                        break;
                    }
                    case R.id.ivGoToMain: {
                        // Toggles the sticker panel, and when the watermark is enabled it is
                        // hidden in both directions.
                        if (isWaterMark) {
                            waterMark.setVisibility(View.GONE);
                        }
                        if (visibleView == stickerlayout) {
                            stickerview.setVisibility(View.GONE);
                            animUtils.slideOutDownAnimation(stickerlayout, null);
                            visibleView = null;
                        } else {
                            // Clearing url makes the next save write a new file instead of
                            // overwriting the previous one.
                            url = null;
                            showView(stickerlayout);
                        }
                        break;
                    }
                    case R.id.ivBackShare:
                        getActivity().onBackPressed();
                        break;
                    case R.id.ivDone: {
                        // Calls this fragment's back handling, not the activity's, so an open
                        // panel closes before anything is popped.
                        MainFrag.this.onBackPressed();
                        break;
                    }
                    case R.id.ivSave: {
                        onSaveClick();
                        tvSaved.setVisibility(View.VISIBLE);
                        // The saved label stays visible for 700 ms.
                        tvSaved.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvSaved.setVisibility(View.GONE);
                            }
                        }, 700);
                        break;
                    }
                    case R.id.ivShare: {
                        String path = saveToTempPath(true);
                        appUtilityMethods.shareImage(getActivity(), path, null, "image/*");
                        break;
                    }
                    case R.id.delete: {
                        Sticker sticker = stickerView.getCurrentSticker();
                        // Only drawable stickers are removed; stickers of any other type stay.
                        if (sticker != null && sticker instanceof DrawableSticker) {

                            stickerView.remove(sticker);
                            stickerView.invalidate();
                        }
                        break;
                    }
                    case R.id.done: {
                        if (isWaterMark) {
                            waterMark.setVisibility(View.VISIBLE);
                        }
                        // Unlike a back press, done keeps the stickers: they are locked and the
                        // touch listener is removed so they stay in the render, and the watermark
                        // comes back if it is enabled.
                        stickerView.setLocked(true);
                        stickerview.setVisibility(View.GONE);
                        stickerView.setOnTouchListener(null);
                        animUtils.slideOutDownAnimation(stickerlayout, null);
                        visibleView = null;
                        break;
                    }

                }
            }
        });
    }

    /**
     * Renders frameLayout and writes it, the first time to a new .jpg from getOutputMediaFile and
     * after that over url. Example: the first save yields path P and sets url to P, and the next
     * save rewrites P. If rendering returns null or the write returns null, url and the gallery
     * are left unchanged.
     */
    public void onSaveClick() {
        String path;
        Bitmap bmp = imageUtility.loadBitmapFromView(frameLayout);
        if (bmp != null) {
            if (url == null) {
                path = imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath();
                path = imageUtility.saveBitmapToPath(bmp, path);
            } else {
                path = imageUtility.saveBitmapToPath(bmp, url);
            }
            if (path != null) {
                // The gallery is told about the file only after a write that returned a path.
                imageUtility.updateGallery(getActivity(), path);
                url = path;
            }
        }
    }

    /**
     * With withWaterMark true, the watermark visibility follows isWaterMark; with it false, it is
     * always hidden. Output goes to a temp path, and the method may return null, for example when
     * no bitmap could be rendered.
     */
    public String saveToTempPath(boolean withWaterMark) {
        // Visibility is set before rendering so that the bitmap reflects it, and it is not
        // restored when the method returns.
        String path = null;
        if (withWaterMark) {
            if (isWaterMark) {
                waterMark.setVisibility(View.VISIBLE);
            } else {
                waterMark.setVisibility(View.GONE);
            }
        } else {
            waterMark.setVisibility(View.GONE);
        }
        Bitmap bmp = imageUtility.loadBitmapFromView(frameLayout);
        if (bmp != null) {
            path = imageUtility.getExternalTempPath(getActivity());
            path = imageUtility.saveBitmapToPath(bmp, path);
        }
        return path;

    }

    /**
     * Closes the innermost open layer: first the watermark panel, then the stickerview layout
     * inside the sticker panel, then the sticker panel itself. Only when nothing is open does it
     * pop the back stack.
     */
    public void onBackPressed() {
        if (visibleView == watermarklayout) {
            animUtils.slideOutDownAnimation(watermarklayout, null);
            visibleView = null;
        } else if (visibleView == stickerlayout) {
            if (stickerview.getVisibility() == View.VISIBLE) {
                stickerview.setVisibility(View.GONE);
            } else {
                if (isWaterMark) {
                    waterMark.setVisibility(View.GONE);
                }
                // Backing out of the sticker panel discards every sticker, whereas the done button
                // keeps them.
                stickerView.removeAllStickers();
                stickerView.setOnTouchListener(null);
                stickerView.setLocked(true);
                animUtils.slideOutDownAnimation(stickerlayout, null);
                visibleView = null;
            }

        } else {
            getFragmentManager().popBackStack();
        }

    }

    @Override
    public void onPause() {
        // The sensor runs only while the fragment is resumed.
        orientationSensor.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        orientationSensor.start(true);
        super.onResume();
    }
}
