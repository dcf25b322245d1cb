package bravezo.photofuniaeffect;

import android.app.Application;

/**
 * The application, named in the manifest.
 */
public class MyApp extends Application {
}
