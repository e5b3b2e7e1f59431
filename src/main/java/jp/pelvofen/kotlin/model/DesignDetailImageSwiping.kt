/*
 * A list model of design detail image items, whose removeAt only calls the parent's removeAt.
 */
package jp.pelvofen.kotlin.model

import jp.pelvofen.kotlin.model.common.ListModel

class DesignDetailImageSwiping : ListModel<DesignDetailImageItem>() {
    override fun removeAt(i: Int): DesignDetailImageItem = super.removeAt(i)
}
