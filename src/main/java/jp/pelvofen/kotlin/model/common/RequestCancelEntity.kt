/*
 * Tracks registered requests and a cancelled flag under the object's lock. cancel calls the before
 * hook, sets the flag, cancels each registered request, calls the after hook and then forgets all
 * requests.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.kotlin.api.AbstractRequest

class RequestCancelEntity : RequestCancelable {
    private var isRequestCanceled = false

    private var requestingApis = mutableListOf<AbstractRequest<*>>()
    /**
     * Only one cancel callback is held; registering another one replaces it.
     */
    private var callback: RequestCancelCallback? = null


    @Synchronized
    override fun isCancel() = isRequestCanceled


    @Synchronized
    override fun registerApi(api: AbstractRequest<*>) {
        requestingApis.add(api)
    }


    @Synchronized
    override fun unregisterApi(api: AbstractRequest<*>) {
        requestingApis.remove(api)
    }


    @Synchronized
    override fun unregisterAllApi() {
        requestingApis.clear()
    }


    @Synchronized
    override fun registerRequestCancelCallback(callback: RequestCancelCallback) {
        this.callback = callback
    }


    override fun cancel() {
        synchronized(this) {
            callback?.onBeforeCancel()
            // The flag stays set until resetCancel, so isCancel keeps reporting true for later
            // checks.
            isRequestCanceled = true
            requestingApis.forEach {
                it.cancel()
            }
            callback?.onAfterCancel()
        }

        unregisterAllApi()
    }

    @Synchronized
    override fun resetCancel() {
        isRequestCanceled = false
    }

}
