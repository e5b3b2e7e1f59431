/*
 * Holds a message with an optional action title and a click callback; by default the title is
 * empty and the callback does nothing.
 */
package jp.pelvofen.kotlin.view.adapter

class EmptyMessage (val message: String, val actionTitle: String = "",
                    val onClickCallback: () -> Unit = {})
