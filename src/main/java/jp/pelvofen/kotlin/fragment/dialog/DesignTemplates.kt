/*
 * Keeps an observable list of design upload templates that mirrors the database. reload clears the
 * list, copies every row of the helper's cursor into DesignTemplate items, then calls
 * notifyUpdate. delete removes the row by id and reloads.
 */
package jp.pelvofen.kotlin.fragment.dialog

import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.util.NBDatabase

import kotlin.io.use

class DesignTemplates : ListModel<DesignTemplate>() {
    override fun removeAt(i: Int): DesignTemplate {
        return super.removeAt(i)
    }

    fun remove(i: Int): DesignTemplate {
        return removeAt(i)
    }

    fun reload() {
        synchronized(this) {
            clear()
            db.use {
                val c = it.designUploadTemplateHelper.all
                if (c != null && c.moveToFirst()) {
                    c.use {
                        // The cursor already sits on the first row, so with a count of 3 the loop
                        // reads rows 0, 1 and 2, advancing after each.
                        for (i in 1..c.count) {
                            add(DesignTemplate(c.getInt(c.getColumnIndexOrThrow("design_upload_template_id")),
                                    c.getString(c.getColumnIndexOrThrow("design_upload_template_title")),
                                    c.getString(c.getColumnIndexOrThrow("design_upload_template_create_date")),
                                    c.getString(c.getColumnIndexOrThrow("design_upload_template_update_date")),
                                    c.getString(c.getColumnIndexOrThrow("design_upload_template_params"))))
                            c.moveToNext()
                        }
                    }
                } else {
                    // A null cursor is skipped, and an empty one is closed here because c.use is
                    // never reached.
                    c?.close()
                }
            }
            // Listeners are notified even when no rows were found, so an emptied list is reported
            // too.
            notifyUpdate()
        }
    }

    fun delete(item : DesignTemplate) {
        db.use {
            it.designUploadTemplateHelper.deleteAt(item.id)
        }
        reload()
    }

    /**
     * Created on first access with the application context.
     */
    private val db: NBDatabase by lazy { NBDatabase(Pelvofen.context) }
}
