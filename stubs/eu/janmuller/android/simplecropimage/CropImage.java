package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small working replacement for the crop activity of the simple-crop-image library, which no
 * registry serves. It shows the picture at the extra "image-path"; a drag sets the crop
 * rectangle, of free shape when aspectX and aspectY are 0 and of that ratio otherwise. Save
 * writes the cropped picture back to image-path and returns RESULT_OK with "image-path"; Cancel
 * or back returns RESULT_CANCELED.
 */
public class CropImage extends Activity implements View.OnClickListener {
    private String path;
    private Bitmap picture;
    private int aspectX, aspectY;
    /**
     * The crop rectangle in the picture's pixels; the whole picture at first.
     */
    private final RectF crop = new RectF();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("image-path");
        aspectX = getIntent().getIntExtra("aspectX", 0);
        aspectY = getIntent().getIntExtra("aspectY", 0);
        picture = BitmapFactory.decodeFile(path);
        crop.set(0, 0, picture.getWidth(), picture.getHeight());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(new CropView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        for (String word : new String[]{"Cancel", "Save"}) {
            Button button = new Button(this);
            button.setText(word);
            button.setId(word.equals("Save") ? android.R.id.button1 : android.R.id.button2);
            button.setOnClickListener(this);
            bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == android.R.id.button1) {
            Rect pixels = new Rect();
            crop.round(pixels);
            Bitmap cropped = Bitmap.createBitmap(picture, pixels.left, pixels.top, pixels.width(), pixels.height());
            try (FileOutputStream out = new FileOutputStream(path)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra("image-path", path));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * The picture fitted to the view, with the crop rectangle over it; a drag spans a new
     * rectangle from where it starts.
     */
    private class CropView extends View {
        private final Matrix fit = new Matrix();
        private final Paint line = new Paint();
        private float startX, startY;

        CropView() {
            super(CropImage.this);
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(3);
            line.setColor(Color.WHITE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            fit.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(picture, fit, null);
            RectF shown = new RectF();
            fit.mapRect(shown, crop);
            canvas.drawRect(shown, line);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The touch in the picture's pixels, kept inside the picture.
            Matrix toPicture = new Matrix();
            fit.invert(toPicture);
            float[] p = {event.getX(), event.getY()};
            toPicture.mapPoints(p);
            float x = Math.max(0, Math.min(p[0], picture.getWidth()));
            float y = Math.max(0, Math.min(p[1], picture.getHeight()));
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = x;
                startY = y;
                return true;
            }
            float w = x - startX, h = y - startY;
            if (aspectX > 0 && aspectY > 0) {
                // The shorter side in ratio sets the size, so the rectangle stays in the picture.
                float scale = Math.min(Math.abs(w) / aspectX, Math.abs(h) / aspectY);
                w = Math.signum(w) * scale * aspectX;
                h = Math.signum(h) * scale * aspectY;
            }
            // Each drag replaces the whole rectangle, unlike the library, whose crop box is moved
            // and resized by dragging it.
            RectF spanned = new RectF(startX, startY, startX + w, startY + h);
            spanned.sort();
            if (spanned.width() >= 1 && spanned.height() >= 1) {
                crop.set(spanned);
                invalidate();
            }
            return true;
        }
    }
}
