/*
 * Wraps one Frame's image in a layout that clips its children to a rounded rectangle on every
 * draw. When the view is marked selected, it then strokes the same rectangle. isSelected stores
 * the flag and asks for a redraw. RADIUS_IN_PIXELS is public and is read on each draw, so a new
 * value shows at the next redraw.
 */
package com.Fenratec.BeautySelfieEditor.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.model.Frame;

/**
 * Holds the image of one collage frame and clips it to rounded corners of RADIUS_IN_PIXELS. A
 * selected frame is outlined in the accent colour.
 */
public class CustomClipView extends FrameLayout {
    /**
     * A value of 0 gives square corners.
     */
    public int RADIUS_IN_PIXELS = 0;
    public final Frame frame;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean selected;

    public CustomClipView(Frame frame, Context context) {
        super(context);
        this.frame = frame;
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(6);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void isSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on each draw, so it follows any change in the view's size.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        // The clip is restored before the outline is drawn, so the stroke is not cut by the
        // rounded clip.
        canvas.restore();
        if (selected) {
            canvas.drawPath(clipPath, selectedPaint);
        }
    }
}
