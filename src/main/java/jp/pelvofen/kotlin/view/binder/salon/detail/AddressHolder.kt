/*
 * Binds a salon's address row, made of a button that opens the salon's location in the Google Maps
 * app and a small map preview with a marker and all gestures disabled. The button's visibility
 * depends on both the model's location and isPublicAddress. The preview starts Gone and is shown
 * only for a public address with a location. It is set up asynchronously, first posted through the
 * parent SalonFragment and then loaded by getMapAsync, so it checks isAlive again before touching
 * the map.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.model.salon.detail.AddressData
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState

class AddressHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        DetailDataHolder<AddressData>(viewGroup, inflater, R.layout.row_salon_detail_address) {

    companion object : HolderFactory<AddressHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): AddressHolder {
            return AddressHolder(viewGroup, inflater)
        }
    }

    init {
        put<TextView>(R.id.btn_map) { model: AddressData ->
            setVisible(model.location != null, model.isPublicAddress)
            view.setOnClickListener {
                // The location is checked again when clicked, so a URI is never built from null
                // coordinates.
                val location = model.location ?: return@setOnClickListener

                // For example, lat 35.6 and lon 139.7 give
                // geo:35.6,139.7?z=20&q=35.6,139.7(salonName), which puts a pin labelled with the
                // salon name.
                val strUri = "geo:${location.lat},${location.lon}" +
                        "?z=${20}&q=${location.lat},${location.lon}(${model.salonName})"

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(strUri))
                intent.setPackage("com.google.android.apps.maps")

                // resolveActivity returns null when the Maps package cannot handle the intent, so
                // nothing is started and an error toast is shown instead.
                val name = intent.resolveActivity(context.packageManager)?.also { activity?.startActivity(intent) }

                if (name == null) {
                    AppToast.instance().error("GoogleMapがインストールされていません")
                }
            }
        }

        put<MapView>(R.id.map) { item: AddressData ->
            setState(BinderState.Gone)
            val target = item.let { if(it.isPublicAddress) it.location else null } ?: return@put
            // The preview is a third of the window width tall; a width of 1080 gives 360.
            view.layoutParams.height = windowWidth / 3
            (parent as SalonFragment).post {
                // A MapView needs onCreate before getMapAsync, and null is passed because there is
                // no saved state.
                view.onCreate(null)
                view.getMapAsync {
                    // The callback can arrive after the holder is no longer alive, and then the
                    // map is left alone.
                    if(!isAlive) return@getMapAsync
                    it ?: return@getMapAsync
                    val latLng = target.let { LatLng(it.lat, it.lon) }
                    setState(BinderState.Visible)
                    it.uiSettings.let {
                        it.isScrollGesturesEnabled = false
                        it.isZoomGesturesEnabled = false
                        it.isRotateGesturesEnabled = false
                        it.isTiltGesturesEnabled = false
                    }
                    // This removes any marker left by an earlier bind when the holder is reused.
                    it.clear()
                    it.addMarker(MarkerOptions().apply {
                        position(latLng)
                        title(item.salonName)
                    })
                    it.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                }
            }
        }
    }
}
