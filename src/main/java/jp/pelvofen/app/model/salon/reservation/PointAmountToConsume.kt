/*
 * Observable point amount whose value changes only through update. update sets the value under the
 * object's monitor and notifies observers unless notifyEnabled is false.
 */
package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.Observable

class PointAmountToConsume(value: Int, var error: ResponseError? = null): Observable() {

    var value: Int = value
        private set

    fun update(point: Int, notifyEnabled: Boolean = true) {
        synchronized(this) {
            value = point
            if (notifyEnabled) {
                notifyUpdate()
            }
        }
    }
}
