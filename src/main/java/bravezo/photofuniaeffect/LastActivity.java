/*
 * Displays CustomVariables.final_dp, which the editor sets when it saves. The screen reads no
 * intent extras, so it shows whatever that static field holds when it is created.
 */
package bravezo.photofuniaeffect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shown after saving: the saved picture, CustomVariables.final_dp.
 */
public class LastActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.last_activity);
        ((ImageView) findViewById(R.id.ivfinal)).setImageBitmap(CustomVariables.final_dp);
    }
}
