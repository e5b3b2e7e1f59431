/*
 * Flips the inherited boolean value locally first, then sends that flipped value in a request
 * whose outcome goes to the given callback.
 */
package jp.pelvofen.kotlin.model.notification.preference

import jp.pelvofen.kotlin.api.notification.SetDoNotDisturbRequest
import jp.pelvofen.kotlin.model.common.BooleanModel
import jp.pelvofen.kotlin.model.common.ResultCallback

class DoNotDisturb : BooleanModel() {
    fun toggle(callback: ResultCallback<Boolean>) {
        this.toggle()
        SetDoNotDisturbRequest(isTrue).executeWith(callback)
    }
}
