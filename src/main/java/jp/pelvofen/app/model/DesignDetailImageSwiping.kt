/*
 * A ListModel of detail image items whose removeAt override just delegates upward.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.model.common.ListModel

class DesignDetailImageSwiping: ListModel<DesignDetailImageItem>() {
	override fun removeAt(i: Int): DesignDetailImageItem {
		return super.removeAt(i)
	}
}
