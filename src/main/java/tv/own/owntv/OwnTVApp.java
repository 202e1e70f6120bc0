package tv.own.owntv;

import android.app.Application;

/**
 * The application: starts the app's services when the process starts.
 */
public class OwnTVApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppModuleKt.startApp(this);
    }
}
