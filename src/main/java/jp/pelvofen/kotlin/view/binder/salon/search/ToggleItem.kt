/*
 * An observable, labelled value whose membership check and toggle come from each subclass.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import jp.pelvofen.kotlin.model.common.Observable

abstract class ToggleItem<T>(val value: T, val id: Int, val text: String) : Observable() {
    abstract fun contains(): Boolean
    abstract fun toggle()
}
