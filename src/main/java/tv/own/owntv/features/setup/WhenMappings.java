package tv.own.owntv.features.setup;

import tv.own.owntv.core.model.SourceType;

/** The switch maps of SetupScreenKt's `when`s: SourceType (M3U 1, STALKER 2, else 0) and SourceKind (1, 2, 3). */
final class WhenMappings {
    static final int[] $SwitchMap$tv$own$owntv$core$model$SourceType = new int[SourceType.values().length];
    static final int[] $SwitchMap$tv$own$owntv$features$setup$SourceKind = {1, 2, 3};

    static {
        $SwitchMap$tv$own$owntv$core$model$SourceType[SourceType.M3U.ordinal()] = 1;
        $SwitchMap$tv$own$owntv$core$model$SourceType[SourceType.STALKER.ordinal()] = 2;
    }
}
