package bravezo.photofuniaeffect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home: a new picture starts at the frame list; the album shows the saved pictures.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
    }

    public void start(View view) {
        // Any view other than bnew opens the album.
        startActivity(new Intent(this, view.getId() == R.id.bnew
                ? RecyclerActivity.class : GridviewFolderActivity.class));
    }
}
