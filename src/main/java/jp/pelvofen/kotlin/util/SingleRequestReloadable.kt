/*
 * Implementers re-run their request and deliver the Response through the callback.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.model.common.ResultCallback

interface SingleRequestReloadable<in Response> {

    fun reload(callback: ResultCallback<Response>)
}
