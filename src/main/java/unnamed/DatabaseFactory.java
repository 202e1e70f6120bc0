/*
 * A single Function2 whose byte variant chooses what invoke builds or reads from its two
 * arguments. Usually the first argument is a DependencyScope and the second a ParamHolder or a
 * value holder. Variant 13 builds the Room-style OwnTVDatabase with write-ahead logging,
 * migrations and an open callback. Most other low variants look that database up in the scope and
 * return one of its DAOs. Variants 0 to 2 create services, and 25 and above unwrap or ignore the
 * second argument.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import tv.own.owntv.core.database.OwnTVDatabase;

public final class DatabaseFactory implements Function2 {
    /**
     * Fixed at construction; every value not matched by a case, including negatives and anything
     * above 28, goes to the default branch.
     */
    public final byte variant;

    public DatabaseFactory(byte b) {
        this.variant = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // each variant provides one dependency or accessor
        switch (this.variant) {
            // Ignores both arguments and returns a new instance on every call.
            case 0:
                return new DefaultService();
            // Resolves SenderInput from the scope with a null qualifier; a non-DependencyScope
            // first argument fails the cast with ClassCastException.
            case 1: {
                DependencyScope scope = (DependencyScope) obj;
                return new RequestSender((SenderInput) scope.get(Reflection.getOrCreateKotlinClass(SenderInput.class), null));
            }
            case 2: {
                DependencyScope scope = (DependencyScope) obj;
                return new DependentService((ServiceInput) scope.get(Reflection.getOrCreateKotlinClass(ServiceInput.class), null));
            }
            case 3:
                // Every DAO case fetches the database through ScopeLookup on each call instead of
                // caching it, and casts both arguments, so a wrong argument type throws
                // ClassCastException.
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).epgDao();
            case 4:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).metadataDao();
            case 5:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).profileDao();
            case 6:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).trendingDao();
            case 7:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).subtitleDao();
            case 8:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).sourceDao();
            case 9:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).categoryDao();
            case 10:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).channelDao();
            case 11:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).movieDao();
            case 12:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).seriesDao();
            case 13: {
                DependencyScope scope = (DependencyScope) obj;
                // The database file name is fixed, so every build made through this variant opens
                // the same file under the context taken from the scope.
                DatabaseBuilder builder = DatabaseBuilders.create(Support.appContext(scope), OwnTVDatabase.class, "owntv.db");
                builder.journalMode = JournalModeOption.WRITE_AHEAD_LOGGING;
                SchemaMigration[] allMigrations = OwnTVDatabase.ALL_MIGRATIONS;
                // Passes a fresh copy of ALL_MIGRATIONS, so writes to the array the builder
                // receives cannot reach the shared static one.
                builder.addMigrations((SchemaMigration[]) Arrays.copyOf(allMigrations, allMigrations.length));
                // The callback is registered before build, so it is in place when the built
                // database is opened.
                builder.callbacks.add(new OpenCallback());
                return (OwnTVDatabase) builder.build();
            }
            case 14:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).favoriteDao();
            case 15:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).historyDao();
            case 16:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).progressDao();
            case 17:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).contentOrderDao();
            case 18:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).playbackPrefsDao();
            case 19:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).customCategoryDao();
            case 20:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).seriesSortOrderDao();
            case 21:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).tombstoneDao();
            case 22:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).tvProviderProgramDao();
            case 23:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).downloadDao();
            case 24:
                return ((OwnTVDatabase) ScopeLookup.get((DependencyScope) obj, (ParamHolder) obj2, OwnTVDatabase.class, null)).recordingDao();
            // Only the second argument is used; the first is ignored.
            case 25: {
                KeyedItem item = (KeyedItem) obj2;
                return item.getKey();
            }
            // Variants 26 and 27 ignore both arguments and only return Unit.
            case 26:
                return unit;
            case 27:
                return unit;
            case 28: {
                WrappedValue wrapped = (WrappedValue) obj2;
                return wrapped.value;
            }
            default: {
                // Any unmatched variant reads holder.inner.value, so a null inner throws
                // NullPointerException.
                NestedHolder holder = (NestedHolder) obj2;
                return holder.inner.value;
            }
        }
    }
}
