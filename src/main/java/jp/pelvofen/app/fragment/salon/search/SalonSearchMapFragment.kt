/*
 * Shows salon search results as pins on a Google Map inside the search result screen, and slides
 * in a detail card when a pin is tapped. onMapReady takes the parent's timeline model, feeds it
 * into the map model, places the camera and installs the map listeners. After the map loads, and
 * after each user-driven pan, fetchLocation asks the model for salons in view and updateCamera
 * redraws the markers. onResearch reloads salon ids for new conditions, pages the timeline again
 * and asks for the map, which runs onMapReady again. selectedSalonId decides which marker gets the
 * big pin, and initializedMap blocks location fetches until the map has loaded.
 */
package jp.pelvofen.app.fragment.salon.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.SalonSearchIds
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.Researchable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.SalonSearchResultMap
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.salon.timeline.SalonSearchResultTimeline
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBRetryUIDelegate
import jp.pelvofen.app.util.NBRetryUIEntity
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.app.view.salon.SalonSearchMapItem
import jp.pelvofen.app.view.salon.SalonSearchMapItemHolder
import jp.pelvofen.app.util.Action
import jp.pelvofen.databinding.ButtonRetryBinding
import jp.pelvofen.databinding.FragmentSalonSearchMapBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SalonSearchMapFragment :
    HomeChildFragment<FragmentSalonSearchMapBinding, SalonSearchResultFragment>(),
    OnMapReadyCallback, Researchable<SalonSearchConditions>, NBRetryUIDelegate {

    /**
     * Stays false until the map's loaded callback fires; fetchLocation returns early while it is
     * false, and onResearch sets it back to false.
     */
    private var initializedMap = false
    /**
     * Set only when a camera move starts from a user gesture, so the idle listener fetches
     * locations after user pans but not after moveCamera calls made in code.
     */
    private var movingMap = false
    /**
     * Zero means no salon is selected; resetMarker compares each salon id against this to choose
     * the big pin.
     */
    private var selectedSalonId = 0
    /**
     * Holds the latest camera-update coroutine; it is cancelled before a new one starts and when
     * the view is destroyed, so a stale result cannot move the camera or redraw markers.
     */
    private var cameraJob: Job? = null
    private val retryEntity = NBRetryUIEntity()

    /**
     * Computed once on first access, so conditions changed later by a new search do not change
     * this value.
     */
    override val pv: PV by lazy {
        PV("id.nail-salon.search.map?${conditions.toUriFormat(true, true)}")
    }

    /**
     * Its item view is added to layoutSalon in onAfterCreateView and removed in
     * onBeforeDestroyView.
     */
    internal val salonHolder: SalonSearchMapItemHolder by lazy {
        SalonSearchMapItemHolder(layoutInflater).apply {
            setParentTraceable { this@SalonSearchMapFragment }
        }
    }

    /**
     * Read through the parent on each access; onResearch replaces this object's salonIds list in
     * place.
     */
    private val conditions: SalonSearchConditions
        get() = parent.model.salonConditions

    /**
     * Created once with the conditions present at first access; later searches pass new conditions
     * through reset instead of creating a new model.
     */
    private val salonSearchMapModel by lazy {
        SalonSearchResultMap(conditions)
    }

    private val smallPin by lazy {
        BitmapDescriptorFactory.fromBitmap(ViewUtil.getBitmap(R.drawable.ic_icon_map_pin_small))
    }
    private val bigPin by lazy {
        BitmapDescriptorFactory.fromBitmap(ViewUtil.getBitmap(R.drawable.ic_icon_map_pin_big))
    }
    /**
     * Slides the card in from one full window width to the right over 300 ms.
     */
    internal val openAnimation by lazy {
        TranslateAnimation(
            Animation.ABSOLUTE, windowWidth.toFloat(),
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = 300
        }
    }
    /**
     * Slides the card down by the window height over 500 ms.
     */
    private val closeAnimation by lazy {
        TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, windowHeight.toFloat()
        ).apply {
            duration = 500
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }

                // layoutSalon is hidden only when the slide ends, so the card stays visible while
                // it moves out.
                override fun onAnimationEnd(animation: Animation) {
                    binding.layoutSalon.gone()
                }
            })
        }
    }
    /**
     * Used while the timeline has no items yet: when it notifies, the map is requested again so
     * onMapReady runs with the loaded data.
     */
    private val salonTimelineObserver by lazy {
        AbstractObserver(this) {
            val map = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
            map?.getMapAsync(this@SalonSearchMapFragment)
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonSearchMapBinding {
        return FragmentSalonSearchMapBinding.inflate(inflater, null, false)
            .apply {
                loadingHolder = NBLoadingHolder(includeLayoutLoading)
            }
    }

    /**
     * Asks the model for a camera update around center, which is null on the first call from
     * onMapReady. Markers are redrawn before the camera moves; when the model returns null, the
     * markers stay as they are and an error toast is shown.
     */
    internal fun updateCamera(gMap: GoogleMap, center: LatLng?) {
        cameraJob?.cancel()
        cameraJob = MainScope().launch {
            val cameraUpdate = salonSearchMapModel.updateCamera(center)
            if (cameraUpdate != null) {
                resetMarker(gMap)
                gMap.moveCamera(cameraUpdate)
            } else {
                AppToast.instance().error("表示できるサロンがありませんでした")
            }
        }
    }

    /**
     * gMap is null when called from an activity result; then the open card and markers stay
     * untouched and the salon is only fetched and shown.
     */
    private fun showSalonHolder(salonId: Int, gMap: GoogleMap?) {
        if (gMap != null) {
            hideSalonHolder(gMap)
            // hideSalonHolder clears selectedSalonId, so it has to be set again here, before
            // resetMarker draws the big pin.
            selectedSalonId = salonId
            resetMarker(gMap)
        }
        binding.progressSalonHolder.visible()
        // The spinner is hidden in finish whatever the outcome, but the card opens only for a
        // non-null item.
        salonSearchMapModel.fetchSalon(salonId, object :
            ResultCallback<SalonSearchMapItem?>(this@SalonSearchMapFragment) {
            override fun success(response: SalonSearchMapItem?) {
                if (response != null) {
                    binding.layoutSalon.visible()
                    salonHolder.notifyItemChanged(response)
                    binding.layoutSalon.startAnimation(openAnimation)
                }
            }

            override fun finish() {
                binding.progressSalonHolder.gone()
            }
        })
    }

    /**
     * Clearing the selection before resetMarker makes every pin small again.
     */
    private fun hideSalonHolder(gMap: GoogleMap) {
        selectedSalonId = 0
        binding.layoutSalon.startAnimation(closeAnimation)
        resetMarker(gMap)
    }

    /**
     * Removes every marker, then draws one per salon with a public address, tagged with its
     * salonId for the click listener. For example, with selectedSalonId 12, salon 12 gets bigPin
     * and all others smallPin.
     */
    private fun resetMarker(gMap: GoogleMap) {
        gMap.clear()
        salonSearchMapModel.getSalonWhoseAddressIsPublic().forEach {
            gMap.addMarker(MarkerOptions().apply {
                position(LatLng(it.location.lat.toDouble(), it.location.lon.toDouble()))
                icon(if (selectedSalonId == it.salonId) bigPin else smallPin)
            })?.tag = it.salonId
        }
    }

    private fun fetchLocation(map: GoogleMap) {
        if (!initializedMap) {
            return
        }

        // The camera is updated in finish, whether or not the fetch succeeded, around the map's
        // current centre.
        salonSearchMapModel.fetchLocation(object :
            ResultCallback<SalonSearchResultMap>(this@SalonSearchMapFragment) {
            override fun finish() {
                updateCamera(map, map.cameraPosition.target)
            }
        })
    }

    /**
     * Resets the model to the new conditions and marks the map uninitialised, so no location fetch
     * runs until the map has loaded again.
     */
    override fun onResearch(newConditions: SalonSearchConditions) {
        salonSearchMapModel.reset(newConditions)
        initializedMap = false
        showLoading()

        SalonSearchIds.api.call(Intermediary.ForSalon.Request(SalonSearchIds, salonSearchMapModel.conditions))
            .success {
                // The shared salonIds list is replaced in place, so the parent and the timeline
                // see the new ids.
                conditions.salonIds.clear()
                conditions.salonIds.addAll(it.data)
                (parentFragment as? SalonSearchResultFragment)
                    ?.model?.salonTimelineModel?.let { timelineModel ->
                        timelineModel.clear()
                        // After the timeline is paged, the map is requested so onMapReady rebuilds
                        // from the new data; when no timeline model is reachable, the loading view
                        // is just hidden.
                        timelineModel.paging(object :
                            ResultCallback<SalonSearchResultTimeline>(this@SalonSearchMapFragment) {
                            override fun success(response: SalonSearchResultTimeline) {
                                val map =
                                    childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
                                map?.getMapAsync(this@SalonSearchMapFragment)
                            }
                            override fun failure(error: ResponseError) {
                                hideLoading()
                            }
                        })
                    } ?: hideLoading()
            }.error {
                hideLoading()
            }
    }

    /**
     * Does nothing when the parent is not a SalonSearchResultFragment; an empty result closes the
     * card and shows a dialog instead of drawing pins.
     */
    override fun onMapReady(map: GoogleMap) {
        val timelineModel = (parentFragment as? SalonSearchResultFragment)
            ?.model?.salonTimelineModel
            ?: return

        salonSearchMapModel.reset()
        if (timelineModel.emptyData) {
            hideLoading()
            hideSalonHolder(map)
            MessageDialog.show(message = "該当するサロンが見つかりませんでした", parent = this)
            return
        }

        showLoading()

        // TOKYO
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(35.68944, 139.69167), 14f))

        // Unregistering first keeps the observer from being registered twice across repeated
        // onMapReady calls.
        timelineModel.unregisterObserver(salonTimelineObserver)
        // No timeline items yet: wait for the observer to call back and request the map again.
        if (timelineModel.isEmpty()) {
            timelineModel.registerObserver(salonTimelineObserver)
            return
        }

        salonSearchMapModel.init(timelineModel)
        updateCamera(map, null)

        // Once tiles have loaded, the map counts as initialised and the first location fetch runs.
        map.setOnMapLoadedCallback {
            synchronized(map) {
                initializedMap = true
                hideLoading()
                fetchLocation(map)
            }
        }
        // Reads back the salonId tag set in resetMarker; returning false keeps the map's default
        // marker-click behaviour.
        map.setOnMarkerClickListener { marker ->
            (marker.tag as? Int)?.let {
                selectedSalonId = it
                showSalonHolder(it, map)
            }
            return@setOnMarkerClickListener false
        }
        map.setOnMapClickListener { hideSalonHolder(map) }
        // Fetches locations only after a move that a gesture started.
        map.setOnCameraIdleListener {
            if (movingMap) {
                movingMap = false
                fetchLocation(map)
            }
        }
        map.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                movingMap = true
            }
        }
    }

    /**
     * The result's value is taken to be a salon id, and the card is shown without touching the
     * map.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        val action = Action.build(requestCode, resultCode, data)
        action?.execute(homeActivity) {
            showSalonHolder(action.value as Int, null)
        }
    }

    /**
     * The holder view is attached and the model registered before the map is requested; retry asks
     * for the map again and so runs onMapReady.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.layoutSalon.addView(salonHolder.itemView)
        initRetryView(binding.includeButtonRetry)

        register(salonSearchMapModel)
        addRetryClickListener {
            val map = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
            map?.getMapAsync(this@SalonSearchMapFragment)
        }
        // Skips the map request when the map was already initialised, so a recreated view does not
        // reload it.
        if (!initializedMap) {
            showLoading()
            val map = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
            map?.getMapAsync(this)
        }
    }

    /**
     * Removing the holder's view lets the next onAfterCreateView add the same view again, since an
     * Android view can have only one parent.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        cameraJob?.cancel()
        cameraJob = null
        binding.layoutSalon.removeAllViews()
    }

    /**
     * The retry delegate methods forward to retryEntity, which owns the retry button.
     */
    override fun addRetryClickListener(callback: () -> Unit) {
        retryEntity.addRetryClickListener(callback)
    }

    override val btnRetry: NbButton?
        get() = retryEntity.btnRetry

    override fun hideRetry() {
        retryEntity.hideRetry()
    }

    override fun initRetryView(binding: ButtonRetryBinding) {
        retryEntity.initRetryView(binding)
    }

    override fun showRetry() {
        retryEntity.showRetry()
    }
}
