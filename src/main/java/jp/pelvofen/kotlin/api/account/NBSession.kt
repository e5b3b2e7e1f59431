/*
 * Holds the hash key and refresh token of an issued session.
 */
package jp.pelvofen.kotlin.api.account

class NBSession(val key: String, val token: String)
