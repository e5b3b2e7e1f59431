/*
 * The debug function takes a block but has an empty body, so the lambda is never run.
 */
package jp.pelvofen.kotlin.util

inline fun debug(execute: () -> Unit) {
}
