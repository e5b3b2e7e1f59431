/*
 * Wraps the point count that NBPointHolder shows as text.
 */
package jp.pelvofen.app.view.salon

class NBPoint(val value: Int)
