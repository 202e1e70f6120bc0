package tv.own.owntv;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelStore;

import unnamed.StoreOwnerBase;
import unnamed.UiHost;

/**
 * The app's single screen: its content is the root composable; it keeps the screens' view models.
 */
public class MainActivity extends Activity implements StoreOwnerBase {
    private final ViewModelStore store = new ViewModelStore();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHost.setContent(this, new AppRoot((byte) 0));
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return store;
    }

    @Override
    protected void onDestroy() {
        store.clear();
        super.onDestroy();
    }
}
