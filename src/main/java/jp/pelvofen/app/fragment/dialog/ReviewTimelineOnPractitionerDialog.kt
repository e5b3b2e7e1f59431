/*
 * Shows one practitioner's reviews as a one-column list in a full-screen dialog. The salon and
 * practitioner ids in its arguments are used to fetch a timeline model from the shared
 * ReviewTimelineDictionary. That model is wrapped in an ExpandedWrapListModel, which feeds the
 * adapter and receives every page request, whether it comes from adapter paging, pull-to-refresh
 * or the first load. The result callback turns the refresh spinner off. fragmentCallback is
 * lateinit, so reading it before a caller assigns it throws.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.salon.review.timeline.PractitionerReviewTimeline
import jp.pelvofen.app.model.salon.review.timeline.ReviewTimelineDictionary
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.review.ReviewTimelineOnPractitionerHolder
import jp.pelvofen.databinding.DialogReviewTimelineOnPractitionerBinding

/**
 * 技術者個人の口コミリストを、大きなモーダルで表示する
 */
class ReviewTimelineOnPractitionerDialog : AbstractListModelDialog<DialogReviewTimelineOnPractitionerBinding>() {

    companion object {

        private const val EXTRA_SALON_ID: String = "salon_id"
        private const val EXTRA_PRACTITIONER_ID: String = "practitioner_id"
        private const val EXTRA_REVIEW_COUNT: String = "review_count"

        @JvmStatic
        fun show(salonId: Int, practitionerId: Int, reviewCount: Int, parent: DialogParent): ReviewTimelineOnPractitionerDialog {
            return ReviewTimelineOnPractitionerDialog().also {
                it.arguments = Bundle().also { b ->
                    b.putInt(EXTRA_SALON_ID, salonId)
                    b.putInt(EXTRA_PRACTITIONER_ID, practitionerId)
                    b.putInt(EXTRA_REVIEW_COUNT, reviewCount)
                }
                NBDialog.show(it, parent)
            }
        }

    }

    lateinit var fragmentCallback: () -> NBFragment<*>
    /**
     * The property already generates a JVM setter named setFragmentCallback, so this explicit
     * setter is renamed to avoid a signature clash; the same applies to assignOnClickUser.
     */
    @JvmName("assignFragmentCallback")
    fun setFragmentCallback(value: () -> NBFragment<*>) { fragmentCallback = value }

    /**
     * Defaults to a no-op, so invoking it before a caller assigns a handler does nothing.
     */
    var onClickUser: (ServicesSalonsReviewSalonReviewRecord) -> Unit = { _ -> }
    @JvmName("assignOnClickUser")
    fun setOnClickUser(value: (ServicesSalonsReviewSalonReviewRecord) -> Unit) { onClickUser = value }

    override val widthRate: Float
        get() = 1f

    override val heightRate: Float
        get() = 1f

    override val fullScreenEnabled: Boolean
        get() = true

    /**
     * リストの段数
     */
    override val horizontalCol: Int
        get() = 1

    override val recyclerView: RecyclerView
        get() = binding.mainList

    /**
     * Created on first access, which must come after arguments are set. The entry is keyed by
     * salon and practitioner id, so it may already hold records from earlier, which the posted
     * block in onAfterCreateView checks. The cast throws if the entry is another type.
     */
    private val model: PractitionerReviewTimeline by lazy {
        ReviewTimelineDictionary.instance().get(
                PractitionerReviewTimeline.bundle(
                        safeArguments.getInt(EXTRA_SALON_ID),
                        safeArguments.getInt(EXTRA_PRACTITIONER_ID)
                )
        ) as PractitionerReviewTimeline
    }

    /**
     * All loading and clearing in this dialog goes through this wrapper rather than through model
     * directly.
     */
    private val exModel: ExpandedWrapListModel<ServicesSalonsReviewSalonReviewRecord> by lazy {
        ExpandedWrapListModel(model, handlerToAudible, getResultCallback())
    }

    override fun generateViewBinding(inflater: LayoutInflater): DialogReviewTimelineOnPractitionerBinding {
        return DialogReviewTimelineOnPractitionerBinding.inflate(inflater, null, false).also {
            // The empty-state view is set up while inflating, using the message from
            // emptyStateArguments.
            initEmptyStateView(it.includeEmptyState, emptyStateArguments)
        }
    }

    override val emptyStateArguments: Bundle get() {
        return Bundle().also {
            it.putString("empty_state_message", "口コミが見つかりませんでした。")
        }
    }

    /**
     * Stops the spinner that both the swipe gesture and the first load turn on.
     */
    override fun onFinishResultCallback() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // modelPagingEnabled follows model.pagingEnabled, and each paging request from the adapter
        // asks the wrapper for the next page.
        return object : AbstractRecyclerAdapter(holderGenerator, exModel), PagingRecyclerAdapterDelegate {
            override var adapterPagingEnabled: Boolean = false

            override val modelPagingEnabled: Boolean
                get() = model.pagingEnabled

            override fun onPagingAdapter() {
                exModel.onPaging()
            }
        }
    }

    /**
     * Review records and ProgressItem rows each get their own holder.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(ServicesSalonsReviewSalonReviewRecord::class.java, ReviewTimelineOnPractitionerHolder)
        manager.register(ProgressItem::class.java, ProgressItemHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.layoutParent.setOnClickListener {
            dismiss()
        }

        binding.txtExit.setOnClickListener {
            dismiss()
        }

        binding.viewFrame.editAppearance {
            editCorner(intArrayOf(4, 4, 0, 0), R.color.light)
        }

        binding.swipeRefresh.setOnRefreshListener {
            // Clearing before paging makes a refresh reload from the first page instead of
            // appending to the rows already shown.
            exModel.clear()
            exModel.onPaging()
        }

        // Uses the count the caller passed, not the loaded list size, so a reviewCount of 12 shows
        // 口コミ（12件）.
        binding.txtTitle.text = String.format("口コミ（%d件）", safeArguments.getInt(EXTRA_REVIEW_COUNT))

        post {
            // An empty model gets its first page requested with the spinner on. A filled one is
            // only re-notified, so its existing records are drawn without a fetch.
            if (model.isEmpty()) {
                binding.swipeRefresh.isRefreshing = true
                exModel.onPaging()
            } else {
                model.notifyUpdate()
            }
        }
    }
}
