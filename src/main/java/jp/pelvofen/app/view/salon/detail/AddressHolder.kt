/*
 * Shows a salon's address row: a title, the address text, a button that opens an external map app,
 * and a non-interactive embedded map preview. Each register call pairs one view of the inflated
 * row with a block that fills it from an AddressData item. The button and the preview are offered
 * only when the item has a location and its address is public. The preview stays hidden until the
 * asynchronous map callback places a marker.
 */
package jp.pelvofen.app.view.salon.detail

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.detail.AddressData
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailAddressBinding

class AddressHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<AddressData, RowSalonDetailAddressBinding, SalonFragment>(
        binding = RowSalonDetailAddressBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {
    init {
        register(binding.txtTitle) { item ->
            view.text = item.title
        }
        register(binding.txtData) { item ->
            view.text = item.data
        }
        register(binding.btnMap) { model ->
            setVisible(model.location != null, model.isPublicAddress)
            view.setOnClickListener {
                // The location is read again when tapped, so a missing location makes the tap a
                // no-op.
                val location = model.location ?: return@setOnClickListener
                val query = "${location.lat},${location.lon}"
                // For example, lat 35.6, lon 139.7 and name A(B) give
                // geo:35.6,139.7?z=20&q=35.6,139.7(A%28B%29); Uri.encode leaves parentheses as
                // they are, so they are escaped by hand to keep them apart from the parentheses
                // that wrap the label.
                val intent = Uri.parse(
                    "geo:${location.lat},${location.lon}?z=20&q=$query" +
                            "(${Uri.encode(model.salonName).replace("(", "%28").replace(")", "%29")})"
                )

                AppUtils.startGoogleMap(intent, activity)
            }
        }.initializer {
            view.setLeftDrawable(
                id = R.drawable.ic_location,
                width = 12,
                colorRes = R.color.link_light
            )
        }

        register(binding.map) { model ->
            state = BinderState.Gone

            val location =
                model.location?.takeIf { model.isPublicAddress } ?: return@register
            // The height is a third of the window width, so 1080 gives 360.
            view.layoutParams.height = windowWidth / 3

            parent.post {

                // MapView needs onCreate before getMapAsync; it is given no saved state.
                view.onCreate(null)
                view.getMapAsync {
                    // The callback can arrive after the holder is destroyed, so it then does
                    // nothing.
                    if (!isAlive) return@getMapAsync

                    val latLng = LatLng(location.lat.toDouble(), location.lon.toDouble())
                    state = BinderState.Visible

                    // Static preview: the map cannot be moved by the user
                    it.uiSettings.apply {
                        isScrollGesturesEnabled = false
                        isZoomGesturesEnabled = false
                        isRotateGesturesEnabled = false
                        isTiltGesturesEnabled = false
                    }
                    // Removes any marker left on this map view from an earlier bind before adding
                    // the new one.
                    it.clear()
                    val option = MarkerOptions()
                    option.position(latLng)
                    option.title(model.salonName)
                    it.addMarker(option)
                    // The preview uses zoom 15, while the geo link asks for zoom 20.
                    it.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                }
            }
        }
    }

    companion object : HolderFactory<AddressHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): AddressHolder {
            return AddressHolder(viewGroup, inflater)
        }
    }
}
