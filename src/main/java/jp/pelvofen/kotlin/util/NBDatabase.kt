/*
 * Stores photo timelines, photo and salon search histories, and design upload templates in a local
 * SQLite database. The first time an NBDatabase is built, it copies the rows left in the older
 * MyDB store into this one. Every read or write runs inside use, which opens the database, runs
 * the caller's block and closes it again. The four inner helper classes share the single db field,
 * and they only reach the database while a use block is running. The history helpers keep their
 * tables capped by evicting the oldest row before each insert.
 */
package jp.pelvofen.kotlin.util

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.Date
import java.util.Objects
import jp.pelvofen.db.MyDB
import jp.pelvofen.util.Dates

class NBDatabase(val ctx: Context) {

    /**
     * Each table's columns are named with the table's IDENTIFY as a prefix, so the four tables
     * never share a column name.
     */
    companion object Const {
        const val DATABASE_NAME = "nb.db"
        /**
         * SQLiteOpenHelper compares this with the version stored in the file, and calls onUpgrade
         * when the file holds version 1.
         */
        const val DATABASE_VERSION = 2

        /**
         * Names resolve by templating, e.g. TABLE_NAME is "table_photo_timeline" and ID is
         * "photo_timeline_id".
         */
        object PhotoTimeline {
            private const val IDENTIFY = "photo_timeline"
            const val TABLE_NAME = "table_${IDENTIFY}"
            const val ID = "${IDENTIFY}_id"
            const val TITLE = "${IDENTIFY}_title"
            const val QUERY = "${IDENTIFY}_query"
            /**
             * add refuses inserts at this count, and getMaximumTimelineId never returns less than
             * it.
             */
            const val MAX_TIMELINE = 10
        }
        object PhotoHistroy {
            private const val IDENTIFY = "photo_search_history"
            const val TABLE_NAME = "table_${IDENTIFY}"
            const val ID = "${IDENTIFY}_id"
            const val TITLE = "${IDENTIFY}_title"
            const val QUERY = "${IDENTIFY}_query"
            /**
             * When the table already holds this many rows, add deletes the oldest one before
             * inserting.
             */
            const val MAX_HISTORY = 15
        }
        object SalonHistory {
            private const val IDENTIFY = "salon_search_history"
            const val TABLE_NAME = "table_${IDENTIFY}"
            const val ID = "${IDENTIFY}_id"
            const val TITLE = "${IDENTIFY}_title"
            const val QUERY = "${IDENTIFY}_query"
            const val MAX_HISTORY = 10
        }
        object DesignUploadTemplate {
            private const val IDENTIFY = "design_upload_template"
            const val TABLE_NAME = "table_${IDENTIFY}"
            const val ID = "${IDENTIFY}_id"
            const val TITLE = "${IDENTIFY}_title"
            const val CREATE_DATE = "${IDENTIFY}_create_date"
            const val UPDATE_DATE = "${IDENTIFY}_update_date"
            const val PARAMS = "${IDENTIFY}_params"
            const val MAX_TEMPLATE = 10
        }
    }

    /**
     * This is non-null only between open and close, that is, inside a use block. Outside one,
     * every helper query returns null, false or 0.
     */
    var db: SQLiteDatabase? = null
    /**
     * Its writableDatabase creates or upgrades the file on first access through onCreate or
     * onUpgrade.
     */
    private val databaseHelper = SQLiteHelper()

    private val photoTimelineHelper = PhotoTimelineHelper()
    /**
     * Each getter returns the same helper instance every time. A caller must invoke the helper's
     * methods from inside use, or they find db null.
     */
    fun getPhotoTimelineHelper(): PhotoTimelineHelper {
        return photoTimelineHelper
    }

    private val photoHistoryHelper = PhotoSearchHistoryHelper()
    fun getPhotoHistoryHelper(): PhotoSearchHistoryHelper {
        return photoHistoryHelper
    }

    private val salonHistoryHelper = SalonSearchHistoryHelper()
    fun getSalonHistoryHelper(): SalonSearchHistoryHelper {
        return salonHistoryHelper
    }

    private val designUploadTemplateHelper = DesignUploadTemplateHelper()
    fun getDesignUploadTemplateHelper(): DesignUploadTemplateHelper {
        return designUploadTemplateHelper
    }

    /**
     * Migration runs once per construction, inside use, so db is open while the helpers add rows.
     * MyDB is closed in finally even if a copy throws.
     */
    init {
        use { nb ->
            // 旧DB(MyDB)に残っているデータをこのDBへ移す
            MyDB(nb.ctx).let { myDB ->
                myDB.open()
                try {
                myDB.deleteMasterTimeline()
                myDB.allTimeLine?.use {
                    // The old rows are read from first to last, so they get new ids here in the
                    // order the old cursor gives.
                    if (it.moveToFirst()) {
                        val sum = it.count
                        if(sum > 0) {
                            // The i<sum bound stops the loop after count rows, even if moveToNext
                            // keeps returning true.
                            var i=0
                            do {
                                nb.photoTimelineHelper.add(it.getString(it.getColumnIndexOrThrow("tl_display_query")), it.getString(it.getColumnIndexOrThrow("tl_query")))
                                i++
                            } while(it.moveToNext() && i<sum)
                        }
                        // This call sits inside the moveToFirst branch, so deleteAllTimeLine is
                        // only called when the old cursor had at least one row.
                        myDB.deleteAllTimeLine()
                    }
                }
                myDB.allPhotoSearchHistory?.use { it ->
                    if (it.moveToFirst()) {
                        val sum = it.count
                        if(sum > 0) {
                            var i=0
                            do {
                                nb.photoHistoryHelper.add(it.getString(it.getColumnIndexOrThrow("sh_history_display_query")), it.getString(it.getColumnIndexOrThrow("sh_history_query")))
                                i++
                            } while(it.moveToNext() && i<sum)
                        }
                        myDB.deleteAllPhotoSearchHistory()
                    }
                }
                myDB.allSalonSearchHistory?.use { it ->
                    if (it.moveToFirst()) {
                        val sum = it.count
                        if(sum > 0) {
                            var i=0
                            do {
                                nb.salonHistoryHelper.add(it.getString(it.getColumnIndexOrThrow("sl_sh_history_display_query")), it.getString(it.getColumnIndexOrThrow("sl_sh_history_query")))
                                i++
                            } while(it.moveToNext() && i<sum)
                        }
                        myDB.deleteAllSalonSearchHistory()
                    }
                }
                } finally {
                    myDB.close()
                }
            }
        }
    }

    /**
     * Opening twice without a close throws, so a block passed to use must not call use again on
     * the same instance. The lock is reentrant, so the nested call reaches open and throws
     * AssertionError.
     */
    private fun open(): NBDatabase {
        if (db != null) {
            throw AssertionError("illegal operation. db is opened.")
        }
        db = databaseHelper.writableDatabase
        return this
    }
    /**
     * Closing the helper releases the connection, and clearing db makes later helper calls no-ops
     * until the next open.
     */
    private fun close() {
        if (db == null) {
            throw AssertionError("illegal operation. db is closed.")
        }
        databaseHelper.close()
        db = null
    }
    /**
     * Synchronized on this instance, so two threads can't interleave their open and close. The
     * close in finally runs even when the block throws.
     */
    @Synchronized fun use(block: (NBDatabase)->Unit) {
        open()
        try {
            block(this)
        } finally {
            close()
        }
    }

    /**
     * onCreate builds all four tables for a fresh install. onUpgrade adds only the template table,
     * because only that table is missing from version 1.
     */
    inner class SQLiteHelper : SQLiteOpenHelper(ctx, NBDatabase.DATABASE_NAME, null, NBDatabase.DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase?) {
            Objects.requireNonNull(db, "SQLiteDatabase is null")

            val create1 = "create table " + Const.PhotoTimeline.TABLE_NAME + " (" +
                    Const.PhotoTimeline.ID + " integer primary key autoincrement not null, " +
                    Const.PhotoTimeline.TITLE + " text not null, " +
                    Const.PhotoTimeline.QUERY + " text not null" +
                    ");"
            db?.execSQL(create1)

            val create2 = "create table " + Const.PhotoHistroy.TABLE_NAME + " (" +
                    Const.PhotoHistroy.ID + " integer primary key autoincrement not null, " +
                    Const.PhotoHistroy.TITLE + " text not null, " +
                    Const.PhotoHistroy.QUERY + " text not null" +
                    ");"
            db?.execSQL(create2)

            val create3 = "create table " + Const.SalonHistory.TABLE_NAME + " (" +
                    Const.SalonHistory.ID + " integer primary key autoincrement not null, " +
                    Const.SalonHistory.TITLE + " text not null, " +
                    Const.SalonHistory.QUERY + " text not null" +
                    ");"
            db?.execSQL(create3)

            createDesignUploadTemplate(db)
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            Objects.requireNonNull(db, "SQLiteDatabase is null")

            // Only the 1-to-2 step is handled. Any other pair of versions leaves the schema as it
            // is.
            if (oldVersion == 1) {
                 if (newVersion == 2) {
                     createDesignUploadTemplate(db)
                 }
            }
        }

        /**
         * This is shared by onCreate and onUpgrade, so both a fresh database and an upgraded one
         * get the same template schema.
         */
        private fun createDesignUploadTemplate(db: SQLiteDatabase?) {
            val create4 = "create table " + Const.DesignUploadTemplate.TABLE_NAME + " (" +
                    Const.DesignUploadTemplate.ID + " integer primary key autoincrement not null, " +
                    Const.DesignUploadTemplate.TITLE + " text not null, " +
                    Const.DesignUploadTemplate.CREATE_DATE + " text not null, " +
                    Const.DesignUploadTemplate.UPDATE_DATE + " text not null, " +
                    Const.DesignUploadTemplate.PARAMS + " text not null" +
                    ");"
            db?.execSQL(create4)
        }
    }

    inner class PhotoTimelineHelper {

        val all: Cursor?
            get() {
                // Newest first, since ids autoincrement. The caller owns the returned cursor and
                // must close it.
                return db?.rawQuery("select * from " + Const.PhotoTimeline.TABLE_NAME + " order by " + Const.PhotoTimeline.ID + " desc", null)
            }

        fun deleteAll(): Boolean {
            val result = db?.delete(Const.PhotoTimeline.TABLE_NAME, null, null)
            // delete returns the number of affected rows, so this is false when nothing matched or
            // when db is closed.
            return result != null && result > 0
        }

        fun deleteAt(id: Int): Boolean {
            val result = db?.delete(Const.PhotoTimeline.TABLE_NAME, "${Const.PhotoTimeline.ID}=" + id, null)
            return result != null && result > 0
        }

        /**
         * This reads the single highest id and returns it, or MAX_TIMELINE if larger. For example,
         * a highest id of 7 gives 10, 23 gives 23, and an empty table gives 10.
         */
        fun getMaximumTimelineId(): Int {
            val cursor = db?.rawQuery("select * from ${Const.PhotoTimeline.TABLE_NAME} order by ${Const.PhotoTimeline.ID} desc limit 1", null)
            cursor?.use {
                if (it.moveToFirst()) {
                    return it.use { c ->
                        val current = c.getInt(c.getColumnIndexOrThrow(Const.PhotoTimeline.ID))
                        if(current > Const.PhotoTimeline.MAX_TIMELINE) { current } else { Const.PhotoTimeline.MAX_TIMELINE }
                    }
                }
            }
            return Const.PhotoTimeline.MAX_TIMELINE
        }

        fun add(title: String, query: String): Boolean {
            // queryNumEntries counts the rows. With 10 rows already stored, it reports an error
            // through AppToast and returns false without inserting.
            if(DatabaseUtils.queryNumEntries(db, Const.PhotoTimeline.TABLE_NAME) >= Const.PhotoTimeline.MAX_TIMELINE.toLong()) {
                AppToast.instance().error("タイムラインに追加できるのは最大${Const.PhotoTimeline.MAX_TIMELINE}件です。")
                return false
            }
            val result = db?.let {
                val values = ContentValues().also {
                    it.put(Const.PhotoTimeline.TITLE, title)
                    it.put(Const.PhotoTimeline.QUERY, query)
                }
                // insertOrThrow throws on a constraint failure instead of returning -1. The new
                // row id is always positive, so the result is true after a successful insert.
                it.insertOrThrow(Const.PhotoTimeline.TABLE_NAME, null, values)
            }
            return result != null && result > 0
        }

        fun existTimeline(query: String): Boolean {
            // sqlEscapeString wraps the query as a quoted SQL literal. Finding any one matching
            // row is enough to return true.
            val cursor = db?.rawQuery("select * from ${Const.PhotoTimeline.TABLE_NAME} where ${Const.PhotoTimeline.QUERY} = " + DatabaseUtils.sqlEscapeString(query), null)
            cursor?.use { it ->
                if(it.moveToFirst()) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * This keeps at most MAX_HISTORY entries, with no duplicate query, where the most recent
     * search has the highest id.
     */
    inner class PhotoSearchHistoryHelper {
        val all : Cursor?
            get() {
                return db?.rawQuery("select * from ${Const.PhotoHistroy.TABLE_NAME} order by ${Const.PhotoHistroy.ID} desc", null)
            }
        fun deleteAll(): Boolean {
            // This literal equals PhotoHistroy.TABLE_NAME. Renaming the constant does not change
            // it, and the same holds for the literal table and column names in add.
            val result = db?.delete("table_photo_search_history", null, null)
            return result != null && result > 0
        }
        fun deleteAt(id: Int): Boolean {
            val result = db?.delete("table_photo_search_history", "${Const.PhotoHistroy.ID}=" + id, null)
            return result != null && result > 0
        }
        /**
         * The steps run in this order. First any earlier row with the same query is removed, so a
         * repeated search moves to the newest position. Then the cap is checked, and only then is
         * the new row inserted.
         */
        fun add(title: String, query: String): Boolean {
            db?.let { db->
                val last = db.rawQuery("select * from table_photo_search_history where photo_search_history_query = " + DatabaseUtils.sqlEscapeString(query), null)
                last?.let { it ->
                    if(it.moveToFirst()) {
                        val key = it.getInt(it.getColumnIndexOrThrow(Const.PhotoHistroy.ID))
                        deleteAt(key)
                    }
                    it.close()
                }
            }
            // Because all is ordered by id descending, the last row is the oldest. For example,
            // with 15 rows (ids 1 to 15), id 1 is deleted and the insert gets id 16, which leaves
            // 15 rows. If step one already removed a duplicate, the count is 14 and nothing is
            // evicted.
            all?.let { it ->
                if(it.moveToLast()) {
                    if(it.count >= Const.PhotoHistroy.MAX_HISTORY) {
                        val key = it.getInt(it.getColumnIndexOrThrow("photo_search_history_id"))
                        deleteAt(key)
                    }
                }
                it.close()
            }
            val result = db?.let {
                val values = ContentValues().also {
                    it.put(Const.PhotoHistroy.TITLE, title)
                    it.put(Const.PhotoHistroy.QUERY, query)
                }
                it.insertOrThrow(Const.PhotoHistroy.TABLE_NAME, null, values)
            }
            return result != null && result > 0
        }
    }

    inner class SalonSearchHistoryHelper {
        val all : Cursor?
            get() {
                return db?.rawQuery("select * from ${Const.SalonHistory.TABLE_NAME} order by ${Const.SalonHistory.ID} desc", null)
            }
        fun deleteAll(): Boolean {
            val result = db?.delete(Const.SalonHistory.TABLE_NAME, null, null)
            return result != null && result > 0
        }
        fun deleteAt(id: Int): Boolean {
            val result = db?.delete(Const.SalonHistory.TABLE_NAME, "${Const.SalonHistory.ID}=" + id, null)
            return result != null && result > 0
        }
        /**
         * This follows the same order as the photo history add: remove the duplicate query, evict
         * the oldest row at MAX_HISTORY (10), then insert.
         */
        fun add(title: String, query: String): Boolean {
            db?.let { db->
                val last = db.rawQuery("select * from ${Const.SalonHistory.TABLE_NAME} where ${Const.SalonHistory.QUERY} = " + DatabaseUtils.sqlEscapeString(query), null)
                last?.let { it ->
                    if(it.moveToFirst()) {
                        val key = it.getInt(it.getColumnIndexOrThrow(Const.SalonHistory.ID))
                        deleteAt(key)
                    }
                    it.close()
                }
            }
            all?.let { it ->
                if(it.moveToLast()) {
                    if(it.count >= Const.SalonHistory.MAX_HISTORY) {
                        val key = it.getInt(it.getColumnIndexOrThrow(Const.SalonHistory.ID))
                        deleteAt(key)
                    }
                }
                it.close()
            }
            val result = db?.let {
                val values = ContentValues().also {
                    it.put(Const.SalonHistory.TITLE, title)
                    it.put(Const.SalonHistory.QUERY, query)
                }
                it.insertOrThrow(Const.SalonHistory.TABLE_NAME, null, values)
            }
            return result != null && result > 0
        }
    }

    inner class DesignUploadTemplateHelper {

        val all : Cursor?
            get() {
                return db?.rawQuery("select * from ${Const.DesignUploadTemplate.TABLE_NAME} order by ${Const.DesignUploadTemplate.ID} desc", null)
            }

        /**
         * This returns a cursor over at most one row, since ID is the primary key. The caller must
         * move to the first row and close the cursor.
         */
        operator fun get(id: Int) : Cursor? {
            return db?.rawQuery("select * from ${Const.DesignUploadTemplate.TABLE_NAME} where ${Const.DesignUploadTemplate.ID} = ${id}", null)
        }

        /**
         * This counts rows by opening all and closing it right away. It returns 0 when db is
         * closed.
         */
        fun getSize() : Int {
            val all= this.all
            return if (all== null) {
                0
            } else all.use { it.count }
        }

        fun deleteAll(): Boolean {
            val result = db?.delete(Const.DesignUploadTemplate.TABLE_NAME, null, null)
            return result != null && result > 0
        }

        fun deleteAt(id: Int): Boolean {
            val result = db?.delete(Const.DesignUploadTemplate.TABLE_NAME, "${Const.DesignUploadTemplate.ID}=" + id, null)
            return result != null && result > 0
        }
        /**
         * The create date is set to the current time formatted by Dates. The result is the new row
         * id as an Int, or null when db is closed.
         */
        fun add(title: String, params: String) : Int? {
            val result = db?.let {
                val values = ContentValues().also {
                    it.put(Const.DesignUploadTemplate.TITLE, title)
                    it.put(Const.DesignUploadTemplate.CREATE_DATE, Dates.formatDisplayDate(Date()))
                    it.put(Const.DesignUploadTemplate.UPDATE_DATE, "")
                    it.put(Const.DesignUploadTemplate.PARAMS, params)
                }
                it.insertOrThrow(Const.DesignUploadTemplate.TABLE_NAME, null, values).toInt()
            }
            return result
        }
        /**
         * This changes only the title, params and update date, so the create date from add is
         * kept. The number of updated rows is not returned, so an unknown id passes silently.
         */
        fun update(id: Int, title: String, params: String) {
            db?.let {
                val values = ContentValues().also {
                    it.put(Const.DesignUploadTemplate.TITLE, title)
                    it.put(Const.DesignUploadTemplate.PARAMS, params)
                    it.put(Const.DesignUploadTemplate.UPDATE_DATE, Dates.formatDisplayDate(Date()))
                }
                it.update(Const.DesignUploadTemplate.TABLE_NAME, values, "${Const.DesignUploadTemplate.ID} = " + id, null)
            }
        }
    }
}
