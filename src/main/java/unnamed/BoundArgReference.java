/*
 * Adapts one of two view-model calls to a one-argument function, chosen by the variant byte;
 * invoke casts the argument to fit the call and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bound references: byte 11 MetadataSettingsViewModel.startRemoteTmdbConfigListener(port), byte 0 (the one-argument form)
 * VodViewModel.setSearchQuery(text).
 */
public final class BoundArgReference extends g12 implements Function1 {
    public final byte variant;

    public BoundArgReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    /**
     * Builds variant 0 with arity 1, so invoke forwards its argument as search text.
     */
    public BoundArgReference(VodViewModel viewModel) {
        this(1, viewModel, BrowseViewModel.class, "setSearchQuery", "setSearchQuery(Ljava/lang/String;)V", 0, (byte) 0);
    }

    @Override
    public final Object invoke(Object arg) {
        // Any variant other than 0 takes the listener branch, whose argument must be a Number, or
        // the cast throws ClassCastException.
        if (this.variant == 0) {
            ((VodViewModel) this.m).setSearchQuery((String) arg);
        } else {
            ((MetadataSettingsViewModel) this.m).startRemoteTmdbConfigListener(((Number) arg).intValue());
        }
        return Unit.INSTANCE;
    }
}
