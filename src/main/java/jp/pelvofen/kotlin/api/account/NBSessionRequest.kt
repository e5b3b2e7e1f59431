/*
 * Obtains a session from the session endpoint named by Config and stores it in preferences.
 * Initiate sends no parameters. Migrate sends the stored temporary key and client refresh token,
 * plus the owner key for members. Refresh sends the stored session's key and token. A reply is
 * first recorded with its parameters, then stored as the current session while the older session
 * is removed.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.util.CrashlyticsLogger

import org.json.JSONObject

class NBSessionRequest(val config: Config) : ResponseIsJsonObject<NBSession>("session/${config.path}") {

   enum class Config(val path: String, val code: String) {
      Initiate  ("initiate", "nb.session.not_found"),
      Migrate   ("migrate",  "nb.session.outdated"),
      Refresh   ("refresh",  "nb.session.expired");

      companion object {
         @JvmStatic
         fun lookup(code: String?): Config? {
            return Config.values().firstOrNull { config ->
               config.code == code
            }
         }
      }
   }

   init {
      when (config) {

         Config.Initiate -> {}

         Config.Migrate -> {
            putParam("hash_key", prefs.v5TempAuthKey)
            putParam("refresh_token", prefs.clientRefreshToken)
            if (prefs.userIsMember) {
               putParam("owner_pelvofen_auth_key", prefs.v5AuthKey)
            }
         }

         Config.Refresh -> {
            prefs.nbSession?.also { session ->
               putParam ("hash_key", session.key)
               putParam ("refresh_token", session.token)
            } ?: run {
               // With no stored session, the presence of a last recorded response is logged before
               // the assertion error.
               prefs.nbSessionResponse?.also {
                  CrashlyticsLogger.log("session token is null.\na previous session response is recorded.")
               }
               prefs.nbSessionAssertionError()
            }
         }
      }
   }

   override fun onResponse(ob: JSONObject): NBSession {
      // This record is written before the session is built, so a later Refresh without a session
      // can find and log it.
      prefs.nbSessionResponse = NBSessionResponse(ob.toString(),params.keys.joinToString { key ->
         key + "=" + params[key]
      })
      return NBSession(
         ob.optString("hash_key"),
         ob.optString("refresh_token")
      ).apply {
         prefs.nbSession = this
         prefs.removeV5Session()
      }
   }

}
