// Stand-in: a second name of androidx.lifecycle's viewModelScope (see ea7).
package unnamed;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.CoroutineScope;

public final class ViewModelScopes {
    private ViewModelScopes() {
    }

    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return ea7.a(viewModel);
    }
}
