/*
 * Holds a latitude and longitude pair read from a JSON object; optLoadFrom turns a null object
 * into a null Location.
 */
package jp.pelvofen.app.model

import org.json.JSONObject

class Location(val lat: Double, val lon: Double) {

    /**
     * optDouble yields NaN for a missing or non-numeric key, so a partial object still builds a
     * Location.
     */
    constructor(ob: JSONObject) : this(ob.optDouble("lat"), ob.optDouble("lon"))

    companion object {
        @JvmStatic
        fun optLoadFrom(ob: JSONObject?): Location? {
            return ob?.let { Location(it) }
        }
    }
}
