/*
 * Decides whether to offer a full-screen dialog that lists regions with their prefectures, and
 * then runs it so the user can pick one prefecture before choosing a place. The companion's get
 * checks stored preferences and, for members, the reservation API. It returns null if any check
 * fails, and otherwise records the display time and builds the dialog. After the view is created,
 * the inner Model loads regions through RegionsWithPrefectures and wraps each prefecture in an
 * item whose toggle observer clears the other prefectures. Model notifications drive the Next
 * button, which passes the chosen prefecture to PlaceSelectionDialog and hands its result to
 * onSearch.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture
import jp.pelvofen.app.api.generated.SalonReservationList
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.salon.search.master.RegionsWithPrefectures
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.NBRetryUIEntity
import jp.pelvofen.app.util.NBRetryUIDelegate
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogPrefectureSelectionBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PrefectureSelectionDialog : AbstractListModelDialog<DialogPrefectureSelectionBinding>(), NBRetryUIDelegate by NBRetryUIEntity() {

    companion object {

        private const val EXTRA_DEBUG = "debug_mode"

        private val prefs: NBPrefs
            get() = NBPrefs.instance()

        /**
         * Returns null if the user opted out, already has a saved area query, saw the dialog less
         * than fourteen days ago, or has reservations. The display time is stamped only when every
         * check passes, so each offer restarts the fourteen-day wait.
         */
        suspend fun get(debugMode: Boolean = false): PrefectureSelectionDialog? {
            return withContext(Dispatchers.IO) {
                if (prefs.prefectureSelectionIgnored) {
                    return@withContext null
                }
                if (prefs.selectedAreaQuery != null) {
                    return@withContext null
                }
                // 14 * 24 * 3600 * 1000 is 1,209,600,000 ms, which is fourteen days and still fits
                // in Int. For example, a last display ten days ago leaves about 864,000,000 ms, so
                // null is returned.
                if (System.currentTimeMillis() - prefs.prefectureSelectionLastDisplayedTime < 14 * 24 * 3600 * 1000) {
                    return@withContext null
                }

                // Bridges the callback-based call into this coroutine. Non-members resume with
                // false and send no request, while members send a request limited to one item.
                val reservations = suspendCoroutine { continuation ->
                    when (prefs.userIsMember) {
                        false -> {
                            continuation.resume(false)
                        }
                        else -> {
                            SalonReservationList.api.call(
                                SalonReservationList.Request(
                                    limit = 1
                                )
                            )
                                .success {
                                    // A single item is enough to tell whether any reservation
                                    // exists.
                                    continuation.resume(it.data.items.isNotEmpty())
                                }.error {
                                    // An API error counts as having reservations, so the dialog is
                                    // not offered when the check fails.
                                    continuation.resume(true)
                                }
                        }
                    }
                }
                if (reservations) {
                    return@withContext null
                }

                prefs.prefectureSelectionLastDisplayedTime = System.currentTimeMillis()
                PrefectureSelectionDialog()
            }
        }

    }

    /**
     * If the arguments or the key are missing, this defaults to false.
     */
    private val debugMode by lazy {
        arguments?.getBoolean(EXTRA_DEBUG, false) ?: false
    }

    private val model = Model()

    override val pv: PV = PV("id.nail-salon.prefecture.list-modal")

    override val fullScreenEnabled: Boolean = true

    override val animationEnabled: Boolean = true

    override fun generateViewBinding(inflater: LayoutInflater): DialogPrefectureSelectionBinding {
        // Connects the retry view to the delegate as soon as the binding exists, before reload can
        // call showRetry or hideRetry.
        return DialogPrefectureSelectionBinding.inflate(inflater, null, false).also {
            initRetryView(it.includeButtonRetry)
        }
    }

    override val recyclerView: RecyclerView get() {
        return binding.recyclerView
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(RegionItem::class.java, RegionItemHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // 「再試行ボタン」のリスナー設定
        addRetryClickListener { model.reload() }

        binding.toolBar.setNavigationOnClickListener {
            dismiss()
        }

        binding.btnExit.setOnClickListener {
            // Outside debug mode this sets a flag that makes get() return null from then on. In
            // debug mode the flag is left alone, so the dialog can appear again.
            if (!debugMode) prefs.prefectureSelectionIgnored = true
            FirebaseManager.Event.ActionTapSearchSalonPrefsSkip.send()
            dismiss()
        }

        binding.btnNext.setOnClickListener {
            FirebaseManager.Event.ActionTapSearchSalonPrefsNest.send()
            // selectedPrefecture throws unless exactly one prefecture is toggled on, so this
            // relies on the button being enabled only while a selection exists.
            PlaceSelectionDialog.show(this, SalonSearchConditions(), model.selectedPrefecture)
                .setOnSelected {
                    onSearch(it as SalonSearchConditions)
                    dismiss()
                }
        }
        // The button starts disabled, and the observer below re-checks it on every model
        // notification.
        binding.btnNext.apply(false)

        model.registerObserver(AbstractObserver {
            binding.btnNext.apply(model.prefectureSelected)
        })

        model.reload()
    }

    var onSearch: ((SalonSearchConditions) -> Unit) = {}
    /**
     * The JvmName keeps this function's JVM signature apart from the setter generated for the
     * onSearch property.
     */
    @JvmName("assignOnSearch")
    fun setOnSearch(value: ((SalonSearchConditions) -> Unit)) { onSearch = value }

    inner class Model : ListModel<RegionItem>() {

        override fun removeAt(index: Int): RegionItem {
            return super.removeAt(index)
        }

        /**
         * Turns off every prefecture toggle whose id differs from excluded, then notifies once.
         * Because it runs whenever a toggle turns on, at most one prefecture stays selected across
         * all regions. It holds the model lock, as reload's list replacement does.
         */
        fun setAllToFalse(excluded: ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture) {
            synchronized(this) {
                forEach { region ->
                    region.prefectures
                        .filter {
                            it.value.id != excluded.id
                        }
                        .forEach { prefecture ->
                            prefecture.toggle.setFalse(false)
                        }
                }
                notifyUpdate()
            }
        }

        val prefectureSelected: Boolean
            get() {
                // Returns true if any region has a prefecture toggled on. An empty model gives
                // false.
                return any { region -> region.prefectures.any { it.toggle.isTrue } }
            }

        val selectedPrefecture: ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture
            get() {
                // Collects the selected prefectures from all regions. Zero or several selections
                // throw AssertionError.
                val selected = flatMap { region -> region.prefectures.filter { it.toggle.isTrue } }
                if (selected.size != 1) {
                    throw AssertionError("illegal operation.")
                }
                return selected.first().value
            }

        /**
         * API通信
         */
        fun reload() {
            hideRetry()
            RegionsWithPrefectures.instance().reload(
                object : ResultCallback<List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>(this@PrefectureSelectionDialog) {
                    override fun success(response: List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>) {
                        synchronized(this@Model) {
                            // Clearing the list first means a retry or a repeated reload never
                            // duplicates regions.
                            clear()
                            addAll(
                                response.map { region ->
                                    val prefectures = mutableListOf<PrefectureItem>().apply {
                                        addAll(region.prefectures.map { prefecture ->
                                            PrefectureItem(prefecture).apply {
                                                toggle.registerObserver(AbstractObserver {
                                                    // Turning a prefecture off only refreshes the list.
                                                    // Turning one on clears all others by id.
                                                    when (this@apply.toggle.isFalse) {
                                                        true -> {
                                                            this@Model.notifyUpdate()
                                                        }
                                                        else -> {
                                                            this@Model.setAllToFalse(this@apply.value)
                                                        }
                                                    }
                                                })
                                            }
                                        })
                                    }
                                    RegionItem(region, prefectures).apply {
                                        toggle.registerObserver(AbstractObserver {
                                            // When a region's toggle changes, the list scrolls to
                                            // that region's current index in the model after a 100
                                            // ms delay.
                                            postDelay(100L) {
                                                recyclerView.smoothScrollToPosition(this@Model.indexOf(this@apply))
                                            }
                                        })
                                    }
                                }
                            )
                            notifyUpdate()
                        }
                    }

                    override fun failure(error: ResponseError) {
                        // The list is left as it was, and the retry view is shown. Its click
                        // listener calls reload again.
                        showRetry()
                    }
                }
            )
        }
    }

}
