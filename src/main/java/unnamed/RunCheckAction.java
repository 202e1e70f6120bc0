/*
 * Reads the query state when clicked and casts it to String, so the check uses whatever was typed
 * last. The state must hold a String at that moment.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The Test button (byte 6): runs the TMDB check with the query typed.
 */
public final class RunCheckAction implements Function0 {
    public final MetadataSettingsViewModel viewModel;
    public final MutableValueState query;
    public final byte variant;

    public RunCheckAction(MetadataSettingsViewModel viewModel, MutableValueState query, byte variant) {
        this.viewModel = viewModel;
        this.query = query;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        this.viewModel.runCheck((String) this.query.getValue());
        return kotlin.Unit.INSTANCE;
    }
}
