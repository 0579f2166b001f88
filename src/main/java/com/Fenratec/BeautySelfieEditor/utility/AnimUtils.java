package com.Fenratec.BeautySelfieEditor.utility;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * The app's view animations. Each hands the view to its callback (may be null) when it ends.
 * End actions are set with withEndAction, which belongs to that one animation only.
 */
public class AnimUtils {
    private static final long PULSE_DURATION = 150;
    private static final long SLIDE_DURATION = 300;
    private static final long ROTATE_DURATION = 500;
    private static AnimUtils animUtils;
    /**
     * True while a pulse runs; MainFrag drops taps meanwhile.
     */
    public boolean animationRunning;

    private AnimUtils() {
    }

    public static AnimUtils getInstance() {
        if (animUtils == null)
            animUtils = new AnimUtils();
        return animUtils;
    }

    /**
     * Scales the view up and back, then runs the callback.
     */
    public void pulseAnimation(final View view, final ICallBack callBack) {
        animationRunning = true;
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(PULSE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                atEnd(view.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_DURATION), view, new Runnable() {
                    @Override
                    public void run() {
                        animationRunning = false;
                    }
                }, callBack);
            }
        });
    }

    /**
     * Shows the view and slides it up into place from below its own height.
     */
    public void slideInUpAnimation(View view, ICallBack callBack) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        atEnd(view.animate().translationY(0).setDuration(SLIDE_DURATION), view, null, callBack);
    }

    /**
     * Slides the view down by its height; it ends there, INVISIBLE.
     */
    public void slideOutDownAnimation(final View view, ICallBack callBack) {
        atEnd(view.animate().translationY(view.getHeight()).setDuration(SLIDE_DURATION), view, new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
            }
        }, callBack);
    }

    /**
     * Shows the view, turns it out to the upper right around its bottom right corner while it
     * fades, then hides it and restores it.
     */
    public void rotateOutUpRightAnimation(final View view, ICallBack callBack) {
        view.setVisibility(View.VISIBLE);
        view.setPivotX(view.getWidth());
        view.setPivotY(view.getHeight());
        view.setRotation(0);
        view.setAlpha(1f);
        atEnd(view.animate().rotation(90).alpha(0f).setDuration(ROTATE_DURATION), view, new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                view.setRotation(0);
                view.setAlpha(1f);
            }
        }, callBack);
    }

    /**
     * When animator ends: first after (may be null), then callBack (may be null) with the view.
     */
    private void atEnd(ViewPropertyAnimator animator, final View view, final Runnable after,
                       final ICallBack callBack) {
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                if (after != null)
                    after.run();
                if (callBack != null)
                    callBack.onComplete(view);
            }
        });
    }
}
