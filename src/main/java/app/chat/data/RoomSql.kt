/*
 * Hand-written helpers that match Room's generated DAO code: write runs a statement for many
 * argument rows in one transaction, query maps each cursor row through a lambda, and bind turns
 * Kotlin values into SQLite arguments.
 */
package app.chat.data

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteProgram
import java.util.concurrent.Callable

/** What Room generates for each DAO method, shared by the DAO impls written by hand here. */
internal object RoomSql {

    /** Runs [sql] once per row of arguments, all in one transaction. */
    suspend fun write(db: RoomDatabase, sql: String, rows: List<List<Any?>>) {
        CoroutinesRoom.execute(db, true, Callable {
            // One compiled statement is reused for every row, with each row's values bound over
            // the previous ones, so every row must fill every placeholder.
            val statement = db.compileStatement(sql)
            db.beginTransaction()
            try {
                rows.forEach { args ->
                    bind(statement, args)
                    statement.executeUpdateDelete()
                }
                db.setTransactionSuccessful()
            } finally {
                // endTransaction in finally commits only if setTransactionSuccessful ran, so if
                // any row throws, all rows are rolled back.
                db.endTransaction()
            }
        })
    }

    /**
     * Wraps the arguments as one row, so write(db, sql, "a", 1) runs the statement once.
     */
    suspend fun write(db: RoomDatabase, sql: String, vararg args: Any?) = write(db, sql, listOf(args.toList()))

    suspend fun <T> query(db: RoomDatabase, sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        bind(query, args.toList())
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            val cursor = query(db, query, false, null)
            try {
                buildList { while (cursor.moveToNext()) add(row(cursor)) }
            } finally {
                // The RoomSQLiteQuery comes from a shared pool, so this finally block closes the
                // cursor and releases the query even when row throws.
                cursor.close()
                query.release()
            }
        })
    }

    /**
     * SQLite placeholders count from 1, so ("x", true, null) binds the string x at 1, the value 1
     * at 2 and NULL at 3; a Double is truncated by toLong, and any other type fails with error.
     */
    private fun bind(program: SupportSQLiteProgram, args: List<Any?>) = args.forEachIndexed { i, arg ->
        when (arg) {
            null -> program.bindNull(i + 1)
            is String -> program.bindString(i + 1, arg)
            is Boolean -> program.bindLong(i + 1, if (arg) 1 else 0)
            is Number -> program.bindLong(i + 1, arg.toLong())
            else -> error("Unsupported argument $arg")
        }
    }

    fun Cursor.str(column: String): String = getString(getColumnIndexOrThrow(column))
    fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))
    fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
}
