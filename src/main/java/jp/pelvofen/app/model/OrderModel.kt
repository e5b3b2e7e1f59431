/*
 * Observable wrapper around an Order; assigning a new order notifies observers under a lock.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.model.common.Observable

open class OrderModel(model: Order) : Observable() {
    var order: Order = model
        set(value) {
            synchronized(this) {
                field = value
                notifyUpdate()
            }
        }
}
