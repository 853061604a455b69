/*
 * Optional hook, empty by default, for work once the database is ready.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteDatabase as Database2

interface DatabaseCallback {
    fun onDatabaseReady(db: Database2) {}
}
