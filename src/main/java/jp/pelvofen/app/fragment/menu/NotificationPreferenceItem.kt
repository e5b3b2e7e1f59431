/*
 * Wraps one notification preference record so a settings row can show its on/off state and change
 * it. The state starts from the record's flag and changes only through toggle, which turns the
 * callback-style API call into a suspend function.
 */
package jp.pelvofen.app.fragment.menu

import jp.pelvofen.app.api.generated.NotificationPreferenceSet
import jp.pelvofen.app.api.generated.ServicesNotificationNotification_preferenceNotificationPreferenceRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Result
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NotificationPreferenceItem(val value: ServicesNotificationNotification_preferenceNotificationPreferenceRecord, val salonId: Int? = null) {
    /**
     * Starts as the server's value and can be written only by toggle.
     */
    var enabled: Boolean = value.enabled
    private set

    // Sends the new setting to the server and only updates the local state once it succeeds.
    suspend fun toggle(enabled: Boolean, salonId: Int? = null): Result<Boolean> =
        suspendCoroutine {
            // The request takes the salonId given to toggle, not the constructor's, together with
            // the record's category and the new flag.
            call(NotificationPreferenceSet.api, NotificationPreferenceSet.Request(salonId, value.category, enabled))
                .success { _ ->
                    this@NotificationPreferenceItem.enabled = enabled
                    // Each callback resumes the continuation once; on error the Result wraps the
                    // error and enabled keeps its old value.
                    it.resume(Result(true))
                }
                .error { error ->
                    it.resume(Result(error))
                }
        }
}
