/*
 * Pages through a timeline of notes identified by a string id. Paging hands this list to
 * ListNailnotes and registers the list as its notify handler. Loaded JSON sets the scrolling key
 * and adds the items, and each parsed note is also put into NailnoteDictionary. Local add and
 * delete lock on the list before they change it and notify observers.
 */
package jp.pelvofen.kotlin.model.nailnote

import jp.pelvofen.kotlin.api.nailnote.DeleteNailnote
import jp.pelvofen.kotlin.api.nailnote.ListNailnotes
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string
import org.json.JSONObject

class NailnoteList(val id: String) : TimelineModel<Int, NailNote>() {

    override fun getElementId(element: NailNote): Number = element.id

    override fun <Model : PagingListModel<NailNote>> onPaging(callback: ResultCallback<Model>) {
        // The callback is cast because the request reports a NailnoteList, so callers must pass a
        // callback whose Model accepts this list.
        @Suppress("UNCHECKED_CAST")
        ListNailnotes(this).registerNotifyHandler(this)
                .executeWith(callback as ResultCallback<NailnoteList>)
    }

    fun addItem(item: NailNote) {
        synchronized(this) {
            add(item)
            notifyUpdate()
        }
    }

    override fun onLoadFrom(ob: JSONObject) {
        // A missing scrolling_key is stored as an empty string.
        scrollingKey = ob.string("scrolling_key", "")
        // Parsed items are also registered in the shared note cache
        JsonUtils.parseArray(this, ob.optJSONArray("items"), NailNote) { item: NailNote ->
            NailnoteDictionary.instance().put(item)
        }
    }

    fun delete(id: Int, callback: ResultCallback<NailnoteList>) {
        DeleteNailnote(id).success { _: Boolean ->
            synchronized(this) {
                // The item is removed only after the server confirms. If no note has this id,
                // nothing is removed, but observers are still notified and success is still
                // reported.
                firstOrNull { note -> note.id == id }?.let { note -> remove(note) }
                notifyUpdate()
            }
            callback.notifySuccess(this)
        }.failure {
            callback.notifyFailure()
        }.execute()
    }
}
