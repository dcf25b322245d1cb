/*
 * Covers the screens around the editor: home's two buttons, the frame list's tap, and the album of
 * pictures in the app_name folder under external storage. Each test sets up its own activity.
 * started takes the next intent that an activity started and returns its class name, consuming
 * that intent.
 */
package bravezo.photofuniaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Home, the frame list and the album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAlbumTest {

    static String started(Activity from) {
        // If nothing was started, getNextStartedActivity gives null and this throws, which fails
        // the test.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeOpensTheFrameListAndTheAlbum() {
        StartActivity home = Robolectric.setupActivity(StartActivity.class);
        home.findViewById(R.id.bnew).performClick();
        // Both buttons go through StartActivity.start, which picks the target screen by the
        // clicked view's id.
        assertEquals(RecyclerActivity.class.getName(), started(home));
        home.findViewById(R.id.balbum).performClick();
        assertEquals(GridviewFolderActivity.class.getName(), started(home));
    }

    @Test
    public void aTappedFrameOpensInTheEditor() {
        RecyclerActivity list = Robolectric.setupActivity(RecyclerActivity.class);
        // Idling lets the RecyclerView lay out, so its cells exist as children.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView frames = (RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // Taps the second cell, position 1.
        frames.getChildAt(1).performClick();
        assertEquals(1, CustomVariables.frame_pos);
        // The editor opens on big1frame[frame_pos], as EditorTest shows.
        assertEquals(EditActivity.class.getName(), started(list));
    }

    @Test
    public void theAlbumSaysWhenNothingIsSaved() {
        GridviewFolderActivity album = Robolectric.setupActivity(GridviewFolderActivity.class);
        // With nothing saved the grid is empty and the no-picture image shows.
        assertEquals(0, ((GridView) album.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.ivnoimagesaved).getVisibility());
    }

    @Test
    public void theAlbumListsSavedPicturesAndOpensATappedOne() throws Exception {
        // The album reads this same folder, so the files written here are what it lists.
        File folder = new File(Environment.getExternalStorageDirectory(), CustomVariables.app_name);
        folder.mkdirs();
        // Writes 10.png and 20.png, two blank squares of different sizes.
        for (int size = 10; size <= 20; size += 10) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, size + ".png"))) {
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        GridviewFolderActivity album = Robolectric.setupActivity(GridviewFolderActivity.class);
        GridView grid = (GridView) album.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // With pictures present, the no-picture image is hidden.
        assertEquals(View.GONE, album.findViewById(R.id.ivnoimagesaved).getVisibility());

        // The cell from getView carries its own click listener, so clicking it opens the picture
        // without a grid layout pass.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent full = shadowOf(album).getNextStartedActivity();
        assertEquals(FullviewImageActivity.class.getName(), full.getComponent().getClassName());
        // pass_st is the path that the album's imageList holds at the tapped position.
        assertEquals(album.imageList.get(1), CustomVariables.pass_st);
        // pass_bm must decode from that path to the same pixels.
        assertTrue(BitmapFactory.decodeFile(CustomVariables.pass_st).sameAs(CustomVariables.pass_bm));
        FullviewImageActivity view = Robolectric.buildActivity(FullviewImageActivity.class, full).setup().get();
        // The full view shows the same bitmap object that the album stored.
        assertSame(CustomVariables.pass_bm, ((BitmapDrawable) ((ImageView) view.findViewById(R.id.ivfull)).getDrawable()).getBitmap());
    }

    @Test
    public void backFromTheAlbumGoesHome() {
        GridviewFolderActivity album = Robolectric.setupActivity(GridviewFolderActivity.class);
        // Back from the album finishes it and goes home with CLEAR_TOP.
        album.onBackPressed();
        assertTrue(album.isFinishing());
        Intent home = shadowOf(album).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
