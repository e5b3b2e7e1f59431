/*
 * A timeline of Instagram media records, each wrapped in Wrap, filled page by page from the
 * AccountListInstagramPhotos API. Each response's scrolling key and wrapped items go to loadFrom,
 * and then the callback receives the list itself.
 */
package jp.pelvofen.app.model.instagram

import jp.pelvofen.app.api.generated.AccountListInstagramPhotos
import jp.pelvofen.app.api.generated.ServicesAccountInstagramInstagramMedia
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

class InstagramImages : TimelineModel<Wrap<ServicesAccountInstagramInstagramMedia>>() {
    override fun removeAt(index: Int): Wrap<ServicesAccountInstagramInstagramMedia> {
        return super.removeAt(index)
    }

    /**
     * The element id is the wrapper's hashCode, not a field of the media record.
     */
    override fun getElementId(element: Wrap<ServicesAccountInstagramInstagramMedia>): Number {
        return element.hashCode()
    }

    override fun <Model : PagingListModel<Wrap<ServicesAccountInstagramInstagramMedia>>> onPaging(callback: ResultCallback<Model>) {
        // No cancel handle is passed with this request. An empty key becomes null, which asks for
        // the first page.
        AccountListInstagramPhotos.api.call(AccountListInstagramPhotos.Request(scrollingKey.takeIf { it.isNotEmpty() }))
            .success {
                loadFrom(it.data.scrollingKey, it.data.items.map { Wrap(it) })
                callback.notifySuccess(this as Model)
            }
            .error {
                callback.notifyFailure(it)
            }
    }
}
