/*
 * Runs block inside an SQLite transaction, exclusive by default, and returns the block's result.
 */
package database

import android.database.sqlite.SQLiteDatabase

inline fun <T> runInTransaction(
    database: SQLiteDatabase,
    exclusive: Boolean = true,
    block: (SQLiteDatabase) -> T,
): T {
    if (exclusive) {
        database.beginTransaction()
    } else {
        database.beginTransactionNonExclusive()
    }
    try {
        val result = block(database)
        // This is reached only if block returns normally. An exception skips it, so endTransaction
        // in finally rolls back and the exception still propagates.
        database.setTransactionSuccessful()
        return result
    } finally {
        database.endTransaction()
    }
}
