package jp.pelvofen.app.model.notification.preference

import jp.pelvofen.app.api.generated.NotificationPreferenceSetDoNotDisturb
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.BooleanModel
import jp.pelvofen.app.model.common.ResultCallback

class DoNotDisturb(
    val doNotDisturbHourBegin: Int,
    val doNotDisturbHourEnd: Int,
    initValue: Boolean
) : BooleanModel(initValue) {

    /**
     * The local value is flipped before the request, so isTrue carries the new status, and is
     * flipped back when the request fails; the callback gets true on success or the request error.
     */
    fun toggle(callback: ResultCallback<Boolean>) {
        toggle()
        NotificationPreferenceSetDoNotDisturb.api.call(
            NotificationPreferenceSetDoNotDisturb.Request(
                doNotDisturb = isTrue
            )
        ).success {
            callback.notifySuccess(true)
        }.error {
            toggle()
            callback.notifyFailure(it)
        }
    }
}
