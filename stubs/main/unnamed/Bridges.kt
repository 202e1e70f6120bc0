// Stand-in for androidx.lifecycle's Compose bridges (LocalViewModelStoreOwner: the host's owner, its ViewModelStore
// and its default CreationExtras, none), Koin-Compose's currentKoinScope, and the app kit's remembered message host.
@file:Suppress("UNUSED_PARAMETER")

package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

interface ma7 : ViewModelStoreOwner
open class ae0 : StoreOwnerBase {
    override val viewModelStore = ViewModelStore()
    fun e() = viewModelStore
}
/** The owner's default CreationExtras: none here. */
open class dn0

/** LocalViewModelStoreOwner.current: the host's owner. */
object na3 { @JvmStatic fun a(c: p12): ma7? = c.host.storeOwner }
/** currentKoinScope(): the container's root scope. */
object vp2 { @JvmStatic fun a(c: p12): m95 = Koin.scope() }

/** A message shown for a few seconds at the bottom of the screen (snackbar-like); MessageHost.host draws it. */
open class MessageHostState {
    @JvmField val text = SnapshotState(null)
    fun show(message: String) {
        text.value = message
        Handler(Looper.getMainLooper()).postDelayed({ if (text.value == message) text.value = null }, 4000)
    }
}
class mj2 : MessageHostState()
