/*
 * Starts a search around the device location, reusing one timeline's conditions: the salon
 * conditions when the practitioner conditions are empty, and the practitioner conditions
 * otherwise.
 */
package jp.pelvofen.app.fragment.salon.search

import android.location.Location
import jp.pelvofen.app.model.common.ResultCallback

// 現在地周辺のサロンを検索
class LocationPermissionRequestCallback(val f: SalonSearchFragment) :
    ResultCallback<Location>(f) {

    override fun notifySuccess(response: Location) {
        if (f.homeFragment.practitionerTimelineModel.conditions.isEmpty()) {
            f.homeFragment.apply {
                // These conditions are changed in place, so the salon timeline also keeps the
                // cleared area and the new point; only a clone is passed on.
                val conditions = f.homeFragment.salonTimelineModel.conditions.apply {
                    resetArea()
                    geoPoint = arrayOf(response.latitude, response.longitude)
                }
                replaceForSearch(conditions.clone(), allClearEnabled = true)
            }
        } else {
            f.homeFragment.apply {
                val conditions = f.homeFragment.practitionerTimelineModel.conditions.apply {
                    resetArea()
                    geoPoint = arrayOf(response.latitude, response.longitude)
                }
                replaceForSearch(conditions, allClearEnabled = true)
            }
        }
    }
}
