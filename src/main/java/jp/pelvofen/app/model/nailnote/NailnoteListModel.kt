/*
 * A paged timeline of nailnote items for one list id, loaded ten at a time from NailnoteList. Each
 * fetched record becomes a NailnoteListItem that is also put into NailnoteDictionary, so
 * single-item lookups can hit the cache. The model is its own cancel handle through
 * RequestCancelEntity delegation. addItem and delete change the list while holding a lock on the
 * model and then notify observers.
 */
package jp.pelvofen.app.model.nailnote

import jp.pelvofen.app.api.generated.NailnoteDelete
import jp.pelvofen.app.api.generated.NailnoteList
import jp.pelvofen.app.api.generated.ServicesNailnoteListNailnotesRequestScrollingKey
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NailnoteListModel(
    val id: String
) : TimelineModel<NailnoteListItem>(), RequestCancelable by RequestCancelEntity() {
    override fun removeAt(index: Int): NailnoteListItem =
        super.removeAt(index)

    /**
     * Element ids are the server's nailnote record ids.
     */
    override fun getElementId(element: NailnoteListItem): Number =
        element.value.id

    override fun <Model : PagingListModel<NailnoteListItem>> onPaging(callback: ResultCallback<Model>) {
        NailnoteList.api
            .call(NailnoteList.Request(
                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }?.let {
                    Json.decodeFromString<ServicesNailnoteListNailnotesRequestScrollingKey?>(it)
                },
                limit = 10
            ), false, this)
            .success {
                // loadFrom receives the response's next scrolling key together with the new items.
                loadFrom(
                    it.data.scrollingKey,
                    it.data.items.map { record ->
                        NailnoteListItem(record).also { item ->
                            NailnoteDictionary.instance().put(item)
                        }
                    }
                )

                callback.notifySuccess(this as Model)
            }
            .error {
                callback.notifyFailure(it)
            }
    }

    fun addItem(item: NailnoteListItem) {
        // The add and the notifyUpdate happen under one lock on the model, so each change is
        // followed by its notification before another locked change can start.
        synchronized(this) {
            add(item)
            notifyUpdate()
        }
    }

    fun delete(id: Int, callback: ResultCallback<NailnoteListModel>) {
        NailnoteDelete.api
            .call(NailnoteDelete.Request(id))
            .success {
                synchronized(this) {
                    // Only the first item with that id is removed. If no such item is held
                    // locally, nothing is removed, but notifyUpdate still runs.
                    firstOrNull { it.value.id == id }?.let { remove(it) }
                    notifyUpdate()
                }
                // The callback receives this model after the lock is released. The delete call
                // itself passes no cancel handle.
                callback.notifySuccess(this)
            }.error {
                callback.notifyFailure(it)
            }
    }
}
