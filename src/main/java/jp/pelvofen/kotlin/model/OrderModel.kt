/*
 * Holds an Order and notifies observers under a lock on this instance whenever it is reassigned.
 */
package jp.pelvofen.kotlin.model

import jp.pelvofen.kotlin.model.common.Observable

open class OrderModel(model: Order) : Observable() {

    var order: Order = model // 順番
        set(value) {
            synchronized(this@OrderModel) {
                field = value
                notifyUpdate()
            }
        }

}
