package bravezo.photofuniaeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the photo, fitted to the view at first; one finger moves it, two fingers zoom and turn
 * it. A null bitmap draws nothing.
 */
public class SandboxView extends View {
    final Bitmap bitmap;
    final Matrix transform = new Matrix();
    /**
     * Midpoint, distance and angle in degrees of the fingers at the last event.
     */
    private float[] last;

    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The photo is fitted only on the first layout, when the old size is 0×0, so later size
        // changes keep the user's pan and zoom. For example, 40×40 into 200×100 scales by 2.5 to
        // 100×100, centred at x 50.
        if (bitmap != null && oldw == 0 && oldh == 0) {
            transform.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, transform, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            float[] now = gesture(event, -1);
            // The photo is panned by the midpoint's shift first, then scaled and turned about the
            // new midpoint.
            transform.postTranslate(now[0] - last[0], now[1] - last[1]);
            // last[2] is 0 when the previous event had one finger, and the check keeps that 0 out
            // of the divisor.
            if (event.getPointerCount() > 1 && last[2] > 0) {
                transform.postScale(now[2] / last[2], now[2] / last[2], now[0], now[1]);
                transform.postRotate(now[3] - last[3], now[0], now[1]);
            }
            last = now;
            invalidate();
        } else {
            // A finger that goes up no longer counts, so the next move starts from the others.
            last = gesture(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        }
        return true;
    }

    /**
     * The first two fingers but the one at index skip: their midpoint, distance and angle; one
     * finger gives its point with distance 0.
     */
    private static float[] gesture(MotionEvent event, int skip) {
        float[] p = new float[4];
        int n = 0;
        // The loop stops after two fingers, so any further ones are ignored.
        for (int i = 0; i < event.getPointerCount() && n < 4; i++) {
            if (i != skip) {
                p[n++] = event.getX(i);
                p[n++] = event.getY(i);
            }
        }
        if (n < 4) {
            return new float[]{p[0], p[1], 0, 0};
        }
        float dx = p[2] - p[0], dy = p[3] - p[1];
        // For fingers at 100,100 and 120,100 this gives midpoint 110,100, distance 20 and angle 0.
        // Moving the second to 100,140 gives distance 40 and angle 90, a zoom of 2 and a turn of
        // 90.
        return new float[]{(p[0] + p[2]) / 2, (p[1] + p[3]) / 2, (float) Math.hypot(dx, dy),
                (float) Math.toDegrees(Math.atan2(dy, dx))};
    }
}
