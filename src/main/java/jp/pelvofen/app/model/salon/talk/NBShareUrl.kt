/*
 * Fetches metadata for a single URL and passes it to a ResultCallback. fetch runs a
 * ReloadableWrapper whose Reloadable calls GetUrlMetadata in a main-scope coroutine, stores a
 * non-null result in metadata and signals success, and fetch's callback then reads that field
 * back.
 */
package jp.pelvofen.app.model.salon.talk

import jp.pelvofen.app.api.GetUrlMetadata
import jp.pelvofen.app.api.NBUrlMetadata
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper
import jp.pelvofen.app.model.common.ResultCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NBShareUrl(val url: String) {

    private var metadata: NBUrlMetadata? = null

    fun fetch(callback: ResultCallback<NBUrlMetadata>) {
        loader.reload(object : AbstractCallback() {
            override fun success() {
                // The field is set just before the loader signals success, so a null here throws
                // AssertionError instead of passing null on.
                callback.notifySuccess(metadata ?: throw AssertionError("metadata is null."))
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    private val loader: ReloadableWrapper = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            MainScope().launch {
                // A null result from the call goes to failure, and metadata keeps any value from
                // an earlier fetch.
                GetUrlMetadata().execute(url)?.let {
                    metadata = it
                    callback.notifySuccess()
                } ?: callback.notifyFailure()
            }
        }
    })
}
