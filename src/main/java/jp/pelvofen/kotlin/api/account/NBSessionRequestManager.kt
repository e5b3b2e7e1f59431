/*
 * Shares one in-flight session request among callers. Each call registers its callback. A call for
 * the same mode as the running request only waits on it, while a different mode cancels that
 * request and starts a new one. Success or failure is broadcast to every registered callback,
 * after which the callback list and current request are cleared.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.ResponseError

class NBSessionRequestManager private constructor(){

   companion object {

      private var instance: NBSessionRequestManager? = null

      @JvmStatic
      fun instance(): NBSessionRequestManager {
         return instance ?: NBSessionRequestManager().also {
            instance = it
         }
      }

   }

   private val callbacks = mutableListOf<NBSessionResultCallback>()

   private var sessionRequest: NBSessionRequest? = null

   private fun success() {
      synchronized(this) {
         callbacks.forEach { callback ->
            callback.notifySuccess(this)
         }
      }
   }

   private fun failure(error: ResponseError) {
      synchronized(this) {
         callbacks.forEach { callback ->
            callback.notifyFailure(error)
         }
      }
   }

   fun request(config: NBSessionRequest.Config, callback: NBSessionResultCallback) {
      synchronized(this) {
         callbacks.add(callback)
         sessionRequest?.also { request ->
            if (request.config == config) {
               // This callback then waits on the request already running for this mode.
               return
            }
            request.cancel()
         }
         NBSessionRequest(config).also { sessionRequest = it }
      }.success {
         success()
      }.failure { error ->
         failure(error)
      }.finish {
         synchronized(this) {
            callbacks.clear()
            sessionRequest = null
         }
      }.execute()
   }

}
