package com.Fenratec.BeautySelfieEditor.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Decoding, saving and output paths of the app's pictures.
 */
public class ImageUtility {
    private static ImageUtility imageUtility;
    /**
     * Stamp of the last name given out and how many were given out with it, so two calls in the
     * same millisecond still get two names.
     */
    private String lastStamp;
    private int stampCount;

    private ImageUtility() {
    }

    public static ImageUtility getInstance() {
        if (imageUtility == null)
            imageUtility = new ImageUtility();
        return imageUtility;
    }

    /**
     * Draws the view as it is now into a new bitmap; null while the view has no size.
     */
    public Bitmap loadBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public File getOutputMediaFile(Context context, String ext) {
        return getOutputMediaFile(context, null, ext);
    }

    /**
     * A new file name in Pictures/APP_NAME, or in its sub folder when folder is not null. The
     * file itself is not created. context is not used and may be null.
     */
    public synchronized File getOutputMediaFile(Context context, String folder, String ext) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Constants.APP_NAME + (folder != null ? "/" + folder : ""));
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        stampCount = stamp.equals(lastStamp) ? stampCount + 1 : 0;
        lastStamp = stamp;
        File file;
        while ((file = new File(dir, "IMG_" + stamp + (stampCount > 0 ? "_" + stampCount : "") + ext)).exists())
            stampCount++;
        return file;
    }

    /**
     * Writes bitmap as a JPEG at quality 100 and returns path, or null when nothing was written.
     */
    public String saveBitmapToPath(Bitmap bitmap, String path) {
        if (bitmap == null || path == null)
            return null;
        File file = new File(path);
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? path : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void updateGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * One fixed file in the app's cache, overwritten by each share.
     */
    public String getExternalTempPath(Context context) {
        return new File(context.getCacheDir(), "share_temp.jpg").getPath();
    }

    /**
     * Decodes path at about reqWidth x reqHeight (at least that, halving the size while it stays
     * larger; capped by IMAGE_SIZE) and turns it upright by its EXIF orientation. Null when the
     * file can't be decoded.
     */
    public Bitmap checkExifAndManageRotation(String path, int reqWidth, int reqHeight) {
        if (path == null)
            return null;
        int rotation = getExifRotation(path);
        if (rotation == 90 || rotation == 270) {
            // The stored picture is on its side, so its sides are the other way round.
            int temp = reqWidth;
            reqWidth = reqHeight;
            reqHeight = temp;
        }
        reqWidth = reqWidth <= 0 ? Constants.IMAGE_SIZE : Math.min(reqWidth, Constants.IMAGE_SIZE);
        reqHeight = reqHeight <= 0 ? Constants.IMAGE_SIZE : Math.min(reqHeight, Constants.IMAGE_SIZE);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight)
            sampleSize *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || rotation == 0)
            return bitmap;
        Bitmap rotated = rotateBitmap(bitmap, rotation);
        if (rotated != bitmap)
            bitmap.recycle();
        return rotated;
    }

    private int getExifRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Decodes like checkExifAndManageRotation off the main thread and hands the bitmap (or null)
     * to callBack on the main thread. Cancelling the returned task drops the result.
     */
    public AsyncTask fetchBitmapInBackground(final ICallBack callBack, final String path,
                                             final int reqWidth, final int reqHeight) {
        return new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return checkExifAndManageRotation(path, reqWidth, reqHeight);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                callBack.onComplete(bitmap);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The upright picture stretched to exactly width x height; null when it can't be decoded.
     */
    public Bitmap getExactSizeBitmap(String path, int width, int height) {
        Bitmap bitmap = checkExifAndManageRotation(path, width, height);
        if (bitmap == null || width <= 0 || height <= 0)
            return bitmap;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap)
            bitmap.recycle();
        return scaled;
    }

    /**
     * A copy of bitmap turned clockwise by degrees; bitmap itself is left as it is.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
