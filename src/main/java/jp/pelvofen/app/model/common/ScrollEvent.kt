/*
 * Immutable event that carries only an integer id.
 */
package jp.pelvofen.app.model.common

class ScrollEvent(val id : Int)
