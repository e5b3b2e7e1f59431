/*
 * Serializable holder of a salon id, a token value and its save time in milliseconds.
 */
package jp.pelvofen.app.model.common

import java.io.Serializable

class RwgToken(val salonId: Int, val value: String, val saveDateMilliSecond: Long) : Serializable
