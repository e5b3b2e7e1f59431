/*
 * Updates chosen profile fields. Each map entry becomes a parameter under its Target key, and the
 * keys are also sent together as a targets array.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONArray
import org.json.JSONObject

class UpdateProfile(map: Map<Target, Any?>) : ResponseIsJsonObject<Boolean>("account/update_profile") {

   enum class Target(val key: String) {
      Icon("icon"),
      NickName("nickname"),
      RealName("real_name"),
      RealNameKana("real_name_kana"),
      PhoneNumber("phone_number"),
      SelfIntroduction("self_introduction_text"),
      MailMagazineOptInFlag("mail_magazine_opt_in_flag"),
      ManicuristFlag("manicurist_flag"),
      SelfManicuristFrag("self_manicurist_flag")
   }

   init {
      val array = JSONArray()
      // Every entry is listed in targets whatever its value; for example, {NickName to "a"} sends
      // nickname=a and targets=["nickname"].
      map.forEach { (target, value) ->
         putParam(target.key, value)
         array.put(target.key)
      }
      putParam("targets", array)
   }

   override fun onResponse(ob: JSONObject): Boolean {
      // optBoolean gives false when result is missing.
      return ob.optBoolean("result")
   }

}
