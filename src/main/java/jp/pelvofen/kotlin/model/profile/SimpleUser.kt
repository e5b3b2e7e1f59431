/*
 * Builds a small user record from a JSON object through its companion factory.
 */
package jp.pelvofen.kotlin.model.profile

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

class SimpleUser(
        val id: Long,
        val displayName: String,
        val icon: NBImage,
        val manicurist: Boolean
) : Record() {

    companion object : ItemFactory<SimpleUser> {
        override fun generate(ob: JSONObject): SimpleUser {
            // The opt calls fall back to 0, false or an empty name, but getJSONObject throws when
            // icon is missing.
            return SimpleUser(
                    id = ob.optLong("id"),
                    displayName = ob.optString("display_name", ""),
                    icon = NBImage.CREATOR.generate(ob.getJSONObject("icon")),
                    manicurist = ob.optBoolean("manicurist_flag")
            )
        }
    }
}
