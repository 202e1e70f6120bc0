package tv.own.owntv.features.more;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The Settings row's open action (byte 1): tells scope the row opened, then calls onRowOpen. */
public final class OpenRowAction implements Function0 {
    public final Function1 scope;
    public final Function0 onRowOpen;
    public final byte action;

    public OpenRowAction(Function1 scope, Function0 onRowOpen, byte action) {
        this.scope = scope;
        this.onRowOpen = onRowOpen;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.scope.invoke(MoreRow.SETTINGS);
        this.onRowOpen.invoke();
        return Unit.INSTANCE;
    }
}
