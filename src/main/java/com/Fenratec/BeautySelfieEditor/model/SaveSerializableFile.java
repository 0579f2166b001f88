/*
 * Provides the app's collage layouts, persisted as one Java-serialized LayoutDefMain in a private
 * internal file. getFrameList reads that file, rebuilds the built-in grid layouts on each call,
 * places stored layouts that are not built-ins in front of them, and writes the merged result
 * back. The variant with an image count calls it and then removes the layouts whose frame count
 * differs. Reads and writes are synchronized on the single shared instance, so a save and a load
 * do not interleave.
 */
package com.Fenratec.BeautySelfieEditor.model;

import android.content.Context;
import android.text.TextUtils;

import com.Fenratec.BeautySelfieEditor.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * This class is used to save the static layouts.
 */
public class SaveSerializableFile {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SaveSerializableFile saveSerializableFile;
    /**
     * Name of the file that openFileOutput and openFileInput use in the app's private files
     * directory.
     */
    private final String FILE_NAME = "FramesList";
    /**
     * Upper bound of the image counts that trigger filtering; the largest built-in layout also has
     * nine frames.
     */
    public static final int maxSelectionPhotos = 9;
    private ArrayList<String> fonts;

    private SaveSerializableFile() {
    }

    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null)
            saveSerializableFile = new SaveSerializableFile();
        return saveSerializableFile;
    }

    /**
     * Builds new objects on every call, so callers may mutate the result without touching other
     * copies.
     */
    private LayoutDefMain setupFramList(Context context) {
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        ArrayList<LayoutDefinition> layoutDefinitions = new ArrayList<>();
        gridAndFreeCollageSimpleFrame(layoutDefinitions, categories);
        return new LayoutDefMain(categories);
    }

    /**
     * Adds twelve built-in layouts, all with a null foreground and a digits-only preview string,
     * which setImage and updateFrame treat as a resource id.
     */
    private void gridAndFreeCollageSimpleFrame(ArrayList<LayoutDefinition> layoutDefinitions,
                                               ArrayList<LayoutDefinitionCategory> categories) {
        ArrayList<Frame> frames_0 = new ArrayList<Frame>();

        // This layout has a 0x0 canvas, so setshape classes it as PORTRAIT.
        frames_0.add(new Frame(0, 0, 0, 0, 0));
        LayoutDefinition layout_0 = new LayoutDefinition(0, frames_0, null,
                "2131558572", 0, 0, 1);
        layoutDefinitions.add(layout_0);

        ArrayList<Frame> frames_00 = new ArrayList<Frame>();
        frames_00.add(new Frame(0, 0, 450, 600, 0));
        LayoutDefinition layout_00 = new LayoutDefinition(1, frames_00, null,
                "2131558571", 450, 600, 1);
        layoutDefinitions.add(layout_00);

        ArrayList<Frame> frames_01 = new ArrayList<Frame>();
        frames_01.add(new Frame(0, 0, 450, 450, 0));
        LayoutDefinition layout_01 = new LayoutDefinition(2, frames_01, null,
                "2131558567", 450, 450, 1);
        layoutDefinitions.add(layout_01);

        ArrayList<Frame> frames_2 = new ArrayList<Frame>();
        frames_2.add(new Frame(0, 0, 225, 225, R.mipmap.pre_layout4_1));
        frames_2.add(new Frame(225, 0, 225, 225, R.mipmap.pre_layout4_2));
        frames_2.add(new Frame(0, 225, 225, 225, R.mipmap.pre_layout4_3));
        frames_2.add(new Frame(225, 225, 225, 225, R.mipmap.pre_layout4_4));
        LayoutDefinition layout_2 = new LayoutDefinition(3, frames_2, null,
                "2131558573", 450, 450, 4);
        layoutDefinitions.add(layout_2);

        ArrayList<Frame> frames_3 = new ArrayList<Frame>();
        frames_3.add(new Frame(0, 0, 450, 300, R.mipmap.pre_layout5_1));
        frames_3.add(new Frame(0, 300, 450, 300, R.mipmap.pre_layout5_2));
        LayoutDefinition layout_3 = new LayoutDefinition(4, frames_3, null,
                "2131558574", 450, 600, 2);
        layoutDefinitions.add(layout_3);

        ArrayList<Frame> frames_4 = new ArrayList<Frame>();
        frames_4.add(new Frame(0, 0, 300, 450, R.mipmap.pre_layout6_1));
        frames_4.add(new Frame(300, 0, 300, 450, R.mipmap.pre_layout6_2));
        LayoutDefinition layout_4 = new LayoutDefinition(5, frames_4, null,
                "2131558575", 600, 450, 2);
        layoutDefinitions.add(layout_4);

        ArrayList<Frame> frames_5 = new ArrayList<Frame>();
        frames_5.add(new Frame(0, 0, 150, 150, R.mipmap.pre_layout7_1));
        frames_5.add(new Frame(150, 0, 150, 150, R.mipmap.pre_layout7_2));
        frames_5.add(new Frame(300, 0, 150, 150, R.mipmap.pre_layout7_3));
        frames_5.add(new Frame(0, 150, 150, 150, R.mipmap.pre_layout7_4));
        frames_5.add(new Frame(150, 150, 150, 150, R.mipmap.pre_layout7_5));
        frames_5.add(new Frame(300, 150, 150, 150, R.mipmap.pre_layout7_6));
        frames_5.add(new Frame(0, 300, 150, 150, R.mipmap.pre_layout7_7));
        frames_5.add(new Frame(150, 300, 150, 150, R.mipmap.pre_layout7_8));
        frames_5.add(new Frame(300, 300, 150, 150, R.mipmap.pre_layout7_9));

        // framesCount 9 matches the nine frames above; filtering relies on framesCount, so the two
        // must be kept equal by hand.
        LayoutDefinition layout_5 = new LayoutDefinition(6, frames_5, null,
                "2131558576", 450, 450, 9);
        layoutDefinitions.add(layout_5);

        ArrayList<Frame> frames_51 = new ArrayList<Frame>();
        frames_51.add(new Frame(0, 0, 150, 450, R.mipmap.pre_layout8_1));
        frames_51.add(new Frame(150, 0, 150, 450, R.mipmap.pre_layout8_2));
        frames_51.add(new Frame(300, 0, 150, 450, R.mipmap.pre_layout8_3));

        LayoutDefinition layout_51 = new LayoutDefinition(6, frames_51, null,
                "2131558577", 450, 450, 3);
        layoutDefinitions.add(layout_51);

        ArrayList<Frame> frames_6 = new ArrayList<Frame>();
        frames_6.add(new Frame(0, 0, 300, 300, R.mipmap.pre_layout9_1));
        frames_6.add(new Frame(300, 0, 150, 150, R.mipmap.pre_layout9_2));
        frames_6.add(new Frame(300, 150, 150, 150, R.mipmap.pre_layout9_3));
        frames_6.add(new Frame(300, 300, 150, 150, R.mipmap.pre_layout9_4));
        frames_6.add(new Frame(150, 300, 150, 150, R.mipmap.pre_layout9_5));
        frames_6.add(new Frame(0, 300, 150, 150, R.mipmap.pre_layout9_6));
        LayoutDefinition layout_6 = new LayoutDefinition(7, frames_6, null,
                "2131558578", 450, 450, 6);
        layoutDefinitions.add(layout_6);

        // Frame values below are derived from these: bgWidth / 2 is 225, bgHeight / 4 is 150,
        // bgHeight / 2 is 300 and bgHeight - bgHeight / 4 is 450.
        float bgWidth = 450;
        float bgHeight = 600;
        ArrayList<Frame> frames_7 = new ArrayList<Frame>();
        frames_7.add(new Frame(0, 0, bgWidth / 2, bgHeight / 4,
                R.mipmap.pre_layout10_1));
        frames_7.add(new Frame(0, bgHeight / 4, bgWidth / 2, bgHeight / 4,
                R.mipmap.pre_layout10_2));
        frames_7.add(new Frame(0, bgHeight / 2, bgWidth / 2, bgHeight / 4,
                R.mipmap.pre_layout10_3));
        frames_7.add(new Frame(0, bgHeight - bgHeight / 4, bgWidth / 2,
                bgHeight / 4, R.mipmap.pre_layout10_4));
        frames_7.add(new Frame(bgWidth / 2, 0, bgWidth / 2, bgHeight / 2,
                R.mipmap.pre_layout10_5));
        frames_7.add(new Frame(bgWidth / 2, bgHeight / 2, bgWidth / 2,
                bgHeight / 2, R.mipmap.pre_layout10_6));
        LayoutDefinition layout_7 = new LayoutDefinition(8, frames_7, null,
                "2131558568", bgWidth, bgHeight, 6);
        layoutDefinitions.add(layout_7);

        ArrayList<Frame> frames_8 = new ArrayList<Frame>();
        frames_8.add(new Frame(0, 0, 300, 150, R.mipmap.pre_layout11_1));
        frames_8.add(new Frame(300, 0, 150, 300, R.mipmap.pre_layout11_2));
        frames_8.add(new Frame(150, 300, 300, 150, R.mipmap.pre_layout11_3));
        frames_8.add(new Frame(0, 150, 150, 300, R.mipmap.pre_layout11_4));
        frames_8.add(new Frame(150, 150, 150, 150, R.mipmap.pre_layout11_5));
        LayoutDefinition layout_8 = new LayoutDefinition(9, frames_8, null,
                "2131558569", 450, 450, 5);
        layoutDefinitions.add(layout_8);

        ArrayList<Frame> frames_9 = new ArrayList<Frame>();
        frames_9.add(new Frame(0, 0, 150, 150, R.mipmap.pre_layout12_1));
        frames_9.add(new Frame(150, 0, 150, 150, R.mipmap.pre_layout12_2));
        frames_9.add(new Frame(300, 0, 150, 450, R.mipmap.pre_layout12_3));
        frames_9.add(new Frame(0, 150, 300, 300, R.mipmap.pre_layout12_4));
        LayoutDefinition layout_9 = new LayoutDefinition(10, frames_9, null,
                "2131558570", 450, 450, 4);
        layoutDefinitions.add(layout_9);
        // Every built-in layout sits in this one category, and updateFrame matches stored
        // categories by this name.
        categories.add(new LayoutDefinitionCategory("Grid", layoutDefinitions));
    }

    /**
     * Saves to internal file.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain layoutDefMain) {
        // An IOException is only printed, so the caller cannot tell whether the save took place.
        try {
            FileOutputStream fos = null;
            fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            // Every object reachable from layoutDefMain must be Serializable, otherwise
            // writeObject throws NotSerializableException, an IOException caught below; the
            // transient bitmaps are skipped.
            os.writeObject(layoutDefMain);
            os.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * On first run the file is missing and openFileInput throws FileNotFoundException; that, a
     * stream error or a class mismatch all leave layoutDefMain null, so the built-ins are rebuilt.
     * The result is saved on every call.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        LayoutDefMain layoutDefMain = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(FILE_NAME);
            ObjectInputStream is = new ObjectInputStream(fis);
            layoutDefMain = (LayoutDefMain) is.readObject();
            is.close();
            fis.close();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException ignored) {
            }
        }
        if (layoutDefMain == null) {
            /**
             * If layoutDefMain null then create the static layouts.
             */
            layoutDefMain = setupFramList(context);
        } else {
            /**
             * If layoutDefMain not null then merge it into freshly created static layouts
             */
            layoutDefMain = updateFrame(context, layoutDefMain);
        }
        /**
         * Save layoutDefMain to internal storage
         */
        saveFrameList(context, layoutDefMain);
        return layoutDefMain;
    }

    /**
     * Rebuilds the static layouts and puts the stored layouts that are kept in front of the matching category.
     * Stored static layouts, whose previews are resource ids, are dropped, since they are rebuilt.
     */
    private LayoutDefMain updateFrame(Context context, LayoutDefMain layoutDefMain) {
        LayoutDefMain layoutDefMainNew = setupFramList(context);
        ArrayList<LayoutDefinition> layoutDefinitionsNew = new ArrayList<LayoutDefinition>();
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories = layoutDefMain.categories;
        for (int i = 0; i < layoutDefinitionCategories.size(); i++) {
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategories.get(i).layoutDefinitions;
            // All stored layouts are added first and the built-ins removed next; LayoutDefinition
            // has no equals of its own, so remove drops the first entry that is the same object.
            layoutDefinitionsNew.addAll(layoutDefinitions);
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                // Built-ins are recognised only by a digits-only previewPath, so a stored layout
                // whose preview is a file path survives.
                if (TextUtils.isDigitsOnly(layoutDefinition.previewPath)) {
                    layoutDefinitionsNew.remove(layoutDefinition);
                }
            }
            for (int k = 0; k < layoutDefMainNew.categories.size(); k++) {
                // Example: a stored Grid with the twelve built-ins and one layout with a file
                // preview keeps only that one, which is inserted at index 0 of the fresh Grid,
                // giving thirteen layouts.
                if (layoutDefMainNew.categories.get(k).catName.equals(layoutDefinitionCategories.get(i).catName)) {
                    layoutDefMainNew.categories.get(k).layoutDefinitions.addAll(0, layoutDefinitionsNew);
                    break;
                }
            }
        }
        return layoutDefMainNew;
    }

    /**
     * Based on the imageCount categories LayoutDefMain filtered and send back.
     */
    public LayoutDefMain getFrameList(Context context, int intCountImages) {
        // This call already saves the full list, so the filtering below changes only the returned
        // object, not the file.
        LayoutDefMain layoutDefMain = getFrameList(context);
        /**
         * Remove the layouts not having same number of images
         */
        if (intCountImages > 0 && intCountImages < (maxSelectionPhotos + 1)) {
            filterWithImageCount(layoutDefMain, intCountImages);
        }
        return layoutDefMain;
    }

    /**
     * Keeps only the layouts with imageCount frames and drops categories left empty
     */
    private void filterWithImageCount(LayoutDefMain layoutDefMain, int imageCount) {
        ArrayList<LayoutDefinitionCategory> layoutDefMainCategories = new ArrayList<>();
        for (int i = 0; i < layoutDefMain.categories.size(); i++) {
            LayoutDefinitionCategory layoutDefinitionCategory = layoutDefMain.categories.get(i);
            // These are layouts which is inside the layoutDefinitionCategory
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
            ArrayList<LayoutDefinition> layoutDefinitionsNew = new ArrayList<>();
            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDefinition = layoutDefinitions.get(j);
                // If less than, Greater than with imageCount then don't add it to layoutDefinitionsNew
                if (layoutDefinition.framesCount == imageCount) {
                    layoutDefinitionsNew.add(layoutDefinition);
                }
            }
            // Only categories with matching layouts are kept
            layoutDefinitionCategory.layoutDefinitions = layoutDefinitionsNew;
            if (layoutDefinitionsNew.size() > 0)
                layoutDefMainCategories.add(layoutDefinitionCategory);
        }
        // The category objects are changed in place and the list is replaced, so callers of this
        // instance see only matching categories.
        layoutDefMain.categories = layoutDefMainCategories;
    }
}
