/*
 * Lists the user's salon talks in a paged list so one can be picked as a share target. The list
 * data comes from a TalkListModel held in SalonTalkCache, wrapped in an ExpandedWrapListModel that
 * also backs the adapter. The first page loads when the view is created, with loading shown until
 * the result callback finishes. Later pages are requested by the adapter through onPagingAdapter.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.api.generated.ServicesTalksFor_userTalkRecordForUser
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.salon.talk.TalkListModel
import jp.pelvofen.app.util.cache.SalonTalkCache
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.ShareSalonItemHolder
import jp.pelvofen.databinding.DialogShareToSalonBinding

class ShareToSalonDialog : AbstractListModelDialog<DialogShareToSalonBinding>() {
    /**
     * Defaults to a no-op, so picking a talk does nothing until a caller assigns this.
     */
    var onSelectedSalon: (ServicesTalksFor_userTalkRecordForUser) -> Unit = { }
    /**
     * Taken from SalonTalkCache for Kind.All rather than built here.
     */
    private val talkListModel: TalkListModel by lazy { SalonTalkCache.instance().getInstance(TalkListModel.Kind.All) }
    /**
     * Lazy because it needs handlerToAudible and the base class's result callback; first built by
     * onPaging in onAfterCreateView.
     */
    private val exModel: ExpandedWrapListModel<ServicesTalksFor_userTalkRecordForUser> by lazy {
        ExpandedWrapListModel(talkListModel, handlerToAudible, getResultCallback())
    }

    override val dividerSize: Int = 8

    override val recyclerView: RecyclerView
        get() = binding.mainList

    /**
     * The loading holder is set during inflation so the showLoading call in onAfterCreateView has
     * a holder to use.
     */
    override fun generateViewBinding(inflater: LayoutInflater) = DialogShareToSalonBinding.inflate(inflater, null, false).also {
        loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
    }

    override fun createAdapter(): AbstractRecyclerAdapter = PagingSalonAdapter()

    /**
     * Runs when each page request finishes, hiding the loading started before the first page.
     */
    override fun onFinishResultCallback() {
        hideLoading()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // Only talk rows get the divider's padding; progress rows are registered without it.
        divider.includePadding(manager.register(ServicesTalksFor_userTalkRecordForUser::class.java, ShareSalonItemHolder))
        manager.register(ProgressItem::class.java, ProgressItemHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.btnCancel.setOnClickListener { dismiss() }

        // Shows loading before the first page request so the empty list is covered until the
        // callback finishes.
        showLoading()
        exModel.onPaging()
    }

    private inner class PagingSalonAdapter : AbstractRecyclerAdapter(holderGenerator, exModel), PagingRecyclerAdapterDelegate {
        /**
         * Paging is offered only while the talk model still reports more pages.
         */
        override val modelPagingEnabled: Boolean get() = talkListModel.pagingEnabled
        override var adapterPagingEnabled = false
        override fun onPagingAdapter() {
            exModel.onPaging()
        }
    }
}
