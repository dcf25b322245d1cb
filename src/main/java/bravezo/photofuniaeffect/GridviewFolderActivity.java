/*
 * Shows every file in the external storage folder named by CustomVariables.app_name as a grid of
 * thumbnails. onCreate fills imageList through the adapter before the grid first lays out, then
 * shows the empty-state label when the list has no entries. Each cell decodes its file; tapping it
 * passes that bitmap and path through CustomVariables.pass_bm and pass_st to
 * FullviewImageActivity. Ad lifecycle calls are forwarded from onResume, onPause and back presses.
 */
package bravezo.photofuniaeffect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.util.ArrayList;

public class GridviewFolderActivity extends AppCompatActivity {

    private AdView adView;
    private ImageAdapter imageAdapter;
    /**
     * Backing list for ImageAdapter, holding absolute file paths in the order listFiles returned
     * them.
     */
    ArrayList<String> imageList = new ArrayList<String>();
    TextView ivnoimagesaved;
    RelativeLayout layout, layout1;
    MyApp myApp = null;
    Bitmap bm;
    String st;
    int pos;
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridviewalbum);

        GridView gridview = (GridView) findViewById(R.id.gridview);
        ivnoimagesaved = (TextView) findViewById(R.id.ivnoimagesaved);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageAdapter = new ImageAdapter(this);
        gridview.setAdapter(imageAdapter);
        // The item listener only records the tapped position; the screen opens from the click
        // listener each cell sets in getView.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
            }
        });

        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();
        File dir = new File(extStorageDirectory + "/" + CustomVariables.app_name);
        // Creating the folder here lets listFiles list an empty folder on a first visit; it still
        // returns null when the folder cannot be read.
        dir.mkdirs();

        File listFile[] = dir.listFiles();
        if (listFile != null) {
            // Every entry is added, whether or not it is an image; a file that cannot be decoded
            // shows as a blank cell.
            for (File imagefiles : listFile) {
                imageAdapter.add(imagefiles.getAbsolutePath());
            }
        }

        if (imageList.isEmpty()) {
            ivnoimagesaved.setVisibility(View.VISIBLE);
        } else {
            ivnoimagesaved.setVisibility(View.GONE);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    public class ImageAdapter extends BaseAdapter {
        private Context context;


        public ImageAdapter(Context localContext) {
            context = localContext;

        }

        /**
         * Appends without notifying the grid, which is enough here because every add happens in
         * onCreate, before the grid's first layout.
         */
        void add(String path) {
            imageList.add(path);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled ImageView when one is given, otherwise makes a 300 px tall,
         * center-cropped cell. The file is decoded again on every bind.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView picturesView;

            if (convertView == null) {
                picturesView = new ImageView(context);
                picturesView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.WRAP_CONTENT, 300));
                picturesView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picturesView.setPadding(8, 8, 8, 8);
            } else {
                picturesView = (ImageView) convertView;
            }
            final Bitmap bm = BitmapFactory.decodeFile(imageList.get(position));
            picturesView.setImageBitmap(bm);

            picturesView
                    .setBackgroundResource(R.drawable.editor_list_all_hover);

            picturesView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), FullviewImageActivity.class);
                    // The static fields are set before the activity starts so
                    // FullviewImageActivity can read this cell's bitmap and path.
                    CustomVariables.pass_bm = bm;
                    CustomVariables.pass_st = imageList.get(position);
                    startActivity(intent);
                    startAppAd.showAd(GridviewFolderActivity.this);
                }
            });

            return picturesView;
        }
    }

    /**
     * Returns to StartActivity with CLEAR_TOP instead of the default back behaviour, then forwards
     * the back press to the ad object.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        GridviewFolderActivity.this.finish();
        startActivity(intent);

        startAppAd.onBackPressed();
    }
}
