/*
 * Fetches link metadata for a shared URL on demand. fetch runs the wrapped Reloadable, whose
 * reload calls GetUrlMetadata. That call stores the response in metadata and only then signals
 * success, so fetch can read the stored value and pass it to its caller.
 */
package jp.pelvofen.kotlin.model.salon.talk

import jp.pelvofen.kotlin.api.GetUrlMetadata
import jp.pelvofen.kotlin.api.NBUrlMetadata
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback

class NBShareUrl(val url: String) {
    private var metadata: NBUrlMetadata? = null

    // region Loader

    private val loader: ReloadableWrapper = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            GetUrlMetadata(url).execute(object: ResultCallback<NBUrlMetadata>() {
                override fun success(response: NBUrlMetadata) {
                    metadata = response
                    callback.notifySuccess()
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }
    })

    fun fetch(callback: ResultCallback<NBUrlMetadata>) {
        loader.reload(object: AbstractCallback() {
            override fun success() {
                // This relies on reload having stored metadata before it notified success; a
                // success reported earlier would find null and throw.
                callback.notifySuccess(metadata ?: throw AssertionError("metadata is null."))
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    // endregion
}
