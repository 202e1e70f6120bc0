// Stand-in for Room's runtime (androidx.room) over android.database.sqlite: the database base class and its
// builder (journal mode, migrations, callbacks), raw queries with binders, suspending calls, observed queries
// that re-run when a write touches one of their tables, and the limit/offset paging source.
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Binds one value at a 1-based index of a statement. */
fun bindValue(p: SQLiteProgram, index: Int, value: Any?) {
    when (value) {
        null -> p.bindNull(index)
        is Boolean -> p.bindLong(index, if (value) 1 else 0)
        is Number -> if (value is Double || value is Float) p.bindDouble(index, value.toDouble()) else p.bindLong(index, value.toLong())
        is Enum<*> -> p.bindString(index, value.name)
        else -> p.bindString(index, value.toString())
    }
}

abstract class DatabaseBase {
    lateinit var sqlite: SQLiteDatabase
    private val observers = CopyOnWriteArrayList<Pair<Set<String>, () -> Unit>>()
    private val pending = ThreadLocal<MutableSet<String>>()

    abstract val version: Int

    abstract fun createAllTables(db: SQLiteDatabase)

    fun query(q: SqlQuery): Cursor = query(q.sql, q.binder)

    fun query(sql: String, binder: ((Any?) -> Any?)?): Cursor =
        sqlite.rawQueryWithFactory({ _, driver, table, query -> binder?.invoke(query); SQLiteCursor(driver, table, query) }, sql, null, "")

    fun count(sql: String, binder: ((Any?) -> Any?)?): Int = query(sql, binder).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    /** Runs one write statement and marks its table changed. */
    fun execute(sql: String, binder: ((Any?) -> Any?)?): Int {
        val n = sqlite.compileStatement(sql).use { binder?.invoke(it); it.executeUpdateDelete() }
        // Only statements whose text matches WRITE mark a table changed. Room learns of changes
        // through triggers on the observed tables, so writes that don't go through this method or
        // don't match the pattern notify observers in Room but not here.
        WRITE.find(sql)?.let { changed(it.groupValues[1]) }
        return n
    }

    fun insert(table: String, values: android.content.ContentValues): Long =
        sqlite.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE).also { changed(table) }

    fun <R> transaction(block: () -> R): R {
        val outer = pending.get() == null
        if (outer) pending.set(HashSet())
        sqlite.beginTransaction()
        try {
            return block().also { sqlite.setTransactionSuccessful() }
        } finally {
            sqlite.endTransaction()
            if (outer) pending.get().also { pending.remove() }.let { notify(it) }
        }
    }

    fun changed(vararg tables: String) {
        val set = pending.get()
        if (set != null) set.addAll(tables) else notify(tables.toSet())
    }

    private fun notify(tables: Set<String>) {
        for ((watched, onChange) in observers) if (watched.any { it in tables }) onChange()
    }

    /** Calls onChange after each write to one of the tables; the returned function stops it. */
    fun observe(tables: Array<out String>, onChange: () -> Unit): () -> Unit {
        val entry = tables.toSet() to onChange
        observers.add(entry)
        return { observers.remove(entry) }
    }

    private companion object {
        val WRITE = Regex("^\\s*(?:INSERT(?:\\s+OR\\s+\\w+)?\\s+INTO|REPLACE\\s+INTO|UPDATE(?:\\s+OR\\s+\\w+)?|DELETE\\s+FROM)\\s+[`\"]?(\\w+)", RegexOption.IGNORE_CASE)
    }
}

enum class JournalModeOption { TRUNCATE, WRITE_AHEAD_LOGGING }

abstract class SchemaMigration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate(db: SQLiteDatabase)
}

open class DatabaseCallback {
    open fun onCreate(db: SQLiteDatabase) {}
    open fun onOpen(db: SQLiteDatabase) {}
}

class DatabaseBuilder(private val context: Context, private val type: Class<*>, private val name: String) {
    /**
     * Room's builder defaults to JournalMode.AUTOMATIC, which picks write-ahead logging on most
     * devices. This stub has no automatic mode and defaults to TRUNCATE.
     */
    @JvmField var journalMode = JournalModeOption.TRUNCATE
    @JvmField val callbacks = ArrayList<DatabaseCallback>()
    private val migrations = ArrayList<SchemaMigration>()

    fun addMigrations(vararg list: SchemaMigration): DatabaseBuilder = apply { migrations.addAll(list) }

    /** Instantiates the generated `<Database>_Impl` and opens its file. */
    fun build(): DatabaseBase {
        val db = Class.forName(type.name + "_Impl").getDeclaredConstructor().newInstance() as DatabaseBase
        val helper = object : SQLiteOpenHelper(context, name, null, db.version) {
            override fun onCreate(d: SQLiteDatabase) {
                db.createAllTables(d)
                callbacks.forEach { it.onCreate(d) }
            }

            override fun onUpgrade(d: SQLiteDatabase, from: Int, to: Int) {
                var v = from
                while (v < to) {
                    // This takes the first migration that starts at v. Room instead chooses a path
                    // among all its migrations and can fall back to destructive migration.
                    val m = migrations.firstOrNull { it.startVersion == v }
                        ?: throw IllegalStateException("A migration from $v to $to was required but not found")
                    m.migrate(d)
                    v = m.endVersion
                }
            }

            override fun onOpen(d: SQLiteDatabase) {
                callbacks.forEach { it.onOpen(d) }
            }
        }
        helper.setWriteAheadLoggingEnabled(journalMode == JournalModeOption.WRITE_AHEAD_LOGGING)
        // The file is opened at build time. Room opens it on first use and also checks the
        // schema's identity hash, which this builder never does.
        db.sqlite = helper.writableDatabase
        return db
    }
}

object DatabaseBuilders {
    @JvmStatic
    fun create(context: Context, type: Class<*>, name: String) = DatabaseBuilder(context, type, name)
}

class SqlQuery(@JvmField val sql: String, @JvmField val binder: (Any?) -> Any?)

/** A query flow (Room's createFlow result). */
class ObservableQuery(flow: Flow<Any?>) : Flow<Any?> by flow

/** Room's performSuspending (also DbUtils): runs the block on the database, in a transaction when asked (read-only or not). */
suspend fun performSuspending(db: DatabaseBase, readOnly: Boolean, inTransaction: Boolean, block: (Any?) -> Any?): Any? =
    withContext(Dispatchers.IO) { if (inTransaction) db.transaction { block(db) } else block(db) }

object CoroutineHelpers {
    @JvmStatic
    fun createFlow(db: DatabaseBase, inTransaction: Boolean, tables: Array<String>, block: (Any?) -> Any?) = ObservableQuery(flow {
        val dirty = Channel<Unit>(Channel.CONFLATED)
        dirty.trySend(Unit)
        val stop = db.observe(tables) { dirty.trySend(Unit) }
        try {
            for (u in dirty) emit(performSuspending(db, true, inTransaction, block))
        } finally {
            stop()
        }
    })

    /** kotlinx launch$default: null context and start take their defaults. */
    @JvmStatic
    fun launch(scope: kotlinx.coroutines.CoroutineScope, context: kotlin.coroutines.CoroutineContext?, start: kotlinx.coroutines.CoroutineStart?, block: kotlin.jvm.functions.Function2<*, *, *>, mask: Int) =
        scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext, start ?: kotlinx.coroutines.CoroutineStart.DEFAULT,
            @Suppress("UNCHECKED_CAST") (block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit))
}

object Placeholders {
    @JvmStatic
    fun append(count: Int, sb: StringBuilder) {
        for (i in 0 until count) sb.append(if (i == 0) "?" else ",?")
    }
}

object SqlText {
    @JvmStatic
    fun inClause(list: List<*>, sb: StringBuilder, tail: String): String {
        Placeholders.append(list.size, sb)
        return sb.append(tail).toString()
    }

    @JvmStatic
    fun inClauseWithArg(list: List<*>, sb: StringBuilder, middle: String, arg: String, tail: String): Int {
        Placeholders.append(list.size, sb)
        sb.append(middle).append(arg).append(tail)
        return list.size
    }
}

/** Room's LimitOffsetPagingSource: pages the rows of a query, invalidated by writes to its tables. */
abstract class QueryPagingSource(private val query: SqlQuery, private val db: DatabaseBase, vararg tables: String) : PagingSource<Int, Any>() {
    init {
        val stop = db.observe(tables) { invalidate() }
        registerInvalidatedCallback(stop)
    }

    abstract fun convertRow(cursor: Cursor): Any

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> = withContext(Dispatchers.IO) {
        // Every load runs the whole query and walks the cursor to the offset. Room's paging source
        // instead wraps the query in LIMIT and OFFSET and counts the rows with a separate query.
        db.query(query).use { c ->
            val count = c.count
            val key = params.key ?: 0
            val offset = when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
                is LoadParams.Refresh -> if (key >= count) maxOf(0, count - params.loadSize) else key
                else -> key
            }
            val size = if (params is LoadParams.Prepend) key - offset else params.loadSize
            val rows = ArrayList<Any>()
            if (c.moveToPosition(offset)) do rows.add(convertRow(c)) while (rows.size < size && c.moveToNext())
            val end = offset + rows.size
            LoadResult.Page(rows, if (offset > 0) offset else null, if (end < count) end else null, offset, count - end)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
