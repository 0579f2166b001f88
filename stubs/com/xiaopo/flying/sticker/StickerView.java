/*
 * Keeps stickers in a list and draws them in order above the children, so later stickers lie on
 * top. A down touch picks the topmost sticker under the finger, and later moves translate only
 * that sticker's matrix. A sticker added before the view has a size waits in "unplaced" and is
 * centred in onSizeChanged.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for StickerView of com.xiaopo.flying.sticker: a small working replacement, not a
 * rebuild. Draws its stickers over its children (so they are in a bitmap drawn from the view),
 * picks the top sticker under a finger and drags it. No zoom, rotate, flip or icons.
 */
public class StickerView extends FrameLayout {

    /**
     * Here only the added, deleted, touched-down, clicked and drag-finished callbacks are ever
     * called. The library also calls the zoom, flip and double-tap callbacks from its gestures.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerEdit(@NonNull Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    /** Stickers added before the view had a size; they are centred once it has one. */
    private final List<Sticker> unplaced = new ArrayList<>();
    private Sticker currentSticker;
    private Sticker touchedSticker;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private float downX, downY, lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The new sticker starts centred and becomes the current one. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        unplaced.add(sticker);
        placeStickers();
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) {
            return false;
        }
        unplaced.remove(sticker);
        if (currentSticker == sticker) {
            currentSticker = null;
        }
        if (touchedSticker == sticker) {
            touchedSticker = null;
        }
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    public void removeAllStickers() {
        stickers.clear();
        unplaced.clear();
        currentSticker = null;
        touchedSticker = null;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    /** When constrained, a dragged sticker's centre stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    private void placeStickers() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        for (Sticker s : unplaced) {
            s.getMatrix().setTranslate((getWidth() - s.getWidth()) / 2f, (getHeight() - s.getHeight()) / 2f);
        }
        unplaced.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeStickers();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
    }

    /** A finger that goes down on a sticker is taken from the children, which lie under the stickers. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && findSticker(event.getX(), event.getY()) != null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedSticker = findSticker(x, y);
                if (touchedSticker == null) {
                    return super.onTouchEvent(event);
                }
                currentSticker = touchedSticker;
                downX = lastX = x;
                downY = lastY = y;
                if (listener != null) {
                    listener.onStickerTouchedDown(touchedSticker);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedSticker == null) {
                    return super.onTouchEvent(event);
                }
                drag(touchedSticker, x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedSticker == null) {
                    return super.onTouchEvent(event);
                }
                Sticker sticker = touchedSticker;
                touchedSticker = null;
                if (listener != null) {
                    if (Math.hypot(x - downX, y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        listener.onStickerClicked(sticker);
                    } else {
                        listener.onStickerDragFinished(sticker);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                boolean hadSticker = touchedSticker != null;
                touchedSticker = null;
                return hadSticker || super.onTouchEvent(event);
            default:
                return touchedSticker != null || super.onTouchEvent(event);
        }
    }

    private void drag(Sticker sticker, float dx, float dy) {
        if (constrained) {
            float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
            sticker.getMatrix().mapPoints(centre);
            // The centre is clamped to 0..width and 0..height. For example, with the centre at
            // x=10 and dx=-30, dx becomes -10.
            dx = Math.max(0, Math.min(getWidth(), centre[0] + dx)) - centre[0];
            dy = Math.max(0, Math.min(getHeight(), centre[1] + dy)) - centre[1];
        }
        sticker.getMatrix().postTranslate(dx, dy);
        invalidate();
    }
}
