/*
 * Fetches brands without showing errors, loads the response into the supplied Brands model and
 * returns that model.
 */
package jp.pelvofen.kotlin.api

import org.json.JSONObject

class GetBrands(
        private val model: Brands
) : ResponseIsJsonObject<Brands>("get_brands") {
    init {
        isErrorDisplayEnabled = false
    }

    override fun onResponse(ob: JSONObject) = model.loadFrom(ob)
}
