/*
 * Checks the editor's photo layer and its text overlays. open starts EditActivity on frame 1 with
 * no cropped photo; a test that needs a photo sets CustomVariables.bmp and opens a second editor.
 * touch and drag send single-pointer events in the receiving view's coordinates, and photo finds
 * the SandboxView in its holder. textDialog together with tapFont drives the text dialog through
 * to a new overlay, whose colours hasColour checks pixel by pixel.
 */
package bravezo.photofuniaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The editor's photo and text overlays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    EditActivity editor;

    @Before
    public void open() {
        // Both statics persist between tests, so they are reset before the activity reads them.
        CustomVariables.frame_pos = 1;
        CustomVariables.bmp = null;
        editor = Robolectric.setupActivity(EditActivity.class);
    }

    static void touch(View view, int action, float x, float y) {
        // The down time, event time and meta state are all 0, and the coordinates are taken
        // relative to the view that the event is dispatched to.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A single move goes from start to end, and PhotoShortView follows only once the travel passes
     * the touch slop, so the drags used here are tens of pixels long.
     */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    SandboxView photo() {
        ViewGroup holder = (ViewGroup) editor.findViewById(R.id.rlchange3454);
        // SandboxView's bitmap is final, so a new photo needs a new view; the holder must still
        // hold exactly one child.
        assertEquals(1, holder.getChildCount());
        return (SandboxView) holder.getChildAt(0);
    }

    /**
     * Only an exact ARGB match counts, so an anti-aliased edge alone is not enough; at least one
     * fully solid pixel is needed.
     */
    static boolean hasColour(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    static Bitmap picture(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Solid red keeps the photo apart from the green and cyan that the text checks look for.
        picture.eraseColor(Color.RED);
        return picture;
    }

    @Test
    public void opensWithTheChosenFrameOverAnEmptyPhoto() {
        Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image)).getDrawable()).getBitmap();
        // sameAs compares pixels, so the frame matches even though it is decoded into a separate
        // bitmap.
        assertTrue(frame.sameAs(((BitmapDrawable) editor.getDrawable(CustomVariables.big1frame[1])).getBitmap()));
        // With bmp null the photo view is still made, holding no bitmap.
        assertNull(photo().bitmap);
    }

    @Test
    public void touchesThroughTheFrameMoveZoomAndTurnThePhoto() {
        CustomVariables.bmp = picture(40, 40);
        // The editor reads bmp when it is created, so a second editor is opened after setting it.
        editor = Robolectric.setupActivity(EditActivity.class);
        SandboxView photo = photo();
        // Copies the matrix, because the view keeps changing its own.
        Matrix before = new Matrix(photo.transform);
        // Through the window: the frame and the overlay layer above the photo let the touch by.
        View window = editor.getWindow().getDecorView();
        int[] at = new int[2];
        // These are the photo's window coordinates, so the drag sent to the decor view lands 10
        // pixels inside it.
        photo.getLocationInWindow(at);
        drag(window, at[0] + 10, at[1] + 10, at[0] + 60, at[1] + 40);
        float[] moved = {0, 0};
        // Mapping the origin through the new and old matrices shows the shift, which must equal
        // the drag: 60 - 10 = 50 across and 40 - 10 = 30 down.
        photo.transform.mapPoints(moved);
        float[] was = {0, 0};
        before.mapPoints(was);
        assertEquals(50, moved[0] - was[0], 0.01);
        assertEquals(30, moved[1] - was[1], 0.01);

        // Two fingers twice as far apart and turned a quarter: the photo is twice as big and turned.
        before = new Matrix(photo.transform);
        // The first finger goes down at (100,100); for ACTION_DOWN twoFingers reports one pointer,
        // so SandboxView stores that point with distance 0.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_DOWN, 100, 100, 100, 100));
        // Pointer 1 goes down at (120,100), so last becomes midpoint (110,100), distance 20 and
        // angle 0.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 120, 100));
        // The second finger moves to (100,140): distance 40, angle 90 and midpoint (100,120), so
        // SandboxView scales by 40 / 20 = 2 and turns by 90 about that midpoint.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 100, 100, 140));
        // A unit vector from the origin: its new length gives the scale and its direction the
        // turn, whatever the translation.
        float[] unit = {0, 0, 1, 0};
        photo.transform.mapPoints(unit);
        float[] old = {0, 0, 1, 0};
        before.mapPoints(old);
        double angle = Math.toDegrees(Math.atan2(unit[3] - unit[1], unit[2] - unit[0])
                - Math.atan2(old[3] - old[1], old[2] - old[0]));
        assertEquals(2, Math.hypot(unit[2] - unit[0], unit[3] - unit[1]) / Math.hypot(old[2] - old[0], old[3] - old[1]), 0.01);
        // The old direction is 0 degrees, since until now the matrix had only scaling and
        // shifting, so no wrap-around can spoil the 90.
        assertEquals(90, angle, 0.01);
    }

    /**
     * Builds a two-pointer event with pointer ids 0 and 1; for ACTION_DOWN only the first pointer
     * is included.
     */
    static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        // After the coordinates come metaState 0, buttonState 0, x and y precision 1, then
        // deviceId, edgeFlags, source and flags, all 0.
        return MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPickedPictureIsCroppedIntoTheEditor() throws Exception {
        // A 100 by 80 red PNG in the cache directory serves as the picked file.
        File picked = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture(100, 80).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(editor);
        editor.findViewById(R.id.bgallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // A successful pick makes the editor start the crop screen with request code 2.
        assertEquals(2, crop.requestCode);
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        // The crop area is reached through the layout, as the first child of the OK button's
        // grandparent.
        View cropView = ((ViewGroup) cropper.findViewById(android.R.id.button1).getParent().getParent()).getChildAt(0);
        Matrix fit = new Matrix();
        // The crop view shows the picture fitted and centred, so picture points are mapped to view
        // points with the same fit before dragging.
        fit.setRectToRect(new RectF(0, 0, 100, 80), new RectF(0, 0, cropView.getWidth(), cropView.getHeight()), Matrix.ScaleToFit.CENTER);
        // Picture corners (10,20) and (60,50) span 50 by 30, the size checked at the end.
        float[] corners = {10, 20, 60, 50};
        fit.mapPoints(corners);
        drag(cropView, corners[0], corners[1], corners[2], corners[3]);
        cropper.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result goes back under the crop intent, as onActivityResult would receive
        // it.
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        assertSame(CustomVariables.bmp, photo().bitmap);
        assertEquals(50, CustomVariables.bmp.getWidth());
        assertEquals(30, CustomVariables.bmp.getHeight());
    }

    @Test
    public void aCancelledPickChangesNothing() {
        SandboxView was = photo();
        editor.findViewById(R.id.bgallery).performClick();
        ShadowActivity shadow = shadowOf(editor);
        // A cancelled pick with null data must leave bmp null and keep the same photo view.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(CustomVariables.bmp);
        assertSame(was, photo());
    }

    Dialog textDialog(String text) {
        editor.findViewById(R.id.btext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText)).setText(text);
        return dialog;
    }

    static void tapFont(Dialog dialog, int position) {
        GridView fonts = dialog.findViewById(R.id.list);
        // The grid lists 46 fonts, so positions run from 0 to 45.
        assertEquals(46, fonts.getAdapter().getCount());
        // The clicked view is passed as null, so this works only while the item listener uses just
        // the position or the id.
        fonts.performItemClick(null, position, position);
    }

    ViewGroup overlays() {
        return (ViewGroup) editor.findViewById(R.id.photosortr123);
    }

    Bitmap overlayPicture(int index) {
        PhotoShortView overlay = (PhotoShortView) overlays().getChildAt(index);
        return ((BitmapDrawable) overlay.image.getDrawable()).getBitmap();
    }

    @Test
    public void textInAFontBecomesAnOverlay() {
        Dialog dialog = textDialog("Hello");
        tapFont(dialog, 45);
        assertEquals(1, overlays().getChildCount());
        // Green is the text colour when none is picked, as the colour test below also shows.
        assertTrue(hasColour(overlayPicture(0), Color.GREEN));
        // A successful font tap closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyTextIsRefused() {
        Dialog dialog = textDialog("");
        tapFont(dialog, 0);
        assertEquals("Please Enter Text..!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, overlays().getChildCount());
        // Refused text leaves the dialog open so the text can be fixed.
        assertTrue(dialog.isShowing());
    }

    /**
     * Picks the hue half way down the picker's hue bar, cyan, and answers with button.
     */
    void pickColour(Dialog dialog, int button) {
        dialog.findViewById(R.id.bcolor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Idling lets the picker lay out, so the hue bar has a measured height to aim at.
        shadowOf(Looper.getMainLooper()).idle();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        touch(hue, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 2f);
        picker.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePickersOkSetsTheTextColourAndCancelKeepsIt() {
        Dialog dialog = textDialog("Hi");
        pickColour(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Cancel keeps the default green.
        assertEquals(Color.GREEN, ((EditText) dialog.findViewById(R.id.edtText)).getCurrentTextColor());
        pickColour(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.CYAN, ((EditText) dialog.findViewById(R.id.edtText)).getCurrentTextColor());
        tapFont(dialog, 1);
        assertTrue(hasColour(overlayPicture(0), Color.CYAN));
        // After OK no green pixel remains, so the overlay is drawn only in the chosen colour.
        assertFalse(hasColour(overlayPicture(0), Color.GREEN));
    }

    @Test
    public void aDraggedOverlayFollowsAndIsMarkedUntilTheFrameIsTouched() {
        tapFont(textDialog("One"), 0);
        PhotoShortView overlay = (PhotoShortView) overlays().getChildAt(0);
        float x = overlay.getX(), y = overlay.getY();
        // From (5,5) to (65,45) the finger travels 60 across and 40 down, and the overlay moves by
        // exactly that from where it started.
        drag(overlay, 5, 5, 65, 45);
        assertEquals(x + 60, overlay.getX(), 0.01);
        assertEquals(y + 40, overlay.getY(), 0.01);
        // The border set on the down stays after the drag ends.
        assertNotNull(overlay.getBackground());
        touch(editor.findViewById(R.id.image), MotionEvent.ACTION_DOWN, 5, 5);
        assertNull(overlay.getBackground());

        // A tap is a click, which clears the marks too.
        touch(overlay, MotionEvent.ACTION_DOWN, 5, 5);
        // The down alone marks the overlay.
        assertNotNull(overlay.getBackground());
        // An up at the same point is within the slop, so PhotoShortView leaves it to the click
        // handling.
        touch(overlay, MotionEvent.ACTION_UP, 5, 5);
        // The view posts its click to the main looper, so idling runs it before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(overlay.getBackground());
    }
}
