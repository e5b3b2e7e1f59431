/*
 * Pairs an id, item class name and span with a holder factory.
 */
package jp.pelvofen.app.view.common

class HolderProperty constructor(
    val id: Int, val itemClassName: String, val span: Int, val factory: HolderFactory<*>
)
