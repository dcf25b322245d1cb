/*
 * Checks what the editor's buttons do to storage, to other screens and to the wallpaper. Each test
 * opens EditActivity on frame 2 and looks in the folder named by CustomVariables.app_name under
 * external storage, where saves and shares land. Dialog answers go through answer, which clicks a
 * button of the latest AlertDialog and drains the main looper, so the click's follow-up has run
 * before the asserts.
 */
package bravezo.photofuniaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The editor's save, share, wallpaper, frame and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActionsTest {
    EditActivity editor;
    ShadowActivity shadow;
    View savelayout;
    File folder;

    @Before
    public void open() {
        // frame_pos is static and other tests change it, so it is set before the activity reads
        // it.
        CustomVariables.frame_pos = 2;
        editor = Robolectric.setupActivity(EditActivity.class);
        shadow = shadowOf(editor);
        // Saved and wallpaper pictures are expected to match this view's laid-out width and
        // height.
        savelayout = editor.findViewById(R.id.savelayout123);
        folder = new File(Environment.getExternalStorageDirectory(), CustomVariables.app_name);
    }

    void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveWritesANewPictureAndShowsIt() {
        editor.findViewById(R.id.bsave).performClick();
        assertEquals("Picture Saved Successfully", ShadowToast.getTextOfLatestToast());
        // Exactly one file is expected, so the folder must hold nothing else at this point.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(savelayout.getWidth(), picture.getWidth());
        assertEquals(savelayout.getHeight(), picture.getHeight());

        Intent next = shadow.getNextStartedActivity();
        assertEquals(LastActivity.class.getName(), next.getComponent().getClassName());
        LastActivity last = Robolectric.buildActivity(LastActivity.class, next).setup().get();
        // The last screen must show the very bitmap object stored in final_dp.
        assertSame(CustomVariables.final_dp, ((BitmapDrawable) ((ImageView) last.findViewById(R.id.ivfinal)).getDrawable()).getBitmap());

        // Waits a few milliseconds before saving again, because the second save must add a file
        // rather than replace the first.
        SystemClock.sleep(5);
        editor.findViewById(R.id.bsave).performClick();
        assertEquals(2, folder.listFiles().length);
    }

    @Test
    public void aFailedWriteIsNeitherToldAsSavedNorShared() throws Exception {
        // A plain file is created where the folder should be, so nothing can be written inside it.
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        editor.findViewById(R.id.bsave).performClick();
        assertEquals("Picture Not Saved", ShadowToast.getTextOfLatestToast());
        // A failed write must send no broadcast.
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());

        // Drains any intent started earlier, so the null check below sees only what share starts.
        shadow.getNextStartedActivity();
        editor.findViewById(R.id.bshare).performClick();
        // Share writes into the same blocked folder, so it must start nothing.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void shareSendsTheComposedPicture() {
        editor.findViewById(R.id.bshare).performClick();
        // The shared file has a fixed name, app_name with ".jpg", inside the save folder.
        File shared = new File(folder, CustomVariables.app_name + ".jpg");
        assertTrue(shared.length() > 0);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(CustomVariables.package_name));
    }

    @Test
    public void wallpaperTakesTheComposedPicture() {
        editor.findViewById(R.id.ivwallpaper).performClick();
        // The shadow keeps the bitmap that was set, so its size can be read back and compared.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(savelayout.getWidth(), wallpaper.getWidth());
        assertEquals(savelayout.getHeight(), wallpaper.getHeight());
        assertEquals("Set As Wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newFrameAsksFirst() {
        editor.findViewById(R.id.bframe).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadow.getNextStartedActivity());

        editor.findViewById(R.id.bframe).performClick();
        // A positive answer leaves for the frame list and resets frame_pos from 2 to 0.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(RecyclerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, CustomVariables.frame_pos);
    }

    @Test
    public void backAsksBeforeLeavingForHome() {
        // Back does not finish the editor at once; it first asks.
        editor.onBackPressed();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        assertNull(shadow.getNextStartedActivity());

        editor.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        Intent home = shadow.getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes the existing home screen come forward, with the activities above it
        // removed.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(0, CustomVariables.frame_pos);
    }
}
