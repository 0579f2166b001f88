/*
 * Robolectric tests of the layout store returned by SaveSerializableFile.getInstance, which builds
 * the static layout list, writes it with Java serialization to the private file FramesList, and
 * hands back a copy filtered by photo count. The tests read that file directly to check what was
 * persisted. They plant a user layout and check that a later load keeps it ahead of the rebuilt
 * static layouts. They overwrite the file with junk to check the fallback, and they check
 * LayoutDefinition's own sizing and shape rules.
 */
package com.Fenratec.BeautySelfieEditor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;

import com.Fenratec.BeautySelfieEditor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveSerializableFileTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SaveSerializableFile store = SaveSerializableFile.getInstance();

    /**
     * Flattens every category into one list of layoutID values, in category order and then
     * definition order, so an equality check on the result compares both which layouts exist and
     * their order.
     */
    private static List<Integer> ids(LayoutDefMain main) {
        List<Integer> ids = new ArrayList<>();
        for (LayoutDefinitionCategory category : main.categories) {
            for (LayoutDefinition definition : category.layoutDefinitions) {
                ids.add(definition.layoutID);
            }
        }
        return ids;
    }

    /** The static layouts are kept in the private file FramesList and filtered by photo count. */
    @Test
    public void layoutsAreStoredAndFilteredByPhotoCount() throws Exception {
        // A photo count of 0 returns the full set: twelve layouts, with "Grid" as the first
        // category.
        LayoutDefMain all = store.getFrameList(context, 0);
        assertEquals("Grid", all.categories.get(0).catName);
        assertEquals(12, ids(all).size());

        // Reading FramesList straight after the call shows that getFrameList persisted the list,
        // in the same order as the one it returned.
        File file = new File(context.getFilesDir(), "FramesList");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            LayoutDefMain stored = (LayoutDefMain) in.readObject();
            assertEquals(ids(all), ids(stored));
            // The x of the second frame in the fourth Grid layout must come back as 225 after
            // serialization, so frame geometry is stored and not only the ids.
            assertEquals(225f, stored.categories.get(0).layoutDefinitions.get(3).frames.get(1).x, 0f);
        }

        // Filtering by photo count gives ids 3 and 10 for four photos and 0, 1 and 2 for one
        // photo. Eight photos leave no categories at all, and ten photos give all twelve, the same
        // as 0.
        assertEquals(List.of(3, 10), ids(store.getFrameList(context, 4)));
        assertEquals(List.of(0, 1, 2), ids(store.getFrameList(context, 1)));
        assertTrue(store.getFrameList(context, 8).categories.isEmpty());
        assertEquals(12, ids(store.getFrameList(context, 10)).size());
        // framesCount is cast to int so that assertEquals compares two ints against the size of
        // the frames list.
        for (LayoutDefinition definition : store.getFrameList(context, 0).categories.get(0).layoutDefinitions) {
            assertEquals((int) definition.framesCount, definition.frames.size());
        }
    }

    /** A stored user layout stays in front of the rebuilt static ones, with its foreground file. */
    @Test
    public void storedUserLayoutIsKept() throws Exception {
        File frame = TestSupport.photo("frame.jpg", 30, 20, 0xFF3366CC);
        LayoutDefMain stored = store.getFrameList(context, 0);
        LayoutDefinition user = new LayoutDefinition(20, new ArrayList<Frame>(), frame.getPath(), frame.getPath(), 30, 20, 1);
        stored.categories.get(0).layoutDefinitions.add(user);
        store.saveFrameList(context, stored);
        // The list is loaded twice after saving, and only the second result is checked. The user
        // layout must therefore survive a reload, giving 13 = 12 static + 1 user.
        store.getFrameList(context, 0);
        LayoutDefMain loaded = store.getFrameList(context, 0);
        assertEquals(13, ids(loaded).size());
        LayoutDefinition first = loaded.categories.get(0).layoutDefinitions.get(0);
        assertEquals(20, (int) first.layoutID);
        // The foreground bitmap is decoded from the stored path, so its width of 30 matches the
        // photo written by TestSupport.photo.
        assertEquals(30, first.getForegroundBitmap(context.getResources()).getWidth());
    }

    /** A corrupt stored file is replaced by the static layouts. */
    @Test
    public void corruptFileFallsBackToStaticLayouts() throws Exception {
        // These bytes are not a Java serialization stream, so reading FramesList fails.
        // getFrameList must still return twelve layouts and write a readable list back to the
        // file.
        try (FileOutputStream out = context.openFileOutput("FramesList", Context.MODE_PRIVATE)) {
            out.write("not a layout list".getBytes());
        }
        assertEquals(12, ids(store.getFrameList(context, 0)).size());
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput("FramesList"))) {
            assertEquals(12, ids((LayoutDefMain) in.readObject()).size());
        }
    }

    /** LayoutDefinition fits its aspect ratio in a viewport and tells its shape. */
    @Test
    public void layoutSizingAndShape() {
        LayoutDefinition portrait = new LayoutDefinition(1, new ArrayList<Frame>(), null, "1", 450, 600, 1);
        // Worked case: the result keeps the ratio of the first Point inside the 1080x1200
        // viewport. 450x600 (3:4) is bound by height, giving 1200 high and 1200*3/4 = 900 wide.
        // 600x450 (4:3) is bound by width, giving 1080 wide and 1080*3/4 = 810 high.
        assertEquals(new Point(900, 1200), portrait.getWidthHeight(new Point(450, 600), new Point(1080, 1200)));
        assertEquals(new Point(1080, 810), portrait.getWidthHeight(new Point(600, 450), new Point(1080, 1200)));
        // Shape follows the layout's own width against its height: 450x600 is PORTRAIT, 450x450 is
        // SQUARE and 600x450 is LANDSCAPE.
        assertEquals(LayoutDefinition.LayoutShape.PORTRAIT, portrait.shape);
        assertEquals(LayoutDefinition.LayoutShape.SQUARE,
                new LayoutDefinition(2, new ArrayList<Frame>(), null, "1", 450, 450, 1).shape);
        assertEquals(LayoutDefinition.LayoutShape.LANDSCAPE,
                new LayoutDefinition(5, new ArrayList<Frame>(), null, "1", 600, 450, 2).shape);
    }
}
