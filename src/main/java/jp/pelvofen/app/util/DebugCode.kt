/*
 * Declares debug, which takes a block and returns without running it.
 */
package jp.pelvofen.app.util

fun debug(execute: () -> Unit) {
}
