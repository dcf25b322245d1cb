package bravezo.photofuniaeffect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A text overlay: holds its picture in image. Touched, it shows a selection border and follows
 * the finger; a touch that moves no further than a tap stays a click. disableAll takes the border
 * away.
 */
public class PhotoShortView extends FrameLayout {
    public ImageView image;
    private float downX, downY, startX, startY;
    private boolean dragging;

    public PhotoShortView(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay put while the view itself moves, so dx and dy
                // measure the finger alone.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                GradientDrawable border = new GradientDrawable();
                border.setStroke(4, Color.WHITE);
                // The border goes on at every press, a tap included. disableAll removes it.
                setBackground(border);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Only movement past the touch slop turns the press into a drag. Smaller jitter
                // leaves it a tap.
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    // The click that the press began is called off.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // The offset is taken from the position at the press, not from the last event,
                    // so each move places the view afresh.
                    setX(startX + dx);
                    setY(startY + dy);
                }
                break;
        }
        // While dragging, the event ends here. Otherwise FrameLayout handles it, and that handling
        // turns a press and release into a click.
        return dragging || super.onTouchEvent(event);
    }

    public void disableAll() {
        setBackground(null);
    }
}
