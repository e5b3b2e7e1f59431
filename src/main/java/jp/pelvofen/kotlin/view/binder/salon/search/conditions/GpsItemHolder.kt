/*
 * Shows the GPS row of the area chooser and turns a tap into a location-based selection. A tap
 * either starts a location fetch, opens the system location settings, or asks for location
 * permission, depending on the state that NBLocationManager reports. A fetched Location is passed
 * to NBGeocoder, and the result goes back to the ChooseAreaDialog parent through onSelect. The
 * progress binder is shown when a fetch starts and hidden in the callback's finish.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import android.Manifest
import android.content.Intent
import android.location.Address
import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.model.NBGeocoder
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.NBLocationManager
import jp.pelvofen.kotlin.util.NBLocationManagerCallback
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

class GpsItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<GpsItem, ChooseAreaDialog>(inflater.inflate(
        R.layout.row_salon_search_conditions_gps, viewGroup, false)) {

    /**
     * Starts hidden, so the spinner shows only while a fetch runs.
     */
    val progressBinder: ViewBinder<ProgressBar, GpsItem> = Binder<ProgressBar, GpsItem>(R.id.progress)
            .initializer { state = BinderState.Gone }

    init {
        put(progressBinder)
    }

    override fun onHolderClick(model: GpsItem) {
        val manager = NBLocationManager.instance()
        // && binds tighter than ||, so a cached location is enough on its own, even without
        // permission or an enabled provider.
        if (manager.permissionGranted && manager.networkProviderEnabled || manager.hasCache) {

            progressBinder.state = BinderState.Visible

            manager.get(object : NBLocationManagerCallback(this@GpsItemHolder) {
                override fun requestPermission() {

                }

                override fun invalid() {
                    parent.activity?.let {
                        // Asks for fine location when the manager reports the request as invalid.
                        ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), Const.REQUEST_PERMISSION_CODE)
                    }
                }

                override fun success(response: Location) {
                    NBGeocoder.instance().getFromLocation(
                            response.latitude,
                            response.longitude,
                            callback = object : ResultCallback<Address>(parent) {
                                override fun success(response: Address) {
                                    // On success, uses the Address coordinates and joins
                                    // adminArea, locality and thoroughfare with no separator, for
                                    // example "A" + "B" + "C" gives "ABC".
                                    parent.onSelect {
                                        it.geoPoint = arrayOf(response.latitude, response.longitude)
                                        it.geoPointName = String.format("%s%s%s", response.adminArea, response.locality, response.thoroughfare)
                                    }
                                }

                                // Here response is the outer Location, so only the raw coordinates
                                // are set and geoPointName stays untouched.
                                override fun failure() {
                                    parent.onSelect {
                                        it.geoPoint = arrayOf(response.latitude, response.longitude)
                                    }
                                }
                            })
                }

                override fun finish() {
                    // Hides the spinner that was shown before manager.get.
                    progressBinder.state = BinderState.Gone
                }
            })
        } else if (!manager.networkProviderEnabled) {
            parent.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } else if (!manager.permissionGranted) {
            parent.activity?.let { activity ->
                ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        10)
            }
        }
    }

    /**
     * Lets the adapter build this holder through HolderFactory.
     */
    companion object : HolderFactory<GpsItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): GpsItemHolder = GpsItemHolder(viewGroup, inflater)
    }
}
