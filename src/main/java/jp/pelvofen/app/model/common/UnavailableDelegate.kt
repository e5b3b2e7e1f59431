/*
 * Exposes one read-only Boolean, isAvailable, for implementers to report.
 */
package jp.pelvofen.app.model.common

interface UnavailableDelegate {
    val isAvailable: Boolean
}
