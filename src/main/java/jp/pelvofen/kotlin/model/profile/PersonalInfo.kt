/*
 * Record of a user's personal details, built from a JSON object by the companion factory.
 */
package jp.pelvofen.kotlin.model.profile

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class PersonalInfo(val id: Long,
                   val name: String,
                   val nickName: String,
                   val realName: String,
                   val realNameKana: String,
                   val tel: String,
                   val email: String,
                   val mailConfirmFlag: Boolean) : Record(){

    companion object : ItemFactory<PersonalInfo> {
        /**
         * Each field is read with an opt method, so a missing key yields 0, false or an empty
         * string instead of an exception. The explicit empty fallbacks and the one-argument
         * optString calls for real_name and real_name_kana both give that default. Note that
         * nickName is read from the key "nickname".
         */
        override fun generate(ob: JSONObject): PersonalInfo {
            return PersonalInfo(
                    id = ob.optLong("id"),
                    name = ob.optString("name", ""),
                    nickName = ob.optString("nickname", ""),
                    realName = ob.optString("real_name"),
                    realNameKana = ob.optString("real_name_kana"),
                    tel = ob.optString("tel", ""),
                    email = ob.optString("email", ""),
                    mailConfirmFlag = ob.optBoolean("mail_confirm_flag"))
        }
    }
}
