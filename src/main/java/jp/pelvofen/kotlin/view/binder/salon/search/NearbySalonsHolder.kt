/*
 * Binds a NearbySalons model into one row that shows nearby salons as a horizontal, snapping card
 * list, with a spinner, empty message, retry button, disabled overlay, "more" link and
 * location-permission button around it. The recycler binder's update drives the flow: it decides
 * whether the row is shown from location permission, network provider and cached data, then
 * reloads the model and switches the other binders between loading, empty, failed and filled
 * states. The retry button reruns that same update. The snapped card position is written to the
 * parent fragment's safeArguments and read back after each successful load, so the scroll position
 * is restored when the row is shown again.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.Manifest
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.salon.search.NearbySalons
import jp.pelvofen.kotlin.model.salon.search.SalonCard
import jp.pelvofen.kotlin.util.JustRightSnapHelper
import jp.pelvofen.kotlin.util.NBLocationManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

/**
 * サロン一覧画面の、付近のサロン一覧Row。
 */
class NearbySalonsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<NearbySalons, SalonSearchFragment>(inflater.inflate(R.layout.row_near_by_salons, viewGroup, false)) {

    /**
     * Factory that a holder generator can register to create this row.
     */
    companion object : HolderFactory<NearbySalonsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NearbySalonsHolder {
            return NearbySalonsHolder(viewGroup, inflater)
        }
    }

    private val manager: NBLocationManager by lazy{
        NBLocationManager.instance()
    }

    /**
     * Starts hidden; it is shown only while the recycler binder's reload runs.
     */
    private val progress: ViewBinder<ProgressBar, NearbySalons> = Binder<ProgressBar>(R.id.progress).initializer {
        state = BinderState.Gone
    }

    private val emptyMessageBinder: ViewBinder<View, NearbySalons> by lazy {
        Binder<View>(R.id.txt_empty).initializer {
            state = BinderState.Gone
        }
    }

    private val recyclerBinder: ViewBinder<RecyclerView, NearbySalons> by lazy {
        Binder<RecyclerView>(R.id.recyclerview).initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // スナップ位置を保存し、再表示時に復元する
            val snapHelper = object : JustRightSnapHelper() {
                override fun onSnap(position: Int) {
                    // Stores the snapped card index under the key that the success path reads back
                    // after a reload.
                    parent.safeArguments.putInt("near_by_salons_current_position",
                            position)
                }
            }

            snapHelper.attachToRecyclerView(view)

        }.update { model ->
            setVisible(manager.permissionGranted && manager.networkProviderEnabled
                    || manager.hasCache && model.timelineIsNotEmpty)

            // A hidden row skips the reload, so no request is made while location is unavailable
            // and there is no usable cache.
            if (state == BinderState.Gone) {
                return@update
            }

            // Resets the row to the loading state before each reload, including reloads started
            // from the retry button.
            progress.state = BinderState.Visible
            retryBinder.state = BinderState.Gone
            emptyMessageBinder.state = BinderState.Gone

            model.reload(false, object : AbstractCallback(this@NearbySalonsHolder) {
                override fun success() {
                    // An empty result shows the message and the retry button and sets no adapter.
                    if (!model.timelineIsNotEmpty) {
                        emptyMessageBinder.state = BinderState.Visible
                        retryBinder.state = BinderState.Visible
                        return
                    }

                    // Each success builds a new adapter over model.salons, with SalonCard items
                    // created by NearbySalonHolder.
                    this@update.view.adapter = AbstractRecyclerAdapter(
                            RecyclerItemHolderGenerator(inflater, parentTraceable).apply {
                                register(SalonCard::class.java, NearbySalonHolder.Companion)
                            },
                            model.salons)
                    // Restores the last snapped position saved by onSnap.
                    this@update.view.scrollToPosition(parent.safeArguments.getInt("near_by_salons_current_position"))
                }

                override fun failure() {
                    retryBinder.state = BinderState.Visible
                }

                // Hides the spinner that was shown just before reload was called.
                override fun finish() {
                    progress.state = BinderState.Gone
                }
            })

        }
    }

    private val retryBinder: ViewBinder<Button, NearbySalons> by lazy {
        Binder<Button>(R.id.btn_retry).initializer {
            state = BinderState.Gone
        }.update { model ->
            view.setOnClickListener {
                // Reruns the recycler binder's whole update, so visibility is checked again and
                // the model is reloaded.
                recyclerBinder.updatable.invoke(model)
            }
        }
    }

    init {
        put(emptyMessageBinder)

        put(retryBinder)

        put(progress)

        put(R.id.view_disabled)
                .initializer { state = BinderState.Gone }
                .update { model ->
                    setVisible(!manager.hasCache || !model.timelineIsNotEmpty,
                            !manager.permissionGranted || !manager.networkProviderEnabled)
                }

        // Uses the same visibility condition as the recycler, so the link shows only when the list
        // can show.
        put<TextView, NearbySalons>(R.id.txt_more) { model ->
            setVisible(manager.permissionGranted && manager.networkProviderEnabled
                    || manager.hasCache && model.timelineIsNotEmpty)
            view.text = ViewUtil.html("[<font color=\"#EF3692\"> もっと見る </font>]")
            view.setOnClickListener {
                parent.homeFragment.replaceForSearch(model.conditions)
            }
        }

        put<Button, NearbySalons>(R.id.btn_permission) {
            view.setOnClickListener {
                // The provider check comes first: with location services off, the settings screen
                // opens before any permission request. If both checks pass, a click does nothing.
                when {
                    !NBLocationManager.instance().networkProviderEnabled -> {
                        parent.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                    }
                    !NBLocationManager.instance().permissionGranted -> {
                        // Request code 10 is passed to the parent fragment's permission request.
                        parent.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                10)
                    }
                }
            }
        }

        put(recyclerBinder)
    }

}
