// Stand-in for androidx.lifecycle's viewModelScope under its short name.
package unnamed;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.CoroutineScope;

public final class ea7 {
    private ea7() {
    }

    public static CoroutineScope a(ViewModel viewModel) {
        return androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
    }
}
