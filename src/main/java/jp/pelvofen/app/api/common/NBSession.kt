/*
 * Holds a session key and its refresh token as immutable strings.
 */
package jp.pelvofen.app.api.common

class NBSession(val key: String, val token: String)
