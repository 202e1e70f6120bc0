package tv.own.owntv.features.more;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.FocusState;
import unnamed.WritableState;

/**
 * A menu row's focus handler: when the row gains focus it becomes the selected row. The byte names the row: 1 settings,
 * 2 error log, 3 about, 4 favorites, 5 history, 6 backup, 7 local sync.
 */
public final class RowClickAction implements Function1 {
    public final WritableState selectedRow;
    public final byte row;

    public RowClickAction(WritableState selectedRow, byte row) {
        this.selectedRow = selectedRow;
        this.row = row;
    }

    @Override
    public final Object invoke(Object focus) {
        if (((FocusState) focus).isFocused()) {
            MoreRow row;
            switch (this.row) {
                case 1: row = MoreRow.SETTINGS; break;
                case 2: row = MoreRow.ERROR_LOG; break;
                case 3: row = MoreRow.ABOUT; break;
                case 4: row = MoreRow.FAVORITES; break;
                case 5: row = MoreRow.HISTORY; break;
                case 6: row = MoreRow.BACKUP; break;
                default: row = MoreRow.LOCAL_SYNC; break;
            }
            this.selectedRow.setValue(row);
        }
        return Unit.INSTANCE;
    }
}
