package unnamed

import android.database.sqlite.SQLiteDatabase

/** On open: the schema's foreign keys (profile-owned rows go with their profile) are enforced. */
class OpenCallback : DatabaseCallback() {
    override fun onOpen(db: SQLiteDatabase) {
        db.setForeignKeyConstraintsEnabled(true)
    }
}
