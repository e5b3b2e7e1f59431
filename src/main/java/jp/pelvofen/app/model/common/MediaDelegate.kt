/*
 * Exposes an index and writes its state into a Bundle.
 */
package jp.pelvofen.app.model.common

import android.os.Bundle

interface MediaDelegate {
    val index: Int
    fun save(state: Bundle)
}
