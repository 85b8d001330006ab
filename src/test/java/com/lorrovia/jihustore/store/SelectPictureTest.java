/*
 * Checks the picture picker: a content provider registered under "media" answers every query with
 * a fixed cursor of file paths. The picker opens with a maximum of 2 and one path already chosen,
 * and the test checks the grid size, the limit toast and the paths handed back. Rows are added and
 * the provider set up before the activity is built, so its listing sees them.
 */
package com.lorrovia.jihustore.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.lorrovia.jihustore.Activity.SelectPictureActivity;
import com.lorrovia.jihustore.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The picker lists the device's images, keeps to intent_max_num and hands back the ticked paths. */
@RunWith(RobolectricTestRunner.class)
public class SelectPictureTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The device's image index: the rows the test puts in. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider; a single "_data"
         * column of paths. Rows stay for the life of the class, and only one test adds them.
         */
        static final MatrixCursor rows = new MatrixCursor(new String[]{"_data"});

        @Override public boolean onCreate() { return true; }
        /**
         * Every URI, projection and selection gets the same cursor, so any query the picker makes
         * returns exactly these rows.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void ticksUpToTheMaximumAndReturnsThePaths() throws Exception {
        String a = dir.newFile("a.jpg").getPath(), b = dir.newFile("b.jpg").getPath(), c = dir.newFile("c.jpg").getPath();
        // "/gone.jpg" has no file on disk; the grid count of 3 below shows the picker leaves out
        // paths without a file.
        for (String path : Arrays.asList(a, b, c, "/gone.jpg")) {
            Media.rows.addRow(new Object[]{path});
        }
        // "media" is the authority of MediaStore content URIs, so the picker's image query lands
        // on this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        // as UpImageActivity starts it, with one picture picked before
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPictureActivity.class)
                .putExtra("intent_max_num", 2).putStringArrayListExtra("selectP", new ArrayList<>(Arrays.asList(a)));
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gv_pictures);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is b, which brings the ticked count to 2 with a; position 2 (c) would make 3
        // and is refused with the toast asserted next.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        assertEquals("最多选择2张", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists a then b, in the order ticked, and c is absent.
        assertEquals(Arrays.asList(a, b), shadowOf(picker).getResultIntent().getSerializableExtra("intent_selected_picture"));
    }
}
