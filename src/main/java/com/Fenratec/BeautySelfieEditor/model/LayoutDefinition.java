/*
 * Holds one collage layout: the canvas size, its list of Frame cells, a shape derived from the
 * size, and the paths of an optional foreground overlay and a preview thumbnail. The constructor
 * derives the shape through setshape once width and height are set. getForegroundDrawable wraps
 * the bitmap from getForegroundBitmap, and both are cached lazily in transient fields, so Java
 * serialization skips them and they are decoded again after a read. destroyItems releases that
 * cache together with each frame's bitmaps and pending task. setWidthHeight sizes a view by
 * fitting the canvas aspect ratio inside a viewport with getWidthHeight.
 */
package com.Fenratec.BeautySelfieEditor.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to hold the information which is needed to create a
 * collage.
 */
public class LayoutDefinition implements Serializable {
    public boolean isSelected;
    public String previewPath;
    /**
     * updateValues copies isDownloading and progress together with both paths and the frames list,
     * but not isSelected.
     */
    public boolean isDownloading;
    public int progress;
    /**
     * A digits-only string is read as a drawable resource id and anything else as a file path, as
     * getForegroundBitmap shows; null means the layout has no foreground.
     */
    public String framePath;
    public List<String> categoryName = new ArrayList<String>();
    String DRAWABLE_PREFIX = "drawable://";
    public List<Frame> frames = new ArrayList<Frame>();
    /**
     * Derived from width and height by setshape, never set from outside the shown code.
     */
    public LayoutShape shape;
    /**
     * Boxed Floats that setshape unboxes, so both must be set before it runs, as the private
     * constructor does.
     */
    public Float width;
    public Float height;
    /**
     * filterWithImageCount compares this with the number of selected images, not with
     * frames.size().
     */
    public Integer framesCount;
    public Integer layoutID;
    /**
     * transient fields are not written by ObjectOutputStream, so after deserialization they are
     * null and the getters rebuild them on demand.
     */
    private transient Drawable foregroundDrawable;
    private transient Bitmap foregroundBitmap;

    /**
     * shape is computed last because setshape reads the width and height assigned just above.
     */
    private LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, float width, float height,
                             int framesCount) {
        this.layoutID = layoutID;
        this.frames = frames;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        setshape();
    }

    /**
     * frames is assigned by reference, so both definitions then share the same list and the same
     * Frame objects.
     */
    public void updateValues(LayoutDefinition layoutDefinition) {
        this.framePath = layoutDefinition.framePath;
        this.previewPath = layoutDefinition.previewPath;
        this.isDownloading = layoutDefinition.isDownloading;
        this.progress = layoutDefinition.progress;
        this.frames = layoutDefinition.frames;
    }

    /**
     * A null view is ignored; the canvas size is truncated to ints before the fit is computed.
     */
    public void setWidthHeight(View frameShapeView, Point viewPort) {
        if (frameShapeView != null) {
            Point bitmapPoint = new Point(this.width.intValue(), this.height.intValue());
            Point frameViewPoint = getWidthHeight(bitmapPoint, viewPort);
            ViewGroup.LayoutParams params = frameShapeView.getLayoutParams();
            params.width = frameViewPoint.x;
            params.height = frameViewPoint.y;
            frameShapeView.setLayoutParams(params);
        }
    }

    /**
     * Fits the bitmap ratio inside the viewport: a 450x600 canvas in 1080x1920 gives ratio 0.75
     * and height 1440, which fits, so 1080x1440; in 1080x1200 the height 1440 is too tall, so the
     * height becomes 1200 and the width 900.
     */
    public Point getWidthHeight(Point bitmapPoint, Point viewPort) {
        Point frameViewPoint;
        //  For maintaining the aspect ratio
        float bitmapRatio = (float) bitmapPoint.x / bitmapPoint.y;
        float viewAcHeight = viewPort.x / bitmapRatio;
        float viewAcWidth = viewPort.x;
        if (viewAcHeight > viewPort.y) {
            viewAcHeight = viewPort.y;
            viewAcWidth = viewAcHeight * bitmapRatio;
        }
        frameViewPoint = new Point((int) viewAcWidth, (int) viewAcHeight);
        return frameViewPoint;
    }

    /**
     * 450x450 gives 1.0 and SQUARE, 600x450 gives LANDSCAPE, 450x600 gives PORTRAIT; a 0x0 canvas
     * gives 0/0, which is NaN, fails both tests and becomes PORTRAIT.
     */
    public void setshape() {
        if (this.width / this.height == 1.0f) {
            shape = LayoutShape.SQUARE;
        } else if (this.width / this.height > 1.0f) {
            shape = LayoutShape.LANDSCAPE;
        } else {
            shape = LayoutShape.PORTRAIT;
        }
    }

    /**
     * Static layouts pass null for the foreground path, so getForegroundBitmap returns null for
     * them.
     */
    public LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, String forgroundAssetPath,
                            @NonNull String previewPath, float width, float height, int framesCount) {
        this(layoutID, frames, width, height, framesCount);
        this.framePath = forgroundAssetPath;
        this.previewPath = previewPath;
    }

    /**
     * While no bitmap decodes the field stays null, so each later call tries again.
     */
    public Drawable getForegroundDrawable(Resources res) {
        if (foregroundDrawable == null) {
            Bitmap bitmap = getForegroundBitmap(res);
            if (bitmap != null) {
                foregroundDrawable = new BitmapDrawable(res, bitmap);
            }
        }
        return foregroundDrawable;
    }

    /**
     * A digits-only framePath is parsed as a resource id; anything else is a file path for
     * decodeFile. inScaled false keeps the native pixel size with no density
     * scaling. The result is cached until destroyItems.
     */
    public Bitmap getForegroundBitmap(Resources res) {
        if (framePath == null)
            return null;
        if (foregroundBitmap == null) {
            if (TextUtils.isDigitsOnly(framePath)) {
                int drawableId = Integer.parseInt(framePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                // decodeResource returns null when the image cannot be decoded, leaving the cache
                // empty for another attempt.
                foregroundBitmap = BitmapFactory.decodeResource(res,
                        drawableId, options);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeFile(framePath, options);
            }

        }
        return foregroundBitmap;
    }

    /**
     * Makes the longer side equal panelHeight: a 600x450 layout with panelHeight 300 becomes
     * 300x225 and a 450x600 one becomes 225x300.
     */
    private void setWidthAndHeightOfImageView(LayoutDefinition layoutDefinition, int panelHeight, ImageView img) {
        float bitmapAcRatio = layoutDefinition.width / layoutDefinition.height;
        if (layoutDefinition.shape == null) {
            setshape();
        }

        if (layoutDefinition.shape == LayoutShape.LANDSCAPE) {
            img.getLayoutParams().width = panelHeight;
            img.getLayoutParams().height = (int) (img.getLayoutParams().width / bitmapAcRatio);
        } else if (layoutDefinition.shape == LayoutShape.PORTRAIT) {
            img.getLayoutParams().height = panelHeight;
            img.getLayoutParams().width = (int) (img.getLayoutParams().height * bitmapAcRatio);
        } else if (layoutDefinition.shape == LayoutShape.SQUARE) {
            img.getLayoutParams().width = panelHeight;
            img.getLayoutParams().height = panelHeight;
        }
    }

    /**
     * Glide loads asynchronously into img, so the image appears after this method returns.
     */
    public void setImage(ImageView img, Context context, int panelHeight) {
        // Only previews stored as resource ids are loaded
        if (TextUtils.isDigitsOnly(previewPath)) {
            Glide.with(context).
                    load(Integer.parseInt(previewPath))
                    .into(img);
        }
    }

    /**
     * Always fixes the width at panelHeight and derives the height: a 450x600 layout with
     * panelHeight 300 becomes 300x400.
     */
    private void setWidthAndHeightOfImageViewForLibrary(LayoutDefinition layoutDefinition, int panelHeight, ImageView img) {
        float bitmapAcRatio = layoutDefinition.width / layoutDefinition.height;
        if (layoutDefinition.shape == null) {
            setshape();
        }

        img.getLayoutParams().width = panelHeight;
        img.getLayoutParams().height = (int) (img.getLayoutParams().width / bitmapAcRatio);
    }

    /**
     * After this, a recycled bitmap must not be drawn; getForegroundBitmap decodes a fresh one on
     * its next call, and a frame's cancelled task is dropped.
     */
    public void destroyItems() {
        destroyBitmap();
        if (foregroundDrawable != null)
            foregroundDrawable = null;
        Frame frame = null;
        for (int i = 0; i < frames.size(); i++) {
            frame = frames.get(i);
            // The isRecycled checks keep a bitmap that was already recycled elsewhere from being
            // recycled twice.
            if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
                frame.bitmap.recycle();
                frame.bitmap = null;
            }
            if (frame.maskImageBitmap != null && !frame.maskImageBitmap.isRecycled()) {
                frame.maskImageBitmap.recycle();
                frame.maskImageBitmap = null;
            }

            if (frame.asyncTask != null) {
                // cancel(true) also requests interruption of a task that is already running.
                frame.asyncTask.cancel(true);
                frame.asyncTask = null;
            }
        }
    }

    private void destroyBitmap() {
        if (foregroundBitmap != null) {
            foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
    }

    public enum LayoutShape {
        PORTRAIT, SQUARE, LANDSCAPE
    }


}
