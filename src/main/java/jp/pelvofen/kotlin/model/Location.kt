/*
 * Latitude and longitude pair, built directly or read from JSON.
 */
package jp.pelvofen.kotlin.model

import kotlin.jvm.JvmStatic
import org.json.JSONObject

class Location(val lat: Double, val lon: Double) {
    /**
     * Missing keys become NaN through optDouble.
     */
    constructor(ob: JSONObject) : this(ob.optDouble("lat"), ob.optDouble("lon"))

    companion object {
        @JvmStatic
        fun optLoadFrom(ob: JSONObject?) = ob?.let { Location(ob) }
    }
}
