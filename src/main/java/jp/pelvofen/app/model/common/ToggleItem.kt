/*
 * An observable selectable entry; subclasses define toggling and membership.
 */
package jp.pelvofen.app.model.common

abstract class ToggleItem<T, ID : Number>(
    val value: T,
    val id: ID,
    val text: String
): Observable() {

    abstract fun toggle()

    abstract fun contains(): Boolean
}
