/*
 * Adapts an array of font asset paths for the text dialog's grid. Each cell is a TextView reading
 * "Text" in its font, and an item's id is simply its position.
 */
package bravezo.photofuniaeffect;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font grid: one cell a font asset, in the array's order, showing a sample word in it.
 */
public class ListAdapter extends BaseAdapter {
    private Context context;
    private String[] fonts;

    public ListAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as a TextView, so every attribute below is set again on each
        // bind, not only when the cell is first made.
        TextView sample = convertView == null ? new TextView(context) : (TextView) convertView;
        sample.setText("Text");
        sample.setTextSize(24);
        sample.setGravity(Gravity.CENTER);
        sample.setPadding(8, 8, 8, 8);
        // The typeface is built from the asset again on every bind, including for a recycled view.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return sample;
    }
}
