/*
 * Shows one salon's practitioners in a swipe-refreshable list, framed by a salon header and
 * footer. The fragment loads through ExModel, which wraps the same SalonModel and turns the loaded
 * Salon into a divider, one SalonDetailPractitioner row per practitioner and a closing divider.
 * The adapter draws these rows with the holders from registerViewHolder. onAfterCreateView has to
 * assign header, footer and the scroll observer before reload(false), because the load callback
 * uses them. Once the rows are built, a ScrollEvent carrying "target_id" is sent, and the observer
 * turns it into the index of the matching practitioner row.
 */
package jp.pelvofen.app.fragment.salon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.core.setScrollEventObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.ScrollEvent
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.detail.SalonModel
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.NBUnavailableViewDelegate
import jp.pelvofen.app.view.common.NBUnavailableViewEntity
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.detail.PractitionerHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailFooterHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailHeaderHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailPractitioner
import jp.pelvofen.databinding.FragmentSalonMenuListBinding

class SalonPractitionerListFragment : AbstractRefreshListFragment<FragmentSalonMenuListBinding>(), NBUnavailableViewDelegate by NBUnavailableViewEntity() {

    companion object {
        private const val EXTRA_SALON_ID = "salon_id"

        /**
         * targetId defaults to -1, which is also the fallback addExpandedItems uses when
         * "target_id" is missing, so both paths send the same event id.
         */
        fun arguments(salonId: Int, targetId: Int = -1): Bundle {
            return bundleOf(
                EXTRA_SALON_ID to salonId,
                "target_id" to targetId
            )
        }
    }

    override val dividerColor: Int = R.color.divider

    private lateinit var header: SalonDetailHeaderHolder
    private lateinit var footer: SalonDetailFooterHolder

    protected override val pv: PV
        get() = PV("id.nail-salon.practitioner.list?id=${model.salonId}")

    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_icon_menu_salon, this)
            putString("empty_state_message", "ネイリスト情報が取得できませんでした")
            putString("empty_state_action", "再読み込み")
        }

    /**
     * Built lazily from safeArguments, so its first use (pv, reload, ExModel) has to come after
     * the arguments are attached.
     */
    val model by lazy {
        SalonModel(safeArguments)
    }

    /**
     * Wraps the same model instance, so the isLoading check in reload also sees loads started
     * through exModel.
     */
    private val exModel by lazy {
        ExModel(
            model,
            handlerToAudible
        )
    }

    override val refreshLayout: SwipeRefreshLayout get() {
        return binding.swipeRefreshMain
    }

    override val recyclerView: RecyclerView get() {
        return binding.mainList
    }

    protected override val toolbar: Toolbar
        get() = binding.toolBar

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonMenuListBinding {
        // The empty-state view is set up as soon as the binding exists, so later
        // showEmptyStateView and hideEmptyStateView calls have a view to act on.
        val vb = FragmentSalonMenuListBinding.inflate(inflater, null, false)
        initEmptyStateView(vb.includeEmptyState, emptyStateArguments)
        return vb
    }

    override fun refreshList() {
        reload(true)
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Divider::class.java, DividerHolder)

        // Divider items use DividerHolder, and the practitioner registration is handed to
        // divider.includePadding.
        manager.register(
            SalonDetailPractitioner::class.java,
            PractitionerHolder
        ).apply {
            divider.includePadding(this)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        initUnavailableView(binding.includeLayoutDisableAccess)
        setOnClickEmptyStateAction { onRefresh() }

        register(exModel)

        setTitle("ネイリスト一覧")


        header = SalonDetailHeaderHolder(binding.includeSalonDetailHeader, true).apply {
            setParentTraceable { this@SalonPractitionerListFragment }
        }

        footer = SalonDetailFooterHolder(binding.includeFooterSalon, { model }).apply {
            setParentTraceable { this@SalonPractitionerListFragment }
        }

        // The lambda looks for the first SalonDetailPractitioner row whose practitioner id equals
        // the event id. Divider rows never match.
        setScrollEventObserver(exModel, px(100)) { ev ->
            exModel.indexOfFirst {
                when (it) {
                    is SalonDetailPractitioner -> it.value.id == ev.id
                    else -> false
                }
            }
        }

        // The first load passes refresh = false, while swipe refresh goes through refreshList with
        // true. This call has to stay after header and footer are assigned.
        reload(false)
    }

    /**
     * Returns at once while the model is already loading, so a swipe and an empty-state tap cannot
     * start overlapping requests. The callback receives the Result's value, which is null when no
     * salon came back.
     */
    private fun reload(refresh: Boolean) {
        if (model.isLoading.value) return
        showRefreshUI()
        launch({ exModel.reload(refresh).value }) { salon ->
            hideEmptyStateView()
            hideRefreshUI()
            // With no salon, a model that is still available gets the retryable empty state.
            // Otherwise the content is hidden behind a not-found message.
            if (salon == null) {
                if (model.isAvailable) showEmptyStateView()
                else hideContent("ネイリスト情報が見つかりませんでした", R.drawable.ic_perm_identity)
                return@launch
            }
            header.notifyItemChanged(salon)
            footer.notifyItemChanged(salon.value)
            // The title carries the practitioner count. For example, five practitioners give
            // "ネイリスト一覧(5)".
            setTitle("ネイリスト一覧(${salon.value.practitioners.size})")
            // The footer is measured only while its measured height is still 0. Its height then
            // becomes the list's bottom padding, so later reloads do not measure it again.
            if (footer.itemView.measuredHeight == 0) {
                ViewUtil.measure(footer.itemView)
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    recyclerView.paddingTop,
                    recyclerView.paddingRight,
                    footer.itemView.measuredHeight
                )
            }
            // Reports the loaded salon through the fragment's result callback after the views are
            // updated.
            getResultCallback<Any>().notifySuccess(salon)
        }
    }

    /**
     * Releases the model's observers and the header and footer holders that onAfterCreateView
     * created.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterAllObserver()
        header.onDestroy()
        footer.onDestroy()
    }

    /**
     * Expands the single Salon loaded by the model into list rows. Cancelation and timeline
     * restore come from delegates, and the restore delegate reads safeArguments through a lambda.
     */
    private inner class ExModel(origin: SalonModel, handler: HandlerToAudible) : ExpandedListModel<Any, Salon>(origin, handler),
        RequestCancelable by RequestCancelEntity(),
        TimelineRestorable by TimelineRestoreEntity({ safeArguments }) {

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Salon) {
            val salon = originItem.value

            adder.add(Divider(16, R.color.surface_light_gray))

            salon.practitioners.forEach { practitioner ->
                adder.add(
                    SalonDetailPractitioner(
                        salon.id,
                        practitioner,
                        salon.booking,
                        salon.members.filter {
                            // A member goes to a practitioner's row when its id equals one of that
                            // practitioner's userIds after toInt(). For example, userIds 3 and 7
                            // select members 3 and 7.
                            practitioner.userIds.any { id ->
                                id.toInt() == it.id
                            }
                        },
                        Tax(salon.taxIndication, NBPrefs.instance().safeTaxRate),
                        salon.practitioners.count { Intermediary.ForSalon.enabled(it) }
                    )
                )
            }

            adder.add(Divider(16, R.color.surface_light_gray))

            // Sent after every row is added, so the observer can search the full list for the
            // target practitioner.
            sendEventWithDelay(ScrollEvent(safeArguments.getInt("target_id", -1)))
        }

        // Passes the call on to the shared SalonModel and returns its Result unchanged to the
        // fragment's launch block.
        suspend fun reload(refresh: Boolean): Result<Salon> {
            return model.reload(refresh)
        }
    }
}
