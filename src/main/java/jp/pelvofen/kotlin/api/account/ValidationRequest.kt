/*
 * Base for account updates that can run as validation-only calls; with validationMode set, a
 * header names the handler's target plus user_id. Error messages are shown when no handler exists,
 * or after the handler declines an error.
 */
package jp.pelvofen.kotlin.api.account

import java.net.HttpURLConnection

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.model.core.validation.ValidateErrorHandler

import org.json.JSONObject

abstract class ValidationRequest(path: String, val validationMode: Boolean = false, val errorHandler: ValidateErrorHandler<ResponseError>? = null) : ResponseIsJsonObject<Boolean>(path) {

   /**
    * Starts true only when there is no handler to pass errors to.
    */
   private var forceDisplayErrorMessage = errorHandler == null

   override fun onResponse(ob: JSONObject): Boolean {
      return true
   }

   override fun expandedConnection(connection: HttpURLConnection) {
      // Validation mode without a handler throws AssertionError.
      if (validationMode) {
         (errorHandler ?: throw AssertionError("illegal operation.")).also { errorHandler ->
            connection.setRequestProperty("X-API-Validation-Only", errorHandler.target + " user_id")
         }
      }
   }

   override fun onBeforeError(error: ResponseError) {
      setErrorDisplayEnabled(forceDisplayErrorMessage)
   }

   override fun onAfterFailure(error: ResponseError) {
      errorHandler?.also { errorHandler ->
         if (! errorHandler.postError(error)) {
            forceDisplayErrorMessage = true
         }
      }
   }
}
