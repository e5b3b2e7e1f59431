/*
 * Holds a row's optional count, sort orders, current order and selection callback.
 */
package jp.pelvofen.app.view.common

import jp.pelvofen.app.model.Order

class OrderAndNumberItem(
    val count: Int?,
    val orderList: List<Order>,
    val selectedOrder: Order,
    val onSelected: (Order) -> Unit
)
