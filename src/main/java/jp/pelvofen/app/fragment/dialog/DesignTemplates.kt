/*
 * Observable list of saved upload templates, refilled from the local database. reload clears the
 * list, turns every row from the template helper into a DesignTemplate and then sends one update;
 * delete removes a row by id and reloads, so the list matches the table afterwards.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.util.NBDatabase

class DesignTemplates : ListModel<DesignTemplate>() {
    private val db: NBDatabase by lazy {
        NBDatabase(Pelvofen.context)
    }

    override fun removeAt(index: Int): DesignTemplate {
        return super.removeAt(index)
    }

    /**
     * Holds this list's lock for the whole refill, so two reloads cannot interleave their adds.
     */
    fun reload() {
        synchronized(this) {
            clear()
            db.use {
                designUploadTemplateHelper.getAll()?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Indexes are looked up once per reload and throw if a column is absent.
                        val ids = cursor.getColumnIndexOrThrow("design_upload_template_id")
                        val titleIdx = cursor.getColumnIndexOrThrow("design_upload_template_title")
                        val createDateIdx = cursor.getColumnIndexOrThrow("design_upload_template_create_date")
                        val updateDateIdx = cursor.getColumnIndexOrThrow("design_upload_template_update_date")
                        val paramIds = cursor.getColumnIndexOrThrow("design_upload_template_params")

                        (0 until cursor.count).forEach { _ ->
                            add(DesignTemplate(
                                cursor.getInt(ids),
                                cursor.getString(titleIdx),
                                cursor.getString(createDateIdx),
                                cursor.getString(updateDateIdx),
                                cursor.getString(paramIds)
                            ))
                            // The loop runs count times from the first row, so each pass reads one
                            // row and then advances.
                            cursor.moveToNext()
                        }
                    }
                }
            }

            // Sent even when the cursor is null or empty, so observers see the cleared list.
            notifyUpdate()
        }
    }

    fun delete(item: DesignTemplate) {
        db.use {
            designUploadTemplateHelper.deleteAt(item.id)
        }

        reload()
    }
}
