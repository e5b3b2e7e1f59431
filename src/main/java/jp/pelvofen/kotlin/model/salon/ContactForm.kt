/*
 * Holds one salon's contact form input and turns it into a JSON request body. The Input enum pairs
 * each field with its JSON key and can map a key back to its entry.
 */
package jp.pelvofen.kotlin.model.salon

import org.json.JSONObject

class ContactForm(val salonId: Int) {
    enum class Input(val key: String) {
        ID("salon_id"),
        NAME("name"),
        NAME_KANA("name_kana"),
        TEL("tel"),
        EMAIL("email"),
        MAIL_CONFIRMATION_CODE("mail_confirmation_code"),
        CONTENT("content");

        companion object {
            @JvmStatic
            fun lookup(str: String): Input? {
                // Returns null when no entry has the given key.
                return values().find { it.key == str }
            }
        }
    }

    // Input fields
    var name: String = ""
    var nameKana: String = ""
    var tel: String = ""
    var mailConfirmationCode: String = ""
    var content: String = ""

    val params: JSONObject
        get() = JSONObject().apply {
            put(Input.ID.key, salonId)
            put(Input.NAME.key, name)
            put(Input.NAME_KANA.key, nameKana)
            put(Input.TEL.key, tel)
            // The confirmation code is sent only when it is non-empty; every other field is put
            // even as an empty string.
            mailConfirmationCode.takeIf { it.isNotEmpty() }?.let { put(Input.MAIL_CONFIRMATION_CODE.key, it) }
            put(Input.CONTENT.key, content)
        }
}
