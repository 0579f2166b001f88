package com.Fenratec.BeautySelfieEditor.component;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap by scaling it down and back up with filtering, which averages neighbouring
 * pixels.
 */
public class BlurBuilder {
    /**
     * The share of each side kept in the small copy; smaller blurs more.
     */
    private static final float BITMAP_SCALE = 0.1f;

    /**
     * Returns a new bitmap of the same size; the given one is left as it is.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), true);
        small.recycle();
        return blurred;
    }
}
