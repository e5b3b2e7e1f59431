/*
 * A boolean model for one column-count choice, true when it is selected.
 */
package jp.pelvofen.app.fragment.menu

import jp.pelvofen.app.model.common.BooleanModel

class TimelineColumn(val column: Int, value: Boolean): BooleanModel(value) {
}
