package bravezo.photofuniaeffect;

import android.graphics.Bitmap;

/**
 * Values shared by the screens.
 */
public class CustomVariables {
    /**
     * The frames that the frame list offers; frame_pos indexes it.
     */
    public static int[] big1frame = {R.drawable.big1, R.drawable.big2, R.drawable.big3};
    /**
     * frame_pos is an index into big1frame and must stay inside it. The frame list sets it from
     * the tapped cell's position.
     */
    public static int frame_pos = 0;
    /**
     * bmp is the cropped photo, final_dp the last saved picture, pass_bm and pass_st the album's
     * tapped picture and its path.
     */
    public static Bitmap bmp, final_dp, pass_bm;
    public static String pass_st;
    /**
     * The app's name, also the folder under external storage and the saved files' prefix.
     */
    public static String app_name = "PhotoFrameEditor";
    /**
     * The share text names package_name, as EditorActionsTest checks.
     */
    public static String package_name = "bravezo.photofuniaeffect";
}
