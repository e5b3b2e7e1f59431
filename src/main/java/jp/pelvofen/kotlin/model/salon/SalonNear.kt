/*
 * Loads search results like its parent, then moves salons with available booking ahead of the
 * rest.
 */
package jp.pelvofen.kotlin.model.salon

import android.os.Bundle

import org.json.JSONObject

/**
 * 近いサロン
 */
@Suppress("MemberVisibilityCanBePrivate")
class SalonNear(args: Bundle): SalonSearchModel(args) {

    override fun onLoadFrom(ob: JSONObject) {
        super.onLoadFrom(ob)
        // Lists of zero or one salon are left untouched.
        if (this.size > 1) {
	        this.sortByDescending { it.salon.booking.isAvailable }
        }
    }
}
