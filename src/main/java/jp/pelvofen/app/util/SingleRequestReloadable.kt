/*
 * Runs the shared request and reports its result through a ResultCallback.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.model.common.ResultCallback

interface SingleRequestReloadable<Response> {
    fun reload(callback: ResultCallback<Response>): Unit
}
