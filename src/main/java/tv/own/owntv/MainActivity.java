package tv.own.owntv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app's single screen.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getApplicationInfo().packageName);
        setContentView(view);
    }
}
