/*
 * Wraps any single value as an Observable list element.
 */
package jp.pelvofen.app.model.common

data class Wrap<T>(val value: T) : Observable()
