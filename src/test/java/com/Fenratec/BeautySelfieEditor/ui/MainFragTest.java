/*
 * Robolectric tests of the MainFrag result screen, reached from the camera through goToMainFrag
 * with generated solid-colour photos. They check the collage geometry, JPEG output in
 * Pictures/Amore, share and Instagram intents, the sticker panel and pages, the watermark picker,
 * back-button layering, and the static TrimBitmap helper. open creates one photo per colour and
 * stores the shown fragment in main. saved and near then inspect the output by file listing and by
 * colour tolerance.
 */
package com.Fenratec.BeautySelfieEditor.ui;

import static com.Fenratec.BeautySelfieEditor.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Fenratec.BeautySelfieEditor.AmoreApp;
import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.component.CustomClipView;
import com.Fenratec.BeautySelfieEditor.gpuImagePlusHelper.EffectsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainFragTest {
    private MainActivity activity;
    private MainFrag main;

    /**
     * Writes a 60x60 photo named p0.jpg, p1.jpg and so on for each colour, then opens them with
     * the given layout id and watermark flag. It idles 1000 ms before casting the container's
     * fragment to MainFrag.
     */
    private void open(int layoutID, boolean isWaterMark, int... colors) throws Exception {
        activity = startCamera();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            paths.add(photo("p" + i + ".jpg", 60, 60, colors[i]).getPath());
        }
        activity.goToMainFrag(paths, layoutID, isWaterMark);
        idle(1000);
        main = (MainFrag) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void tapId(int id) {
        tap(main.getView().findViewById(id));
    }

    /**
     * listFiles returns null when the Amore folder does not exist yet, so an empty array lets
     * length checks run before the first save.
     */
    private static File[] saved() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Amore").listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Colours match when the summed absolute RGB differences stay under 30, with alpha ignored,
     * which tolerates JPEG loss. For example, RED against (250,10,5) gives 5+10+5 = 20 and
     * matches.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 30;
    }

    private void openStickerPage(int page) {
        // Selecting the tab changes the pager page; the idle lets that page's fragment load.
        main.sliding_tabs.getTabAt(page).select();
        idle(1000);
    }

    /** The 2x2 layout of four photos is saved as a JPEG, shared by chooser and to Instagram. */
    @Test
    public void resultLaysOutSavesAndShares() throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        open(3, false, colors);
        assertEquals(View.GONE, main.waterMark.getVisibility());
        // Layout 3 is a square 2x2 grid: cell i sits at x = side/2*(i%2) and y = side/2*(i/2).
        // With side 800, cell 3 sits at (400,400). The 1 px tolerance absorbs rounding.
        int side = main.frameLayout.getLayoutParams().width;
        assertEquals(side, main.frameLayout.getLayoutParams().height);
        ViewGroup cells = (ViewGroup) main.frameLayoutCollage.getChildAt(0);
        assertEquals(4, cells.getChildCount());
        for (int i = 0; i < 4; i++) {
            View cell = cells.getChildAt(i);
            assertEquals(side / 2 * (i % 2), cell.getX(), 1);
            assertEquals(side / 2 * (i / 2), cell.getY(), 1);
            assertTrue(((ViewGroup) cell).getChildAt(0) instanceof CustomClipView);
        }

        tapId(R.id.ivSave);
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        Bitmap bmp = BitmapFactory.decodeFile(files[0].getPath());
        int w = bmp.getWidth();
        assertEquals(side, w);
        for (int i = 0; i < 4; i++) {
            // Samples the centre of each quadrant. With w = 800, i = 2 reads (200,600), which must
            // be close to BLUE.
            int pixel = bmp.getPixel(w / 4 + w / 2 * (i % 2), w / 4 + w / 2 * (i / 2));
            assertTrue(Integer.toHexString(pixel), near(colors[i], pixel));
        }

        tapId(R.id.ivShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream is a content: URI rather than a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registering the Instagram package lets the direct share target it by package name.
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        tapId(R.id.ivInstagram);
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, direct.getAction());
        assertEquals("com.instagram.android", direct.getPackage());
        assertNotNull(direct.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Without Instagram nothing is started and a Snackbar says so. */
    @Test
    public void instagramMissingTellsTheUser() throws Exception {
        open(0, false, Color.GRAY);
        tapId(R.id.ivInstagram);
        // Nothing is started when the package is absent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Instagram is not installed", text.getText().toString());
    }

    /** Rule: a second save overwrites the first file; opening the sticker panel starts a new file. */
    @Test
    public void saveAgainOverwritesSameFile() throws Exception {
        open(0, false, Color.GRAY);
        tapId(R.id.ivSave);
        // The second save reuses the first file name, so only one file exists. Opening the sticker
        // panel with ivGoToMain makes the next save write a second file.
        String first = saved()[0].getName();
        tapId(R.id.ivSave);
        assertEquals(1, saved().length);
        assertEquals(first, saved()[0].getName());
        tap(main.ivGoToMain);
        tapId(R.id.ivSave);
        assertEquals(2, saved().length);
    }

    /** Sticker tabs, add from a page, alpha, delete, done locks, and the sticker is saved. */
    @Test
    public void stickersAreAddedEditedAndSaved() throws Exception {
        open(0, false, Color.BLUE);
        tap(main.ivGoToMain);
        assertEquals(View.VISIBLE, main.stickerlayout.getVisibility());
        assertFalse(main.stickerView.isLocked());
        AmoreApp app = (AmoreApp) activity.getApplication();
        assertEquals(10, main.sliding_tabs.getTabCount());
        for (int i = 0; i < 10; i++) {
            // assertSame requires each tab icon to be the very Drawable object held in
            // app.drawablearray, not an equal copy.
            assertSame(app.drawablearray.get(i), main.sliding_tabs.getTabAt(i).getIcon());
        }
        openStickerPage(1);
        assertEquals(View.VISIBLE, main.stickerview.getVisibility());
        assertEquals(1, main.viewpager.getCurrentItem());
        RecyclerView page = null;
        // Finds the child fragment whose "page" argument is 1; its root view is the RecyclerView
        // of that page.
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("page") == 1) {
                page = (RecyclerView) f.getView();
            }
        }
        assertEquals(app.listarray.get(1).size(), page.getAdapter().getItemCount());
        View item = page.findViewHolderForAdapterPosition(0).itemView;
        // Clicking an item adds one sticker. Seek progress 100 becomes alpha 100 unchanged, and
        // delete removes it again.
        item.performClick();
        assertEquals(1, main.stickerView.getStickerCount());
        main.alphaseek.setProgress(100);
        assertEquals(100, main.stickerView.getCurrentSticker().getAlpha());
        tapId(R.id.delete);
        assertEquals(0, main.stickerView.getStickerCount());

        item.performClick();
        // done locks the sticker view and hides the panel while the sticker stays.
        tapId(R.id.done);
        assertTrue(main.stickerView.isLocked());
        assertEquals(1, main.stickerView.getStickerCount());
        assertNotEquals(View.VISIBLE, main.stickerlayout.getVisibility());
        tapId(R.id.ivSave);
        Bitmap bmp = BitmapFactory.decodeFile(saved()[0].getPath());
        // After saving, the corner at (w/8, h/8) is still the blue photo, while the centre is not
        // blue, so the sticker is drawn into the saved image at its centre.
        assertTrue(near(Color.BLUE, bmp.getPixel(bmp.getWidth() / 8, bmp.getHeight() / 8)));
        int centre = bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
        assertFalse(Integer.toHexString(centre), near(Color.BLUE, centre));
    }

    /** The watermark shows, its picker opens, another is chosen, and it closes and reopens. */
    @Test
    public void watermarkPickerChoosesAndReopens() throws Exception {
        open(0, true, Color.GRAY);
        assertEquals(View.VISIBLE, main.waterMark.getVisibility());
        // Tapping the watermark opens a picker with one item per EffectsHelper.watermarks entry.
        // Choosing item 2 sets that drawable, and later taps close and reopen the picker.
        tap(main.waterMark);
        assertEquals(View.VISIBLE, main.watermarklayout.getVisibility());
        RecyclerView list = main.watermark_recycle;
        assertEquals(EffectsHelper.watermarks.length, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(1000);
        assertEquals(EffectsHelper.watermarks[2], shadowOf(main.waterMark.getDrawable()).getCreatedFromResId());
        tap(main.waterMark);
        assertEquals(View.INVISIBLE, main.watermarklayout.getVisibility());
        tap(main.waterMark);
        assertEquals(View.VISIBLE, main.watermarklayout.getVisibility());
    }

    /** Rule: back closes the watermark panel, then the sticker pager, then the panel (dropping stickers), then pops to the camera. */
    @Test
    public void backClosesOneLayerAtATime() throws Exception {
        open(0, true, Color.GRAY);
        tap(main.waterMark);
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.INVISIBLE, main.watermarklayout.getVisibility());

        tap(main.ivGoToMain);
        openStickerPage(0);
        // The argument is "0/" followed by the first name in page 0's list, added directly rather
        // than by a click.
        main.addSticker("0/" + ((AmoreApp) activity.getApplication()).listarray.get(0).get(0));
        // The first back here only hides the page pager (stickerview GONE); the panel and the one
        // sticker remain.
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, main.stickerview.getVisibility());
        assertEquals(View.VISIBLE, main.stickerlayout.getVisibility());
        assertEquals(1, main.stickerView.getStickerCount());
        // The next back hides the panel and drops the sticker, yet MainFrag stays shown. Only the
        // following back pops to CameraFrag.
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.INVISIBLE, main.stickerlayout.getVisibility());
        assertEquals(0, main.stickerView.getStickerCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFrag);
        activity.onBackPressed();
        idle(1000);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CameraFrag);
    }

    /** Rule: TrimBitmap crops to the box of non-transparent pixels; an all-transparent bitmap is rejected. */
    @Test
    public void trimBitmapCropsToContent() {
        Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int x = 2; x <= 5; x++) {
            for (int y = 3; y <= 7; y++) {
                bmp.setPixel(x, y, Color.RED);
            }
        }
        // Red covers x 2..5 and y 3..7, so the crop is 4 wide and 5 tall. Trimmed pixel (3,4) maps
        // back to (5,7), the last red pixel.
        Bitmap trimmed = BaseCollageFragment.TrimBitmap(bmp);
        assertEquals(4, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(3, 4));
        try {
            // A fully transparent bitmap has no content box and must throw
            // IllegalArgumentException; reaching fail() means it did not.
            BaseCollageFragment.TrimBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
