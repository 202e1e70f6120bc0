package unnamed;

import kotlin.jvm.functions.Function1;
import tv.own.owntv.core.metadata.MetadataMode;

/**
 * A picker's choice: byte 0 sets the metadata mode (by name), 1 the TMDB language (by code); a choice other than the
 * current one is saved, and the picker closes.
 */
public final class PickerChoice implements Function1 {
    public final byte variant;
    public final MutableValueState current;
    public final MutableValueState showPicker;
    public final MetadataSettingsViewModel viewModel;

    public PickerChoice(byte variant, MutableValueState current, MutableValueState showPicker, MetadataSettingsViewModel viewModel) {
        this.variant = variant;
        this.current = current;
        this.showPicker = showPicker;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object choice) {
        String key = (String) choice;
        switch (this.variant) {
            case 0:
                if (!((MetadataMode) this.current.getValue()).name().equals(key)) {
                    this.viewModel.setMode(MetadataMode.valueOf(key));
                }
                break;
            default:
                if (!key.equals(this.current.getValue())) {
                    this.viewModel.setLanguage(key);
                }
                break;
        }
        this.showPicker.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
