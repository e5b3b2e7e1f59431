/*
 * Carries the sort order for album lists, starting from OrderManager's album default order, and is
 * Serializable.
 */
package jp.pelvofen.app.model.album

import java.io.Serializable

import jp.pelvofen.app.model.Order
import jp.pelvofen.app.util.OrderManager

class DesignAlbumsConditions(
    var order: Order = OrderManager.instance().albumDefaultOrder()) : Serializable
