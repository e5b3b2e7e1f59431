/*
 * Order model whose ordering is OrderManager's design order for the given kind, Recommend by
 * default.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.OrderModel
import jp.pelvofen.kotlin.util.OrderManager

class DesignOrderModel(kind: OrderManager.DesignOrder = OrderManager.DesignOrder.Recommend) : OrderModel(OrderManager.instance().designOrder(kind))
