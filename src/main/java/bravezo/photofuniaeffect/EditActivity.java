/*
 * Runs the photo editor: the chosen frame image sits over a SandboxView built from the shared
 * CustomVariables.bmp, the user can stack text stickers on photoSorter_layout, and savelayout's
 * drawing cache is rendered for saving, sharing or setting as wallpaper. Toolbar clicks go through
 * editor(View), which dispatches on the clicked view's id. A gallery pick runs in two steps:
 * ACTION_PICK (request 1) copies the picked image into mFileTemp, then CropImage (request 2) works
 * on that path, after which the file is decoded back into CustomVariables.bmp and the SandboxView
 * is rebuilt. The text flow goes from addtext's dialog to AddText, which renders the text into a
 * bitmap held by a new PhotoShortView, and disableall walks those views. Static CustomVariables
 * fields (frame_pos, bmp, final_dp, app_name) carry state to and from other screens.
 */
package bravezo.photofuniaeffect;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;

import eu.janmuller.android.simplecropimage.CropImage;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EditActivity extends AppCompatActivity {
    RelativeLayout savelayout;
    RelativeLayout rlmain;
    Bitmap bitmap;
    RelativeLayout save1, photoSorter_layout;
    LinearLayout save2;
    Animation in, out;
    LinearLayout showbutton;
    int b = 0, c = 0, finalPosition = 0;
    /**
     * Shows interstitial ads after frame changes, saves and wallpaper; onBackPressed also forwards
     * the back press to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    ImageView image, btext, bsave, bshare, bgallery, bcolor, bframe, bwall;
    EditText editAddText;
    /**
     * Next id to give a text sticker; it starts at 0 and rises by one per sticker added.
     */
    int count;
    /**
     * Text colour for the dialog preview and for every sticker rendered afterwards; colorpicker
     * replaces it when the user confirms a colour.
     */
    int default_color = Color.GREEN;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Scratch file shared by the pick and crop steps: onActivityResult writes the picked image
     * here, CropImage receives its path, and the result is decoded from it again.
     */
    File mFileTemp;
    SandboxView view;
    /**
     * Asset font names indexed by the grid position in AddText, so their order must match the
     * cells ListAdapter shows for this same array.
     */
    String font[] = {"f1.ttf", "f2.ttf", "f3.ttf", "f4.ttf", "f5.ttf", "f6.ttf",
            "f7.otf", "a.ttf", "b.ttf", "font15.ttf", "c.ttf", "d.TTF",
            "font16.ttf", "e.TTF", "g.TTF", "font8.ttf", "font9.ttf",
            "font10.ttf", "font11.ttf", "h.TTF", "font12.ttf", "font13.ttf",
            "font14.ttf", "i.TTF", "j.TTF", "font17.ttf", "k.TTF",
            "font18.ttf", "l.TTF", "font19.ttf", "m.TTF", "n.OTF",
            "font20.ttf", "font21.ttf", "font22.ttf", "f23.ttf", "f24.ttf",
            "f25.ttf", "o.TTF", "f45.otf", "f42.ttf", "f43.ttf", "f44.ttf",
            "f41.ttf", "f39.ttf", "f40.ttf"};

    public static String pass_done;


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        try {
            savelayout = (RelativeLayout) findViewById(R.id.savelayout123);
            btext = (ImageView) findViewById(R.id.btext);
            bsave = (ImageView) findViewById(R.id.bsave);
            bshare = (ImageView) findViewById(R.id.bshare);
            bgallery = (ImageView) findViewById(R.id.bgallery);
            bwall = (ImageView) findViewById(R.id.ivwallpaper);
            bframe = (ImageView) findViewById(R.id.bframe);
            photoSorter_layout = (RelativeLayout) findViewById(R.id.photosortr123);
            rlmain = (RelativeLayout) findViewById(R.id.rlchange3454);
            image = (ImageView) findViewById(R.id.image);
            // The frame drawable is chosen by the index the frame picker left in
            // CustomVariables.frame_pos.
            image.setImageResource(CustomVariables.big1frame[CustomVariables.frame_pos]);
            // Clearing first keeps exactly one SandboxView in rlmain; onActivityResult repeats
            // this pattern after a crop.
            rlmain.removeAllViews();
            view = new SandboxView(this, CustomVariables.bmp);
            rlmain.addView(view);
            Drawable galleryIcon = ContextCompat.getDrawable(this, R.drawable.gallery);
            Drawable textIcon = ContextCompat.getDrawable(this, R.drawable.text);
            Drawable saveIcon = ContextCompat.getDrawable(this, R.drawable.save);
            Drawable frameIcon = ContextCompat.getDrawable(this, R.drawable.frame);
            Drawable shareIcon = ContextCompat.getDrawable(this, R.drawable.share);
            Drawable wallpaperIcon = ContextCompat.getDrawable(this, R.drawable.wallpaper);
            // Black at alpha 100 of 255, which gives a translucent dark ripple.
            int rippleColor = Color.argb(100, 0, 0, 0);
            try {
                // RippleDrawable only exists from API 21, so older devices get the plain icons in
                // the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList colorStateList = ColorStateList.valueOf(rippleColor);
                    // The icon becomes the ripple's content layer, so the press feedback draws
                    // together with the icon itself.
                    Drawable ripple = new RippleDrawable(colorStateList, textIcon, null);

                    btext.setImageDrawable(ripple);


                    colorStateList = ColorStateList.valueOf(rippleColor);
                    ripple = new RippleDrawable(colorStateList, galleryIcon, null);

                    bgallery.setImageDrawable(ripple);

                    colorStateList = ColorStateList.valueOf(rippleColor);
                    ripple = new RippleDrawable(colorStateList, saveIcon, null);

                    bsave.setImageDrawable(ripple);

                    colorStateList = ColorStateList.valueOf(rippleColor);
                    ripple = new RippleDrawable(colorStateList, frameIcon, null);

                    bframe.setImageDrawable(ripple);

                    colorStateList = ColorStateList.valueOf(rippleColor);
                    ripple = new RippleDrawable(colorStateList, shareIcon, null);

                    bshare.setImageDrawable(ripple);

                    colorStateList = ColorStateList.valueOf(rippleColor);
                    ripple = new RippleDrawable(colorStateList, wallpaperIcon, null);

                    bwall.setImageDrawable(ripple);
                } else {
                    bgallery.setImageResource(R.drawable.gallery);
                    bframe.setImageResource(R.drawable.frame);
                    btext.setImageResource(R.drawable.text);
                    bshare.setImageResource(R.drawable.share);
                    bsave.setImageResource(R.drawable.save);
                    bwall.setImageResource(R.drawable.wallpaper);
                }
            } catch (Exception ignored) {

            }


            in = AnimationUtils.loadAnimation(EditActivity.this, R.anim.in);
            out = AnimationUtils.loadAnimation(EditActivity.this, R.anim.out);
        } catch (NoClassDefFoundError e) {
        } catch (Exception e) {
        }

        // The temp file goes to the external storage root when it is mounted, and to app-private
        // storage otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        // Touching the frame image deactivates every text sticker; returning false leaves the
        // touch unconsumed.
        image.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                disableall();
                return false;
            }
        });


        // Any failure while building the text dialog is swallowed, so a tap that fails simply does
        // nothing.
        btext.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                try {

                    addtext();
                } catch (NullPointerException e) {
                } catch (ArrayIndexOutOfBoundsException e) {
                } catch (ClassCastException e) {
                } catch (ActivityNotFoundException e) {
                } catch (RuntimeException e) {
                } catch (NoSuchMethodError e) {
                }
            }
        });


    }

    /**
     * True only when an active network exists and reports connected or connecting;
     * getActiveNetworkInfo is queried twice.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Dispatches toolbar clicks by view id; ids not listed fall through to the default case and do
     * nothing.
     */
    public void editor(View view) {
        switch (view.getId()) {

            case R.id.bshare:
                try {

                    shareimg();
                } catch (NoSuchMethodError e) {
                }
                break;

            case R.id.bframe:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Warning!");
                dialog.setMessage("Are you sure to select new frame?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    // The frame index is reset to 0 before the frame list opens,
                                    // and the ad is shown after that activity has started.
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        Intent intent = new Intent(
                                                getApplicationContext(),
                                                RecyclerActivity.class);
                                        CustomVariables.frame_pos = 0;
                                        startActivity(intent);
                                        startAppAd.showAd(EditActivity.this);
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        dialogInterface.cancel();
                                    }
                                });
                AlertDialog alert = dialog.create();
                alert.show();
                break;

            case R.id.bsave:
                try {
                    // LastActivity is started before the capture, but this method keeps running,
                    // so the stickers are deactivated and saveImg renders savelayout before the
                    // new screen appears.
                    startActivity(new Intent(getApplicationContext(),
                            LastActivity.class));

                    disableall();

                    saveImg();
                    startAppAd.showAd(this);
                } catch (NoSuchMethodError e) {
                }
                break;

            case R.id.bgallery:
                try {
                    // The old bitmap is dropped before picking; a new one is set only after a
                    // successful crop in onActivityResult under request code 2.
                    CustomVariables.bmp = null;

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Request code 1 sends the result to the copy-then-crop branch of
                    // onActivityResult.
                    startActivityForResult(intent, 1);
                } catch (Exception ignored) {
                }
                break;

            case R.id.ivwallpaper:
                Toast.makeText(EditActivity.this, "Picture Saved Successfully..!", Toast.LENGTH_LONG).show();
                wallpaper();
                startAppAd.showAd(this);
                break;

            default:
                break;
        }
    }

    /**
     * Captures savelayout's drawing cache as a bitmap and hands it to WallpaperManager, then
     * suggests the screen's pixel size as the desired wallpaper size.
     */
    private void wallpaper() {
        savelayout.setDrawingCacheEnabled(true);
        Bitmap wallpaper = savelayout.getDrawingCache();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(EditActivity.this);
        try {
            wallpaperManager.setBitmap(wallpaper);
            wallpaperManager.suggestDesiredDimensions(width, height);
            Toast.makeText(getApplicationContext(), "Set As Wallpaper",
                    Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders savelayout into a new file under external storage/app_name and also publishes the
     * capture in CustomVariables.final_dp.
     */
    private void saveImg() {
        savelayout.setDrawingCacheEnabled(true);
        CustomVariables.final_dp = savelayout.getDrawingCache();

        Bitmap bitmap = CustomVariables.final_dp;

        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();
        File dir = new File(extStorageDirectory + "/" + CustomVariables.app_name);
        // mkdirs does nothing when the folder already exists, so repeated saves reuse it.
        dir.mkdirs();
        // The millisecond timestamp gives each save its own name, so the delete below runs only if
        // a file with that exact name already exists.
        File file = new File(dir, CustomVariables.app_name + System.currentTimeMillis() + ".jpg");

        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream ostream = new FileOutputStream(file);
            // The bitmap is encoded as PNG; quality 10 is passed, but PNG is lossless and ignores
            // that value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);

            ostream.close();
            Toast.makeText(getApplicationContext(), "Picture Saved Successfully",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Picture Not Saved",
                    Toast.LENGTH_SHORT).show();
            // The early return skips the media scan, so only a file that was written is announced.
            return;
        }

        // The media-scanner broadcast asks the system to index the new file so gallery apps can
        // list it.
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both request codes, so the current photo
        // stays as it is.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 1) {
            try {
                // Copies the picked content URI into mFileTemp so the cropper can work on a plain
                // file path.
                InputStream inputStream = getContentResolver().openInputStream(
                        data.getData());
                FileOutputStream fileOutputStream = new FileOutputStream(
                        mFileTemp);
                copyStream(inputStream, fileOutputStream);
                fileOutputStream.close();
                inputStream.close();

                // Cropping starts only after both streams are closed, so the temp file is complete
                // when CropImage opens it.
                startCropImage();
            } catch (ArrayIndexOutOfBoundsException ignored) {
            } catch (IndexOutOfBoundsException ignored) {
            } catch (OutOfMemoryError ignored) {
            } catch (NullPointerException ignored) {
            } catch (NumberFormatException ignored) {
            } catch (Exception ignored) {
            }
        } else {
            try {
                // The crop counts as done only when the returned intent carries "image-path"; the
                // bitmap is then decoded from mFileTemp, the path passed to the cropper.
                if (requestCode == 2 && data.getStringExtra("image-path") != null) {
                    // decodeFile returns null for data it cannot decode, and that null would reach
                    // CustomVariables.bmp and the new SandboxView.
                    bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
                    CustomVariables.bmp = bitmap;
                    rlmain.removeAllViews();
                    view = new SandboxView(this, CustomVariables.bmp);
                    rlmain.addView(view);
                }
            } catch (ArrayIndexOutOfBoundsException ignored) {
            } catch (IndexOutOfBoundsException ignored) {
            } catch (OutOfMemoryError ignored) {
            } catch (NullPointerException ignored) {
            } catch (NumberFormatException ignored) {
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens CropImage on mFileTemp with scaling on and both aspect values set to 0; its result
     * returns under request code 2.
     */
    private void startCropImage() {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        startActivityForResult(intent, 2);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read, so a
     * 2500-byte input goes out as 1024, 1024 and 452. Neither stream is closed here; the caller
     * owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];

        int len;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
    }

    /**
     * Like saveImg, but it writes to one fixed name, app_name + ".jpg", so every share overwrites
     * the previous share file, and then offers it through the system share chooser.
     */
    private void shareimg() {
        savelayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = savelayout.getDrawingCache();

        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();
        File dir = new File(extStorageDirectory + "/" + CustomVariables.app_name);
        dir.mkdirs();

        File file = new File(dir, CustomVariables.app_name + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);

            ostream.close();
            // Turning the cache off discards the captured bitmap once the file has been written.
            savelayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Picture Not Saved",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        Uri uri = Uri.fromFile(file);

        intent.setType("image/*");
        // The caption joins a fixed line of text with CustomVariables.package_name.
        intent.putExtra(Intent.EXTRA_TEXT, "Photo Phuniya Effect " + "\n" +
                ", Download it : " + CustomVariables.package_name);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        Intent chooser = Intent.createChooser(intent, "Share image using");

        startActivity(chooser);
    }

    /**
     * Builds the text dialog: an input whose preview colour follows default_color, a colour button
     * and a grid of fonts. Tapping a font cell commits the text in that font.
     */
    private void addtext() {
        try {
            final Dialog dia = new Dialog(EditActivity.this);
            dia.setCancelable(true);
            dia.setContentView(R.layout.text_dialog);
            editAddText = dia.findViewById(R.id.edtText);
            bcolor = dia.findViewById(R.id.bcolor);

            editAddText.setTextColor(default_color);

            bcolor.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    colorpicker();
                }
            });

            GridView gridview = dia.findViewById(R.id.list);
            gridview.setAdapter(new ListAdapter(EditActivity.this, font));

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressLint("WrongConstant")
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // With empty text the dialog stays open and only a toast shows, so AddText
                    // never gets an empty string.
                    if (editAddText.getText().toString().equals("")) {
                        Toast.makeText(EditActivity.this, "Please Enter Text..!", Toast.LENGTH_LONG).show();
                    } else {
                        AddText(editAddText.getText().toString(), position);
                        dia.cancel();
                    }

                    // Runs whether or not a sticker was added, so the sticker layer is visible
                    // again after any font tap.
                    if (photoSorter_layout.getVisibility() == View.GONE) {
                        photoSorter_layout.setVisibility(View.VISIBLE);
                    }

                }
            });
            dia.show();

        } catch (Exception ignored) {
        }
    }

    /**
     * Draws the text once into a bitmap sized to fit it, in the chosen asset font at 100 px and in
     * default_color, then wraps it in a new PhotoShortView added to the sticker layer.
     */
    private void AddText(String text, int position) {

        // position indexes the font array directly, so it must come from the grid built over that
        // same array.
        Typeface type = Typeface.createFromAsset(getAssets(), font[position]);

        Paint mTextPaint = new Paint();
        mTextPaint.setTextSize(100);

        mTextPaint.setTypeface(type);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(default_color);

        // baseline offset from the top of the bitmap
        int textHeight = (int) (0.5f - mTextPaint.ascent());

        // Rounds the measured advance to the nearest pixel, e.g. 240.3 becomes 240; empty text
        // would give width 0, which createBitmap rejects, so addtext's empty check matters here.
        int textWidth = (int) (0.5f + mTextPaint.measureText(text));
        // Height is baseline plus descent plus 50 spare pixels: with ascent -92.8 and descent
        // 24.4, textHeight is 93 and the height is (int)167.4 = 167.
        Bitmap image = Bitmap.createBitmap(textWidth,
                (int) (textHeight + mTextPaint.descent() + 50),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Drawing at y = textHeight puts the baseline there, so the ascenders reach the top edge
        // of the bitmap.
        canvas.drawText(text, 0, textHeight, mTextPaint);

        BitmapDrawable bitdrw = new BitmapDrawable(getResources(), image);
        PhotoShortView photoShort = new PhotoShortView(EditActivity.this);
        photoShort.image.setImageDrawable(bitdrw);

        photoSorter_layout.addView(photoShort);
        // The id is set after addView and comes from the rising counter, so stickers get ids 0, 1,
        // 2 and so on in the order they were created.
        photoShort.setId(count++);

        photoShort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A tap on a sticker deactivates all stickers, this one included.
                disableall();
            }
        });

    }

    /**
     * Calls disableAll on every PhotoShortView child of the sticker layer and skips any other
     * child views.
     */
    public void disableall() {
        for (int i = 0; i < photoSorter_layout.getChildCount(); i++) {
            if (photoSorter_layout.getChildAt(i) instanceof PhotoShortView) {
                PhotoShortView view = (PhotoShortView) photoSorter_layout
                        .getChildAt(i);
                view.disableAll();

            }
        }
    }

    /**
     * Opens the colour picker starting at default_color; OK updates both the dialog preview and
     * default_color, so later stickers use the new colour, while Cancel changes nothing.
     */
    public void colorpicker() {
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, default_color,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        editAddText.setTextColor(color);
                        default_color = color;
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });

        colorPickerDialog.show();
    }

    /**
     * Asks before leaving; Yes resets the frame index, returns to StartActivity with CLEAR_TOP and
     * finishes this screen, while No only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(EditActivity.this);
        dialog.setTitle("Warning!");
        dialog.setMessage("Are you sure to leave editing without saving picture?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {


                                CustomVariables.frame_pos = 0;
                                Intent back = new Intent(getApplicationContext(), StartActivity.class);
                                back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                EditActivity.this.finish();
                                startActivity(back);
                                startAppAd.onBackPressed();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                                        int which) {
                        dialogInterface.cancel();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }
}
