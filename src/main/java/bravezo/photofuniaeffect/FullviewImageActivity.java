/*
 * Shows the bitmap that the album stored in CustomVariables.pass_bm before starting this screen;
 * onCreate reads no intent extras, so that field must be set first.
 */
package bravezo.photofuniaeffect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * The album's tapped picture, CustomVariables.pass_bm, in full.
 */
public class FullviewImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullview_activity);
        ((ImageView) findViewById(R.id.ivfull)).setImageBitmap(CustomVariables.pass_bm);
    }
}
