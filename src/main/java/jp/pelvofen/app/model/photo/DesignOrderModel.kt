/*
 * Builds an OrderModel from OrderManager's design order for the chosen kind, Recommend by default.
 */
package jp.pelvofen.app.model.photo

import jp.pelvofen.app.model.OrderModel
import jp.pelvofen.app.util.OrderManager

class DesignOrderModel(kind: OrderManager.DesignOrder = OrderManager.DesignOrder.Recommend) :
    OrderModel(OrderManager.instance().designOrder(kind))
