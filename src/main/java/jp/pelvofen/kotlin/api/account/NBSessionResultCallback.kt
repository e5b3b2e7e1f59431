/*
 * Handles session results. In Migrate mode, an HTTP 400 failure clears stored login data and the
 * old session and calls retryRequest instead of reporting failure.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.NBPrefs

abstract class NBSessionResultCallback(private val config: NBSessionRequest.Config) : ResultCallback<NBSessionRequestManager>() {

   abstract fun retryRequest()

   override fun notifyFailure(error: ResponseError) {
      when {
         config == NBSessionRequest.Config.Migrate -> {
            if (error.statusCode == 400) {
               NBPrefs.instance().also { prefs ->
                  prefs.clearLoginUserData()
                  prefs.removeV5Session()
                  retryRequest()
               }
            } else {
               failure(error)
            }
         }
         else -> {
            failure(error)
         }
      }
      // finish runs after either branch, including the retry path.
      finish()
   }

}
