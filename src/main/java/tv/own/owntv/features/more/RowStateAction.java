package tv.own.owntv.features.more;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.WritableState;

/**
 * A menu row's open action: tells scope which row opened, then sets state. Byte 0 opens the error log and 1 About
 * (state := true); 2-5 open the Favorites, History, Backup and Local sync pages (state := the page).
 */
public final class RowStateAction implements Function0 {
    public final Function1 scope;
    public final WritableState state;
    public final byte action;

    public RowStateAction(Function1 scope, WritableState state, byte action) {
        this.scope = scope;
        this.state = state;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.scope.invoke(MoreRow.ERROR_LOG);
                this.state.setValue(Boolean.TRUE);
                break;
            case 1:
                this.scope.invoke(MoreRow.ABOUT);
                this.state.setValue(Boolean.TRUE);
                break;
            case 2:
                this.scope.invoke(MoreRow.FAVORITES);
                this.state.setValue(MorePage.FAVORITES);
                break;
            case 3:
                this.scope.invoke(MoreRow.HISTORY);
                this.state.setValue(MorePage.HISTORY);
                break;
            case 4:
                this.scope.invoke(MoreRow.BACKUP);
                this.state.setValue(MorePage.BACKUP);
                break;
            default:
                this.scope.invoke(MoreRow.LOCAL_SYNC);
                this.state.setValue(MorePage.LOCAL_SYNC);
                break;
        }
        return Unit.INSTANCE;
    }
}
