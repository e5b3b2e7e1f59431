/*
 * Record that links a holder id to an item class name, span and factory.
 */
package jp.pelvofen.kotlin.view.adapter

class HolderProperty(
    val id: Int,
    val itemClassName: String,
    val span: Int,
    val factory: HolderFactory<*>,
)
