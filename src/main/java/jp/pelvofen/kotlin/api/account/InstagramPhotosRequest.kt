/*
 * Requests the account's Instagram photos and loads the reply into the caller's InstagramImages
 * model, which is also the returned value.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.instagram.InstagramImages

import org.json.JSONObject

class InstagramPhotosRequest(val model: InstagramImages) : ResponseIsJsonObject<InstagramImages>("account/list_instagram_photos") {

   init {
      model.scrollingKey.let { scrollingKey ->
         if (scrollingKey.length > 0) {
            putParam("scrolling_key", scrollingKey)
         }
      }
   }

   override fun onResponse(ob: JSONObject): InstagramImages {
      return model.loadFrom(ob) as InstagramImages
   }

}
