package dontopen;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Stand-in for an outside colour picker dialog: hands on to AmbilWarnaDialog.
 */
public class agy {

    public interface a {
        void onOk(agy dialog, int color);

        void onCancel(agy dialog);
    }

    private final AmbilWarnaDialog dialog;

    public agy(Context context, int color, final a listener) {
        dialog = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog d, int picked) {
                listener.onOk(agy.this, picked);
            }

            @Override
            public void onCancel(AmbilWarnaDialog d) {
                listener.onCancel(agy.this);
            }
        });
    }

    /**
     * Shows the picker.
     */
    public void d() {
        dialog.show();
    }
}
