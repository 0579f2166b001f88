package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Stand-in for the sticker base class of com.xiaopo.flying.sticker (StickerView library): a
 * small working replacement, not a rebuild. A sticker has a size, an alpha and a matrix that
 * places it in its StickerView.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private int alpha = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker, placed by its matrix. */
    public abstract void draw(Canvas canvas);

    public int getAlpha() {
        return alpha;
    }

    /** Alpha 0–255. */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** True when the point (view coordinates) lies on the sticker's bounds after its matrix. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
