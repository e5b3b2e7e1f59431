/*
 * Binds one salon location row on the practitioner detail screen: a static map preview, the
 * address, a map-app button, nearby stations and the budget range. Each register call pairs a view
 * with a lambda that refreshes it from the LocationItem's salon. The map stays hidden until its
 * asynchronous load finishes, and only when the salon has a location and a public address. Tapping
 * the address or the button sends the same geo URI to AppUtils.startGoogleMap.
 */
package jp.pelvofen.app.view.practitioner

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.salon.StationView
import jp.pelvofen.databinding.RowPractitionerDetailLocationBinding

class LocationItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<LocationItem, RowPractitionerDetailLocationBinding, PractitionerDetailFragment>(
    RowPractitionerDetailLocationBinding.inflate(inflater, viewGroup, false)){

    init {
        register(binding.viewMap) { vb, item ->
            vb.view.gone()
            item.salon.location?.let { loc ->
                if (item.salon.addressPublic) {
                    // Height follows window width, e.g. 1080 px wide gives 1080 / 2.5 = 432 px.
                    vb.view.cast<MapView>().layoutParams.height = (windowWidth / 2.5f).toInt()
                    parent post {
                        // The Maps SDK requires onCreate before getMapAsync; null means no saved
                        // state is restored.
                        vb.view.cast<MapView>().onCreate(null)
                        vb.view.cast<MapView>().getMapAsync { googleMap ->
                            if (!isAlive()) return@getMapAsync
                            val latLng = LatLng(loc.lat.toDouble(), loc.lon.toDouble())
                            vb.view.visible()
                            // All gestures are off, so the map works as a fixed preview.
                            googleMap.uiSettings.apply {
                                isScrollGesturesEnabled = false
                                isZoomGesturesEnabled = false
                                isRotateGesturesEnabled = false
                                isTiltGesturesEnabled = false
                            }
                            // Removes markers left by an earlier bind of this reused view before
                            // adding the current one.
                            googleMap.clear()
                            googleMap.addMarker(MarkerOptions().apply {
                                position(latLng)
                                title(item.salon.name)
                            })
                            // Zoom 15 centres the camera on the marker.
                            googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    latLng,
                                    15f
                                )
                            )
                        }
                    }
                }
            }
        }

        register(binding.txtAddress) { vb, item ->
            vb.view.cast<AppCompatTextView>().text = item.salon.address
            vb.setVisible(conditions = *booleanArrayOf(item.salon.address.isNotEmpty(), item.salon.addressPublic))
            vb.view.cast<AppCompatTextView>().setOnClickListener{
                moveGoogleMap(item.salon)
            }
        }

        register(binding.btnGooglemap) { vb, item ->
            vb.setVisible(item.salon.addressPublic)
            vb.view.cast<AppCompatButton>().setOnClickListener{
                moveGoogleMap(item.salon)
            }
        }.initializer{
            it.view.setLeftDrawable(R.drawable.ic_area_color, 12)
            it.view.editAppearance {
                editCorner(24, R.color.light)
                editStroke(R.color.secondary_500, 1)
            }
        }

        register(binding.txtStation) { vb, item ->
            vb.view.cast<StationView>().update(item.salon)
        }

        register(binding.txtBudget) { vb, item ->
            vb.setVisible(item.salon.budget != null)
            // A null budget gives an empty string, and the row is hidden by the line above.
            vb.view.cast<AppCompatTextView>().text = item.salon.budget?.rangeText ?: ""
        }
    }

    /**
     * Returns without opening anything when the salon has no location.
     */
    private fun moveGoogleMap(salon: ServicesSalonsRecordSalonRecord) {
        val loc = salon.location ?: return
        val lat = loc.lat
        val lng = loc.lon
        // Uri.encode leaves parentheses as they are, and the label sits inside parentheses in the
        // URI, so they are escaped by hand, e.g. "Salon (East)" becomes "Salon%20%28East%29".
        val name = Uri.encode(salon.name).replace("(", "%28").replace(")", "%29")
        // The q parameter marks the same coordinates with the encoded name as its label, at zoom
        // 20.
        AppUtils.startGoogleMap(Uri.parse("geo:${lat},${lng}?z=20&q=${lat},${lng}(${name})"), activity)
    }

    companion object : HolderFactory<LocationItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LocationItemHolder {
            return LocationItemHolder(viewGroup, inflater)
        }
    }
}
