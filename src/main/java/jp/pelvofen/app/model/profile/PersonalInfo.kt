/*
 * Holds one user's personal profile fields as an immutable Record, built from a JSON object by the
 * companion factory that maps each snake_case key onto a property.
 */
package jp.pelvofen.app.model.profile

import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.ItemFactory

import org.json.JSONObject

class PersonalInfo(
        val id: Long,
        val name: String,
        val nickName: String,
        val realName: String,
        val realNameKana: String,
        val tel: String,
        val email: String,
        val mailConfirmFlag: Boolean,
        val generation: Int?
) : Record() {


    companion object : ItemFactory<PersonalInfo> {
        override fun generate(ob: JSONObject): PersonalInfo {
            // Missing keys become empty strings and a missing flag becomes false; generation turns
            // optInt's 0, or any negative value, into null, so 3 stays 3 and an absent key gives
            // null.
            return PersonalInfo(
                    id = ob.optLong("id"),
                    name = ob.optString("name", ""),
                    nickName = ob.optString("nickname", ""),
                    realName = ob.optString("real_name"),
                    realNameKana = ob.optString("real_name_kana"),
                    tel = ob.optString("tel", ""),
                    email = ob.optString("email", ""),
                    mailConfirmFlag = ob.optBoolean("mail_confirm_flag"),
                    generation = ob.optInt("generation").takeIf { it > 0 }
            )
        }
    }


}
