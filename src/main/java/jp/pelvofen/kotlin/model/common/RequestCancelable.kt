/*
 * Contract for objects that collect in-flight requests, cancel them together and keep a cancelled
 * flag that resetCancel clears.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.kotlin.api.AbstractRequest

interface RequestCancelable {

    /**
     * すべての操作を停止します、APIをコールしたオブジェクトは
     * [registerApi]でこのオブジェクトに登録する必要があります
     */
    fun cancel()

    fun isCancel(): Boolean

    fun registerApi(api: AbstractRequest<*>)

    fun registerRequestCancelCallback(callback: RequestCancelCallback)

    fun resetCancel()

    fun unregisterAllApi()

    fun unregisterApi(api: AbstractRequest<*>)
}
