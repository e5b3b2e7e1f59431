/*
 * Calls get_brands with error display turned off and returns the result of loading the response
 * into the Brands instance it was given.
 */
package jp.pelvofen.app.api

import org.json.JSONObject

class GetBrands(
  private val model: Brands
) : ResponseIsJsonObject<Brands>("get_brands") {

  init {
    errorDisplayEnabled = false
  }

  override fun onResponse(ob: JSONObject): Brands {
    return model.loadFrom(ob)
  }
}
