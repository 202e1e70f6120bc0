package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Effect block (byte 1), keyed on the tier: a new tier makes the last check's result stale, so it is cleared.
 */
public final class TierResetEffect implements Function2 {
    public final MetadataSettingsViewModel viewModel;
    public final MutableValueState tier;
    public final byte variant;

    public TierResetEffect(MetadataSettingsViewModel viewModel, MutableValueState tier, Continuation<?> completion, byte variant) {
        this.viewModel = viewModel;
        this.tier = tier;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        this.viewModel.resetCheck();
        return kotlin.Unit.INSTANCE;
    }
}
