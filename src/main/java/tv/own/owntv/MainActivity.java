package tv.own.owntv;

import android.app.Activity;
import android.os.Bundle;

import unnamed.UiHost;

/**
 * The app's single screen: its content is the root composable.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHost.setContent(this, new AppRoot((byte) 0));
    }
}
