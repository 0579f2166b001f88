package com.Fenratec.BeautySelfieEditor.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.Fenratec.BeautySelfieEditor.model.Frame;

/**
 * Shows on the camera preview the part that the next shot fills: the largest centred box of the
 * frame's aspect ratio stays clear and the rest is dimmed. A frame without a size, as in the free
 * layout, leaves the whole preview clear.
 */
public class FocusView extends View {
    private final Paint dimPaint = new Paint();
    private Frame frame;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(120, 0, 0, 0));
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null || !(frame.width > 0 && frame.height > 0)) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float ratio = frame.width / frame.height;
        float boxWidth = width;
        float boxHeight = width / ratio;
        if (boxHeight > height) {
            boxHeight = height;
            boxWidth = height * ratio;
        }
        float left = (width - boxWidth) / 2;
        float top = (height - boxHeight) / 2;
        canvas.drawRect(0, 0, width, top, dimPaint);
        canvas.drawRect(0, top + boxHeight, width, height, dimPaint);
        canvas.drawRect(0, top, left, top + boxHeight, dimPaint);
        canvas.drawRect(left + boxWidth, top, width, top + boxHeight, dimPaint);
    }
}
