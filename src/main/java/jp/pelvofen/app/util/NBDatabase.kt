/*
 * Wraps an SQLite database with four tables: photo timeline, photo search history, salon search
 * history and design upload templates. Each table is reached through an inner helper class that
 * reads and writes through the shared db field. db is non-null only between open and close, which
 * use runs around a caller's block under the instance lock, so helper calls and the Cursors they
 * return belong inside a use block. SQLiteHelper creates the tables and adds the template table
 * when upgrading from version 1 to 2. Const supplies table and column names.
 */
package jp.pelvofen.app.util

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import jp.pelvofen.app.util.NBDatabase.Const.DesignUploadTemplate
import jp.pelvofen.app.util.NBDatabase.Const.PhotoHistroy
import jp.pelvofen.app.util.NBDatabase.Const.PhotoTimeline
import jp.pelvofen.app.util.NBDatabase.Const.SalonHistory
import java.util.Date

/**
 * ctx is handed to SQLiteHelper, which uses it to locate the DATABASE_NAME file.
 */
class NBDatabase(val ctx: Context)
{
    /**
     * Set by open and cleared by close. While it is null, helper methods that go through db?.
     * return null, false or 0 instead of querying.
     */
    var db: SQLiteDatabase? = null
    /**
     * Its writableDatabase creates the tables, or runs onUpgrade, when the file is opened at a new
     * version.
     */
    private val databaseHelper = SQLiteHelper()
    val photoTimelineHelper = PhotoTimelineHelper()
    val photoHistoryHelper = PhotoSearchHistoryHelper()
    val salonHistoryHelper = SalonSearchHistoryHelper()
    val designUploadTemplateHelper = DesignUploadTemplateHelper()

    /**
     * Keeps recent distinct photo search queries, newest first, capped at MAX_HISTORY (15) rows.
     */
    inner class PhotoSearchHistoryHelper
    {
        // Ordered by id descending, so the first row is the newest; the caller closes the cursor.
        fun getAll(): Cursor?
        {
            return db?.rawQuery("select * from ${PhotoHistroy.TABLE_NAME} order by ${PhotoHistroy.ID} desc", null)
        }

        fun deleteAll(): Boolean
        {
            // ?: binds tighter than >, so this is (deleted rows or 0) > 0: false when db is null
            // or nothing matched.
            return db?.delete(PhotoHistroy.TABLE_NAME, null, null)?:0 > 0
        }

        fun deleteAt(id: Int): Boolean
        {
            return db?.delete(PhotoHistroy.TABLE_NAME, "${PhotoHistroy.ID}=${id}", null)?:0 > 0
        }

        fun add(title: String, query: String): Boolean
        {
            // If the newest entry already holds this query, nothing changes and false is returned.
            getAll()?.use { cursor->
                cursor.takeIf { it.moveToFirst() }
                    ?.getString(cursor.getColumnIndexOrThrow(PhotoHistroy.QUERY))
                    ?.takeIf { it == query }
                    ?.let {
                        return false
                    }
            }

            // Deletes an older entry with the same query so the insert below moves it to the top;
            // only the first matching row is removed. sqlEscapeString quotes the query, so
            // apostrophes in it stay inside the SQL literal.
            db?.rawQuery(
                "select * from ${PhotoHistroy.TABLE_NAME} where ${PhotoHistroy.QUERY} = ${DatabaseUtils.sqlEscapeString(query)}",
                null
            )?.let {
                if (it.moveToFirst()) {
                    deleteAt(it.getInt(it.getColumnIndexOrThrow(PhotoHistroy.ID)))
                }
                it.close()
            }

            // The cursor runs newest first, so the last row is the oldest; it is dropped when the
            // table already has MAX_HISTORY rows, leaving room for the insert. Example: 15 rows,
            // new query, oldest deleted, 14 left, insert gives 15. The count is read after the
            // duplicate removal, so a repeated query at 15 rows only loses its old copy.
            getAll()?.let {
                if (it.moveToLast()) {
                    if (it.count >= PhotoHistroy.MAX_HISTORY) {
                        val id = it.getInt(it.getColumnIndexOrThrow(PhotoHistroy.ID))
                        deleteAt(id)
                    }
                }
                it.close()
            }

            db?.let {
                val values = ContentValues()
                values.put(PhotoHistroy.TITLE, title)
                values.put(PhotoHistroy.QUERY, query)
                return it.insertOrThrow(PhotoHistroy.TABLE_NAME, null, values) > 0
            }
            return false
        }
    }

    /**
     * Same scheme as the photo history, capped at MAX_HISTORY (10), but without the newest-entry
     * check, so repeating the latest query deletes it and inserts it again under a new id.
     */
    inner class SalonSearchHistoryHelper
    {
        fun getAll(): Cursor?
        {
            return db?.rawQuery("select * from ${SalonHistory.TABLE_NAME} order by ${SalonHistory.ID} desc", null)
        }

        fun deleteAll(): Boolean
        {
            return db?.delete(SalonHistory.TABLE_NAME, null, null)?:0 > 0
        }

        fun deleteAt(id: Int): Boolean
        {
            return db?.delete(SalonHistory.TABLE_NAME, "${SalonHistory.ID}=${id}", null)?:0 > 0
        }

        fun add(title: String, query: String): Boolean
        {
            db?.rawQuery(
                "select * from ${SalonHistory.TABLE_NAME} where ${SalonHistory.QUERY} = ${DatabaseUtils.sqlEscapeString(
                    query
                )}",
                null
            )?.let {
                if (it.moveToFirst()) {
                    deleteAt(it.getInt(it.getColumnIndexOrThrow(SalonHistory.ID)))
                }
                it.close()
            }

            getAll()?.let {
                if (it.moveToLast()) {
                    if (it.count >= SalonHistory.MAX_HISTORY) {
                        deleteAt(it.getInt(it.getColumnIndexOrThrow(SalonHistory.ID)))
                    }
                }
                it.close()
            }

            db?.let {
                val values = ContentValues()
                values.put(SalonHistory.TITLE, title)
                values.put(SalonHistory.QUERY, query)
                return it.insertOrThrow(SalonHistory.TABLE_NAME, null, values) > 0
            }
            return false
        }
    }

    /**
     * User-added timeline entries; these are not trimmed, and add refuses once MAX_TIMELINE (10)
     * rows exist.
     */
    inner class PhotoTimelineHelper
    {
        // Returns the highest stored id if it exceeds MAX_TIMELINE, otherwise MAX_TIMELINE, which
        // is also the result for an empty table or null db. Example: highest id 7 gives 10;
        // highest id 23 gives 23.
        fun getMaximumTimelineId(): Int
        {
            return db?.rawQuery("select * from ${PhotoTimeline.TABLE_NAME} order by ${PhotoTimeline.ID} desc limit 1", null)
                ?.use { c-> c.takeIf { it.moveToFirst() }?.getInt(c.getColumnIndexOrThrow(PhotoTimeline.ID))?.takeIf { it > Const.PhotoTimeline.MAX_TIMELINE }?:Const.PhotoTimeline.MAX_TIMELINE }
                ?:Const.PhotoTimeline.MAX_TIMELINE
        }

        fun getAll(): Cursor?
        {
            return db?.rawQuery("select * from ${PhotoTimeline.TABLE_NAME} order by ${PhotoTimeline.ID} desc", null)
        }

        // True when any timeline row has exactly this query; use closes the cursor before the
        // value is returned.
        fun exists(query: String): Boolean
        {
            db?.rawQuery(
                "select * from ${PhotoTimeline.TABLE_NAME} where ${PhotoTimeline.QUERY} = ${DatabaseUtils.sqlEscapeString(query)}",
                null
            )?.use {
                return it.moveToFirst()
            }
            return false
        }

        fun deleteAll(): Boolean
        {
            return db?.delete(PhotoTimeline.TABLE_NAME, null, null)?:0 > 0
        }

        fun deleteAt(id: Int): Boolean
        {
            // Same result as the other deleteAt methods, written with let instead of ?:.
            return db?.delete(PhotoTimeline.TABLE_NAME, "${PhotoTimeline.ID}=${id}", null)?.let { it > 0 }?:false
        }

        fun add(title: String, query: String): Boolean
        {
            // Counts rows before inserting; at the limit it shows an error toast naming the
            // maximum and returns false. No duplicate check is made here.
            if (DatabaseUtils.queryNumEntries(db, PhotoTimeline.TABLE_NAME) >= PhotoTimeline.MAX_TIMELINE) {
                AppToast.instance().error("タイムラインに追加できるのは最大${PhotoTimeline.MAX_TIMELINE}件です。")
                return false
            }
            db?.let {
                val values = ContentValues()
                values.put(PhotoTimeline.TITLE, title)
                values.put(PhotoTimeline.QUERY, query)
                return it.insertOrThrow(PhotoTimeline.TABLE_NAME, null, values) > 0
            }
            return false
        }
    }

    /**
     * Stores named upload templates with creation and update dates; add returns the new id used by
     * get, update and deleteAt.
     */
    inner class DesignUploadTemplateHelper
    {
        fun getAll(): Cursor?
        {
            return db?.rawQuery("select * from ${DesignUploadTemplate.TABLE_NAME} order by ${DesignUploadTemplate.ID} desc", null)
        }

        // Cursor over the row with this id, empty if there is none; the caller closes it.
        fun get(id: Int): Cursor?
        {
            return db?.rawQuery("select * from ${DesignUploadTemplate.TABLE_NAME} where ${DesignUploadTemplate.ID} = ${id}", null)
        }

        // Counts by loading every row; use closes the cursor, and a null db gives 0.
        fun getSize(): Int
        {
            return getAll()?.use { it.count }?:0
        }

        fun deleteAll(): Boolean
        {
            return db?.delete(DesignUploadTemplate.TABLE_NAME, null, null)?:0 > 0
        }

        fun deleteAt(id: Int): Boolean
        {
            return db?.delete(DesignUploadTemplate.TABLE_NAME, "${DesignUploadTemplate.ID}=${id}", null)?:0 > 0
        }

        fun add(title: String, params: String): Int?
        {
            db?.let {
                val values = ContentValues()
                values.put(DesignUploadTemplate.TITLE, title)
                values.put(DesignUploadTemplate.CREATE_DATE, Dates.formatDisplayDate(Date()))
                // The column is declared not null, so a new template stores empty text until
                // update sets a date.
                values.put(DesignUploadTemplate.UPDATE_DATE, "")
                values.put(DesignUploadTemplate.PARAMS, params)
                // insertOrThrow throws on failure; its Long row id is narrowed to Int.
                return it.insertOrThrow(DesignUploadTemplate.TABLE_NAME, null, values).toInt()
            }
            return null
        }

        fun update(id: Int, title: String, params: String)
        {
            db?.let {
                val values = ContentValues()
                values.put(DesignUploadTemplate.TITLE, title)
                values.put(DesignUploadTemplate.PARAMS, params)
                values.put(DesignUploadTemplate.UPDATE_DATE, Dates.formatDisplayDate(Date()))
                // The affected-row count is dropped, so an unknown id silently updates nothing.
                it.update(DesignUploadTemplate.TABLE_NAME, values, "${DesignUploadTemplate.ID} = ${id}", null)
            }
        }
    }

    /**
     * Builds the DATABASE_VERSION schema on a fresh install and migrates older files in onUpgrade.
     */
    inner class SQLiteHelper: SQLiteOpenHelper(ctx, Const.DATABASE_NAME, null, Const.DATABASE_VERSION)
    {
        override fun onCreate(db: SQLiteDatabase?)
        {
            if (db == null) throw NullPointerException("SQLiteDatabase is null")
            // Each table gets an autoincrement id, so ids keep growing and ordering by id
            // descending lists the newest rows first.
            db.execSQL(
                "create table ${PhotoTimeline.TABLE_NAME} " +
                        "(${PhotoTimeline.ID} integer primary key autoincrement not null, " +
                        "${PhotoTimeline.TITLE} text not null, " +
                        "${PhotoTimeline.QUERY} text not null);"
            )
            db.execSQL(
                "create table ${PhotoHistroy.TABLE_NAME} " +
                        "(${PhotoHistroy.ID} integer primary key autoincrement not null, " +
                        "${PhotoHistroy.TITLE} text not null, " +
                        "${PhotoHistroy.QUERY} text not null);"
            )
            db.execSQL(
                "create table ${SalonHistory.TABLE_NAME} " +
                        "(${SalonHistory.ID} integer primary key autoincrement not null, " +
                        "${SalonHistory.TITLE} text not null, " +
                        "${SalonHistory.QUERY} text not null);"
            )
            createDesignUploadTemplate(db)
        }

        /**
         * Shared by onCreate and onUpgrade so new and upgraded databases get the same template
         * table.
         */
        private fun createDesignUploadTemplate(db: SQLiteDatabase)
        {
            db.execSQL(
                "create table ${DesignUploadTemplate.TABLE_NAME} " +
                        "(${DesignUploadTemplate.ID} integer primary key autoincrement not null, " +
                        "${DesignUploadTemplate.TITLE} text not null, " +
                        "${DesignUploadTemplate.CREATE_DATE} text not null, " +
                        "${DesignUploadTemplate.UPDATE_DATE} text not null, " +
                        "${DesignUploadTemplate.PARAMS} text not null);"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int)
        {
            if (db == null) throw NullPointerException("SQLiteDatabase is null")
            // Only the step from 1 to 2 is handled; it adds the template table and leaves the
            // other tables and their rows as they are.
            if (oldVersion == 1 && newVersion == 2) {
                createDesignUploadTemplate(db)
            }
        }
    }

    private fun open(): NBDatabase
    {
        // A use block nested inside another on the same instance ends here: the lock is reentrant,
        // but db is still set.
        if (db != null) throw AssertionError("illegal operation. db is opened.")
        db = databaseHelper.writableDatabase
        return this
    }

    private fun close()
    {
        if (db == null) throw AssertionError("illegal operation. db is closed.")
        // Closing the helper closes the database; clearing db then makes helper calls outside use
        // see null.
        databaseHelper.close()
        db = null
    }

    /**
     * Runs block with this instance as receiver while the database is open, and the finally clause
     * closes it even if block throws. The lock keeps two threads from opening at once. Cursors
     * obtained inside the block must be read before it returns.
     */
    fun use(block: NBDatabase.()->Unit)
    {
        synchronized(this) {
            open().let {
                try {
                    block(it)
                } finally {
                    close()
                }
            }
        }
    }

    /**
     * Named companion holding the file name, schema version, and each table's name, columns and
     * row limit, all built from one IDENTIFY prefix.
     */
    companion object Const
    {
        const val DATABASE_NAME = "nb.db"
        // Raising this makes SQLiteHelper.onUpgrade run on existing files, so it must then handle
        // the new step.
        const val DATABASE_VERSION = 2

        object PhotoTimeline
        {
            private const val IDENTIFY = "photo_timeline"
            const val MAX_TIMELINE = 10
            // Example: this gives table_photo_timeline, with columns photo_timeline_id,
            // photo_timeline_title and photo_timeline_query.
            const val TABLE_NAME = "table_${IDENTIFY}"
            const val ID = "${IDENTIFY}_id"
            const val TITLE = "${IDENTIFY}_title"
            const val QUERY = "${IDENTIFY}_query"
        }

        object PhotoHistroy
        {
            private const val IDENTIFY = "photo_search_history"
            const val MAX_HISTORY = 15
            const val TABLE_NAME = "table_${IDENTIFY}"
            const val ID = "${IDENTIFY}_id"
            const val TITLE = "${IDENTIFY}_title"
            const val QUERY = "${IDENTIFY}_query"
        }

        object SalonHistory
        {
            private const val IDENTIFY = "salon_search_history"
            const val MAX_HISTORY = 10
            const val TABLE_NAME = "table_${IDENTIFY}"
            const val ID = "${IDENTIFY}_id"
            const val TITLE = "${IDENTIFY}_title"
            const val QUERY = "${IDENTIFY}_query"
        }

        object DesignUploadTemplate
        {
            private const val IDENTIFY = "design_upload_template"
            const val MAX_TEMPLATE = 10
            const val TABLE_NAME = "table_${IDENTIFY}"
            const val ID = "${IDENTIFY}_id"
            const val TITLE = "${IDENTIFY}_title"
            const val PARAMS = "${IDENTIFY}_params"
            const val CREATE_DATE = "${IDENTIFY}_create_date"
            const val UPDATE_DATE = "${IDENTIFY}_update_date"
        }
    }
}
