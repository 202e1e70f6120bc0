// Stand-in for androidx.lifecycle's Compose bridge (LocalViewModelStoreOwner: the host's owner and its ViewModelStore)
// and the app kit's remembered message host.
@file:Suppress("UNUSED_PARAMETER")

package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelStore

/** LocalViewModelStoreOwner's value: the host's owner, with its own ViewModelStore. */
class HostStoreOwner : StoreOwnerBase {
    override val viewModelStore = ViewModelStore()
}

/** A message shown for a few seconds at the bottom of the screen (snackbar-like); MessageHost.host draws it. */
open class MessageHostState {
    @JvmField val text = SnapshotState(null)
    fun show(message: String) {
        text.value = message
        Handler(Looper.getMainLooper()).postDelayed({ if (text.value == message) text.value = null }, 4000)
    }
}
