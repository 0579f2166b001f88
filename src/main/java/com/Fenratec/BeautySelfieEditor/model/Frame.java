package com.Fenratec.BeautySelfieEditor.model;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * One photo cell of a layout, in the layout's own units. It is serialized with its
 * LayoutDefinition, so the view, the bitmaps and the loading task are transient and come back
 * null after reading.
 */
public class Frame implements Serializable {
    private static final long serialVersionUID = 1L;
    public float x;
    public float y;
    public float width;
    public float height;
    /**
     * Guide image shown on the camera while this frame is the next to shoot; 0 for none.
     */
    public int preImageForCapture;
    public boolean isBlur;
    public String path;
    public String imagePath;
    /**
     * Requested bitmap size in pixels, set when the frame is laid out.
     */
    public int reqWidth;
    public int reqHeight;
    public boolean isEdited;
    public transient ImageView imageView;
    public transient Bitmap bitmap;
    public transient Bitmap maskImageBitmap;
    public transient AsyncTask asyncTask;

    public Frame(float x, float y, float width, float height, int preImageForCapture) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.preImageForCapture = preImageForCapture;
    }

    public void setDetails(String imagePath, ImageView imageView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
    }
}
