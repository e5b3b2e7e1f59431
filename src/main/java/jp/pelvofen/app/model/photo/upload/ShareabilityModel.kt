/*
 * Caches the account's per-network sharing flags from the AccountSharable API. Until reload()
 * succeeds, and for any key the response lacks, both getters return false.
 */
package jp.pelvofen.app.model.photo.upload

import jp.pelvofen.app.api.generated.AccountSharable
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback

class ShareabilityModel: Observable() {
    private val map = mutableMapOf<String, Boolean>()

    val isEnabledTw get() = map["twitter"] ?: false
    val isEnabledFb get() = map["facebook"] ?: false

    fun reload(callback: ResultCallback<ShareabilityModel>) {
        AccountSharable.api.call(AccountSharable.Request()).success {
            synchronized(this) {
                // Clearing and refilling under the model's lock replaces the whole flag set in one
                // step, so keys absent from the new response do not linger.
                map.clear()
                map.putAll(it.data)
            }
            // The callback is called after the lock is released, with this model as the result.
            callback.notifySuccess(this)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
