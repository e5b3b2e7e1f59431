/*
 * Sends a salon talk message built only from whichever of text, stamp and images are non-null; any
 * parsed reply is reported as true without reading its body.
 */
package jp.pelvofen.kotlin.api.salon.talk

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.talk.Stamp

import org.json.JSONArray
import org.json.JSONObject

class SendMessageRequest(salonId: Int, images: List<String>? = null, message: String? = null, stamp: Stamp? = null) :
    ResponseIsJsonObject<Boolean>("salon_talk/send_message") {

    val images: List<String>? = images

    init {
        putParam("salon_id", salonId)
        message?.let {
            putParam("content", it)
        }
        stamp?.let {
            putParam("stamp_id", it.id)
        }
        // Images sent without a message still send content, as an empty string, next to a JSON
        // array holding each image string in list order.
        images?.let { images ->
            if (message == null) putParam("content", "")
            val array = JSONArray()
            images.forEach {
                array.put(it)
            }
            putParam("images", array)
        }
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return true
    }

}
