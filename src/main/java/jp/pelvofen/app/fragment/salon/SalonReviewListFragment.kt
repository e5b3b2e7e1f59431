/*
 * Shows a salon's reviews in a refreshable, paging list with a salon header and footer. Every load
 * goes through ExModel.reload: it reloads the salon through SalonModel, then pages the shared
 * SalonReviewTimeline and resumes with the salon result. The fragment's reload then updates the
 * header, footer, title, bottom padding and the empty or unavailable views. ExModel turns timeline
 * entries into list rows with a divider before them. After each update it posts a scroll event for
 * the target_id argument so the list can move to that review. Pull-to-refresh and adapter paging
 * both do nothing while the salon model is loading.
 */
package jp.pelvofen.app.fragment.salon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.core.setScrollEventObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ScrollEvent
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.detail.SalonModel
import jp.pelvofen.app.model.salon.review.timeline.ReviewTimeline
import jp.pelvofen.app.model.salon.review.timeline.ReviewTimelineDictionary
import jp.pelvofen.app.model.salon.review.timeline.SalonReviewTimeline
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.NBUnavailableViewDelegate
import jp.pelvofen.app.view.common.NBUnavailableViewEntity
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.review.ReviewHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailFooterHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailHeaderHolder
import jp.pelvofen.databinding.FragmentSalonMenuListBinding
import jp.pelvofen.databinding.LayoutDisableAccessBinding

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SalonReviewListFragment

    : AbstractRefreshListFragment<FragmentSalonMenuListBinding>(), NBUnavailableViewDelegate {


    companion object {


        private const val EXTRA_SALON_ID = "salon_id"


        /**
         * The "salon_id" key must match EXTRA_SALON_ID, which the lazy properties read. The
         * targetId default of -1 is the same default that onAfterOriginModelUpdate uses when it
         * reads "target_id" back.
         */
        fun arguments(salonId: Int, targetId: Int = -1): Bundle {

            val b = Bundle()
            b.putInt("salon_id", salonId)
            b.putInt("target_id", targetId)
            return b
        }
    }


    override val imgIcon: ImageView?
        get() = unavailableViewEntity.imgIcon

    override val layoutUnavailable: View?
        get() = unavailableViewEntity.layoutUnavailable

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override val toolbar: Toolbar?
        get() = binding.toolBar

    override val txtUnavailableMessage: TextView?
        get() = unavailableViewEntity.txtUnavailableMessage


    // The timeline comes from the dictionary singleton, keyed by a bundle built from the salon id,
    // so it can be shared with other users of the same key. The cast throws ClassCastException if
    // that entry is another ReviewTimeline type.
    private val reviews
            by lazy { ReviewTimelineDictionary.instance()[SalonReviewTimeline.bundle(safeArguments.getInt
            (EXTRA_SALON_ID))] as SalonReviewTimeline }

    private val salonModel by lazy { SalonModel(safeArguments) }

    internal val exModel by lazy { ExModel(reviews, handlerToAudible) }

    // Both holders are assigned in onAfterCreateView and released in onBeforeDestroyView. Touching
    // them outside that window throws UninitializedPropertyAccessException.
    private lateinit var header: SalonDetailHeaderHolder
    private lateinit var footer: SalonDetailFooterHolder
    private val unavailableViewEntity = NBUnavailableViewEntity()


    override fun createAdapter(): AbstractRecyclerAdapter {

        return object : AbstractRecyclerAdapter(holderGenerator, exModel), PagingRecyclerAdapterDelegate {

            /**
             * The adapter's own flag starts false, while modelPagingEnabled follows the timeline's
             * pagingEnabled.
             */
            override var adapterPagingEnabled = false

            override val modelPagingEnabled: Boolean
                get() = reviews.pagingEnabled

            /**
             * The next page is loaded through ExModel.reload(false), so paging also reloads the
             * salon first. It returns early while the salon is loading so requests do not overlap,
             * and unlike the fragment's reload it shows no refresh UI.
             */
            override fun onPagingAdapter() {

                if (salonModel.isLoading.value)
                    return

                launch({ exModel.reload(false) })
            }
        }
    }


    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonMenuListBinding {
        return FragmentSalonMenuListBinding.inflate(inflater).also {
            // The empty state gets its default text here. reload later replaces the message and
            // action to match each outcome.
            initEmptyStateView(it.includeEmptyState, emptyStateArguments)
        }
    }

    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.balloon_comment, this)
            putString("empty_state_message", "投稿された口コミがありません\nここではユーザーが投稿した口コミが表示されます")
            putString("empty_state_action", "口コミを投稿する")
        }
    }

    override val pv: PV get() {
        // The page-view id includes the salon id, so each salon is tracked separately.
        return PV("id.nail-salon.review.list?id=" + salonModel.salonId)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {

        super.onAfterCreateView(itemView, savedInstanceState)

        initUnavailableView(binding.includeLayoutDisableAccess)

        register(exModel)

        setTitle("口コミ一覧")

        header = SalonDetailHeaderHolder(binding.includeSalonDetailHeader, true).apply {

            setParentTraceable { this@SalonReviewListFragment }
        }

        footer = SalonDetailFooterHolder(binding.includeFooterSalon, { salonModel }).apply {

            setParentTraceable { this@SalonReviewListFragment }
        }

        // Maps a ScrollEvent to the position of the review record whose id equals the event id.
        // indexOfFirst gives -1 when none matches, for example with the default target_id of -1.
        setScrollEventObserver(exModel) { ev ->

            exModel.indexOfFirst { it is ServicesSalonsReviewSalonReviewRecord && it.id == ev.id }
        }

        // The first load passes refresh = false, while a swipe goes through refreshList with true.
        reload(false)
    }


    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        salonModel.unregisterAllObserver()
        header.onDestroy()
        footer.onDestroy()
    }


    override fun refreshList() {
        reload(true)
    }

    override fun hideContent(message: String, icon: Int) {
        unavailableViewEntity.hideContent(message, icon)
    }

    override fun initUnavailableView(binding: LayoutDisableAccessBinding) {
        unavailableViewEntity.initUnavailableView(binding)
    }

    private fun reload(refresh: Boolean) {

        // While the salon is loading, the call is skipped before showRefreshUI, so a second swipe
        // does not start a parallel load.
        if (salonModel.isLoading.value) return

        showRefreshUI()

        // The callback receives the Salon wrapper, or null for any failure, whether it came from
        // the salon or from the review paging.
        launch({ exModel.reload(refresh).value }) {

            hideRefreshUI()

            hideEmptyStateView()

            // If the salon is available, a null result means the reviews failed, so a retry button
            // that calls onRefresh is shown. Otherwise the whole content is replaced by the
            // unavailable view.
            if (it == null) {
                if (salonModel.isAvailable) {
                    showEmptyStateView()

                    getTxtEmptyStateMessage()?.text = "口コミ情報が取得できませんでした"
                    getBtnEmptyStateAction()?.text = "再読み込み"
                    getBtnEmptyStateAction()?.setOnClickListener {
                        onRefresh()
                    }
                } else {
                    hideContent("口コミ情報が見つかりませんでした", R.drawable.ic_icon_menu_salon)
                }
                return@launch
            }

            // The header takes the wrapper and the footer takes the unwrapped salon. The title
            // then shows the count, for example "口コミ一覧(12)".
            header.notifyItemChanged(it)
            footer.notifyItemChanged(it.value)
            setTitle("口コミ一覧(${it.value.reviewCount})")

            // reserve space at the bottom of the list for the footer
            if (footer.itemView.measuredHeight == 0) {
                // The footer is measured only while its measured height is still 0. The list's
                // bottom padding is set to that height so the last review is not covered, and the
                // padding stays for later reloads.
                ViewUtil.measure(footer.itemView)
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight,
                        footer.itemView.measuredHeight)
            }

            // With reviewCount 0, the empty state's action opens SalonPostReviewActivity for this
            // salon instead of retrying.
            if (it.value.reviewCount == 0) {
                showEmptyStateView()
                getTxtEmptyStateMessage()?.text = "投稿された口コミがありません\nここではユーザーが投稿した口コミが表示されます"
                getBtnEmptyStateAction()?.text = "口コミを投稿する"
                getBtnEmptyStateAction()?.setOnClickListener {
                    SalonPostReviewActivity.startActivity(homeActivity, salonModel.salonId)
                }
            }
        }
    }


    // These are the only two row types ExModel produces: review records and dividers.
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {

        manager.register(ServicesSalonsReviewSalonReviewRecord::class.java, ReviewHolder)

        manager.register(Divider::class.java, DividerHolder)
    }


    // A list model whose rows are Any, built from origin entries of Wrap<review record>. Request
    // cancelling and timeline restoring are delegated, and restoring reads the fragment's
    // arguments.
    internal inner class ExModel(origin: ReviewTimeline, handler: HandlerToAudible)

        : ExpandedListModel<Any, Wrap<ServicesSalonsReviewSalonReviewRecord>>(origin, handler),
            RequestCancelable by RequestCancelEntity(),
            TimelineRestorable by TimelineRestoreEntity({ safeArguments }) {

        // The salon is reloaded first. If there is no value but an error, that error is returned
        // and no paging happens, and having neither throws AssertionError. Otherwise it suspends
        // until the paging callback fires. Success resumes with the salon result, not the
        // timeline, and failure resumes with Result(error). The refresh flag only reaches
        // salonModel.
        suspend fun reload(refresh: Boolean): Result<Salon> {

            val result = salonModel.reload(refresh)

            if (result.value == null) {
                if (result.error != null)
                    return result
                else
                    throw AssertionError("illegal operation.")
            }

            return suspendCoroutine {

                reviews.paging(object : ResultCallback<ReviewTimeline>(this@SalonReviewListFragment) {

                    override fun success(response: ReviewTimeline) {
                        it.resume(result)
                    }

                    override fun failure(error: ResponseError) {
                        it.resume(Result(error))
                    }
                })
            }
        }


        // One divider, 16 high in light gray, is added before the review rows on each update.
        override fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            //divider before the reviews
            adder.add(Divider(16, R.color.surface_light_gray))
        }

        // Each wrapper is unwrapped to its record so it matches the ReviewHolder registration.
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, review: Wrap<ServicesSalonsReviewSalonReviewRecord>) {

            adder.add(review.value)
        }

        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // After every update this posts the target review id, -1 if none was given. The
            // observer set in onAfterCreateView turns it into a position.
            sendEventWithDelay(ScrollEvent(safeArguments.getInt("target_id", -1)))
        }
    }
}
