/*
 * Serializable holder of an album list's sort order, which defaults to OrderManager's album
 * default order.
 */
package jp.pelvofen.kotlin.model.album

import java.io.Serializable

import jp.pelvofen.kotlin.model.Order
import jp.pelvofen.kotlin.util.OrderManager

class DesignAlbumsConditions(var order: Order = OrderManager.instance().albumDefaultOrder()) : Serializable
