/*
 * Shows the salon search results as pins on a Google map inside one page of the search result
 * screen, and slides in a salon card when a pin is tapped. Research, retry, page selection and the
 * timeline observer all request the map through getMapAsync, and each request ends in onMapReady.
 * If the parent's timeline list is still empty, onMapReady waits on an observer that asks for the
 * map again once data arrives. The shared flags initializedMap and movingMap make a user pan
 * trigger a location fetch and camera update, but only after the map has loaded.
 */
package jp.pelvofen.kotlin.fragment.salon.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.Researchable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.SalonSearchResultMap
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.RetryUIDelegate
import jp.pelvofen.kotlin.util.RetryUIEntity
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.binder.SalonHolder
import jp.pelvofen.view.annotation.ById

/**
 * Retry UI comes from RetryUIEntity; onAfterCreateView sets up its view before attaching the click
 * listener.
 */
class SalonSearchMapFragment : HomeChildFragment<SalonSearchResultFragment>(), OnMapReadyCallback, Researchable<SalonSearchConditions>, RetryUIDelegate by RetryUIEntity() {

    override val layoutResourceId: Int
        get() = R.layout.fragment_salon_search_map

    @ById(R.id.lay_salon)
    lateinit var layoutSalon: RelativeLayout

    /**
     * Auto logging is disabled, so onPageSelected logs the view by hand. The query part is built
     * from the conditions as they are on first access.
     */
    protected override val pv: PV by lazy {
        PV("id.nail-salon.search.map?" + conditions.fromUri(true)).apply { disableAutoLogging() }
    }

    /**
     * The holder is created without a parent view. Its itemView is added to layoutSalon when the
     * view is created and removed when the view is destroyed.
     */
    internal val salonHolder by lazy {
        SalonHolder<SalonSearchMapFragment>(null, layoutInflater)
                .apply {
                    setParentTraceable { this@SalonSearchMapFragment }
                }
    }

    /**
     * The conditions are read from the parent model on every access, so they always follow the
     * parent's current search.
     */
    private val conditions: SalonSearchConditions
        get() = parent.model.salonConditions

    /**
     * The model is built from the conditions on first use; onResearch resets it with new
     * conditions instead of rebuilding it.
     */
    private val salonSearchMapModel by lazy { SalonSearchResultMap(conditions) }

    private val smallPin by lazy { BitmapDescriptorFactory.fromBitmap(ViewUtil.getBitmap(R.drawable.ic_icon_map_pin_small)) }

    private val bigPin by lazy { BitmapDescriptorFactory.fromBitmap(ViewUtil.getBitmap(R.drawable.ic_icon_map_pin_big)) }

    /**
     * Set only when a camera move starts from a user gesture, and cleared by the idle listener.
     * Camera moves made by updateCamera therefore never start another fetch.
     */
    private var movingMap = false

    /**
     * Stays false until the map reports it has loaded, and is reset by onResearch. While it is
     * false, camera-idle fetches are skipped and onPageSelected requests the map again.
     */
    private var initializedMap = false

    /**
     * 0 means no salon is selected; resetMarker compares each salon id against this value to
     * choose its icon.
     */
    private var selectedSalonId = 0

    /**
     * Slides the card in from the right, moving it from an x offset equal to the window width to 0
     * over 300 ms.
     */
    private val openAnimation by lazy { TranslateAnimation(Animation.ABSOLUTE, windowWidth.toFloat(), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f).apply { duration = 300 } }

    /**
     * Slides the card down by the window height over 500 ms. The view is set to GONE only when the
     * animation ends, so the card stays visible while it slides out.
     */
    private val closeAnimation by lazy {
        TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, windowHeight.toFloat())
                // アニメーション終了時にViewのVisibilityを変更
                .apply { duration = 500; setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) { }
                    override fun onAnimationRepeat(animation: Animation?) { }
                    override fun onAnimationEnd(animation: Animation?) { layoutSalon.visibility = View.GONE }
                }) }
    }

    /**
     * Runs when the timeline model changes. If the list is still empty it only hides the loading
     * indicator; otherwise it requests the map so onMapReady runs again with data.
     */
    private val salonTimelineObserver by lazy {
        AbstractObserver(this) {
            if ((parentFragment as SalonSearchResultFragment).model.salonTimelineModel.isEmpty) {
                hideLoading()
                return@AbstractObserver
            }
            val fragment = childFragmentManager.findFragmentById(R.id.map)
            if (fragment is SupportMapFragment) {
                fragment.getMapAsync(this@SalonSearchMapFragment)
            }
        }
    }

    internal fun updateCamera(gMap: GoogleMap, center: LatLng?) {
        // A null center is used on the first load. Markers are redrawn before the camera moves, so
        // the new camera position shows the current pins.
        salonSearchMapModel.updateCamera(center, object : ResultCallback<CameraUpdate>(this) {
            override fun success(response: CameraUpdate) {
                resetMarker(gMap)
                gMap.moveCamera(response)
            }
            override fun failure() {
                AppToast.instance().error("地図表示に失敗しました")
            }
        })
    }

    private fun showSalonHolder(salonId: Int) {
        // A null salon leaves the card hidden. The card is made visible before the slide-in
        // starts.
        salonSearchMapModel.getSalon(salonId, object : ResultCallback<Salon>(this) {
            override fun success(response: Salon?) {
                response?.let {
                    layoutSalon.visibility = View.VISIBLE
                    salonHolder.notifyItemChanged(it)
                    layoutSalon.startAnimation(openAnimation)
                }
            }
        })
    }

    private fun hideSalonHolder(gMap: GoogleMap) {
        // The selection is cleared before the redraw, so every pin returns to the small icon.
        selectedSalonId = 0
        layoutSalon.startAnimation(closeAnimation)
        resetMarker(gMap)
    }

    internal fun resetMarker(gMap: GoogleMap) {
        // clear() removes every marker and only salons with a public address are redrawn. Each
        // marker's tag holds the salon id as an Int for the click listener; for example, with
        // selectedSalonId 12, salon 12 gets bigPin and the others get smallPin.
        gMap.clear()
        salonSearchMapModel.salonWhoseAddressIsPublic.forEach {
            val options = MarkerOptions()
            options.position(LatLng(it.location.lat, it.location.lon))
            options.icon(if (selectedSalonId == it.salonId) bigPin else smallPin)
            gMap.addMarker(options).tag = it.salonId
        }
    }

    override fun onResearch(newConditions: SalonSearchConditions) {
        salonSearchMapModel.reset(newConditions)
        // Marked uninitialized so camera-idle fetches wait until the reloaded map finishes
        // loading.
        initializedMap = false
        showLoading()
        val fragment = childFragmentManager.findFragmentById(R.id.map)
        if (fragment is SupportMapFragment) {
            fragment.getMapAsync(this)
        }
    }

    override fun onMapReady(map: GoogleMap?) {
        if (map == null) {
            AppToast.instance().error("地図の初期化に失敗しました")
            hideLoading()
            return
        }
        showLoading()
        salonSearchMapModel.reset()
        // Fixed start position at zoom 14, used until the salon data moves the camera.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(35.68944, 139.69167), 14f))
        val salonTimelineModel = (parentFragment as SalonSearchResultFragment).model.salonTimelineModel
        // Unregistering first keeps the observer registered at most once across repeated
        // onMapReady calls.
        salonTimelineModel.unregisterObserver(salonTimelineObserver)
        if (salonTimelineModel.isEmpty) {
            salonTimelineModel.registerObserver(salonTimelineObserver)
            return
        }
        salonSearchMapModel.init(salonTimelineModel.map { it.salon })
        updateCamera(map, null)
        map.setOnMapLoadedCallback {
            // Locks on the map object, as the idle listener does, when flipping the flag.
            synchronized(map) {
                initializedMap = true
                hideLoading()
            }
        }
        map.setOnMarkerClickListener { marker ->
            val tag = marker.tag
            if (tag is Int) {
                selectedSalonId = tag
                resetMarker(map)
                showSalonHolder(tag)
            }
            false
        }
        map.setOnMapClickListener { hideSalonHolder(map) }
        map.setOnCameraIdleListener {
            // The flag is cleared before the fetch. Once the fetch finishes, the camera is updated
            // around the current target.
            if (movingMap) {
                movingMap = false
                synchronized(map) {
                    if (!initializedMap) {
                        return@setOnCameraIdleListener
                    }
                    salonSearchMapModel.fetchLocation(object : ResultCallback<SalonSearchResultMap>(this) {
                        override fun finish() {
                            updateCamera(map, map.cameraPosition.target)
                        }
                    })
                }
            }
        }
        map.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                movingMap = true
            }
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // The action's value is passed to showSalonHolder as a salon id.
        Action.build(requestCode, resultCode, data)
                ?.apply { execute(homeActivity) { showSalonHolder(value as Int) } }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The holder view is attached before the retry view is set up. Retrying only requests the
        // map again.
        layoutSalon.addView(salonHolder.itemView)
        initRetryView(itemView)
        addRetryClickListener {
            val fragment = childFragmentManager.findFragmentById(R.id.map)
            if (fragment is SupportMapFragment) {
                fragment.getMapAsync(this)
            }
        }
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // Manual page-view logging, because auto logging is off for this page.
        manualLogging(false)
        // 未初期化の場合は、再度getMapAsync()でMapFragmentを初期化
        if (!initializedMap) {
            showLoading()
            val fragment = childFragmentManager.findFragmentById(R.id.map)
            if (fragment is SupportMapFragment) {
                fragment.getMapAsync(this)
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Detaches the holder view so the same lazily created view can be added to the next
        // layout.
        layoutSalon.removeAllViews()
    }
}
