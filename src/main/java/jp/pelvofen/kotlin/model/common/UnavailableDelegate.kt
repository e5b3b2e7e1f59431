/*
 * Exposes one flag saying whether the implementer is available.
 */
package jp.pelvofen.kotlin.model.common

interface UnavailableDelegate {
    val isAvailable: Boolean
}
