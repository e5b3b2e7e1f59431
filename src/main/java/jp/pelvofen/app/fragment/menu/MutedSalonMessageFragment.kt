/*
 * Lists the user's muted salon message threads as a paged list with an empty-state view. The
 * TalkListModel for the Muted kind comes from SalonTalkCache, and an ExpandedWrapListModel wraps
 * it to page through it and report results through the fragment's result callback. The first load,
 * pull-to-refresh and adapter paging all call exModel.onPaging; a refresh clears the model first.
 * The base model is registered after the view is created and unregistered after it is destroyed.
 */
package jp.pelvofen.app.fragment.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesTalksFor_userTalkRecordForUser
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.salon.talk.TalkListModel
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.cache.SalonTalkCache
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentSalonMessageBinding

class MutedSalonMessageFragment : AbstractRefreshListFragment<FragmentSalonMessageBinding>() {
    init {
        // Gives the fragment an empty arguments bundle from construction onward.
        arguments = Bundle()
    }

    override val pv: PV = PV("id.account.talk.list.muted")
    /**
     * The model is taken from the shared talk cache instead of being built here.
     */
    private val model: TalkListModel by lazy { SalonTalkCache.instance().getInstance(TalkListModel.Kind.Muted) }
    private val exModel: ExpandedWrapListModel<ServicesTalksFor_userTalkRecordForUser> by lazy {
        // Lazy, so handlerToAudible and the result callback are read only on first use.
        ExpandedWrapListModel(model, handlerToAudible, getResultCallback())
    }

    override val toolbar: Toolbar get() = binding.toolBar
    override val recyclerView: RecyclerView get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonMessageBinding = FragmentSalonMessageBinding.inflate(inflater, null, false).also {
        initEmptyStateView(it.includeEmptyState, emptyStateArguments)
        // The muted-list label from the shared layout is hidden on this screen.
        it.txtMutedList.gone()
    }

    /**
     * A new bundle is built on each access, with the mute icon and the empty message.
     */
    override val emptyStateArguments: Bundle get() = Bundle().also {
        putDefaultEmptyIconProperty(R.drawable.ic_volume_off, it)
        it.putString("empty_state_message", "ミュートしたメッセージはありません")
    }

    override val dividerColor: Int get() = R.color.secondary_200

    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(
        holderGenerator,
        exModel
    ), PagingRecyclerAdapterDelegate {
        // Starts false; the model's own flag is read live through modelPagingEnabled.
        override var adapterPagingEnabled = false

        override val modelPagingEnabled: Boolean
            get() = model.pagingEnabled

        override fun onPagingAdapter() {
            // Each paging request from the adapter loads the next page through the wrapper.
            exModel.onPaging()
        }
    }

    override fun firstLoading() {
        super.firstLoading()
        exModel.onPaging()
    }

    override fun refreshList() {
        // The wrapper is cleared before paging, so a refresh starts again from the first page
        // instead of appending.
        exModel.clear()
        exModel.onPaging()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Message rows get divider padding; the progress row is registered without it.
        divider.includePadding(
            manager.register(
                ServicesTalksFor_userTalkRecordForUser::class.java,
                SalonMessageHolder
            )
        )
        manager.register(ProgressItem::class.java, ProgressItemHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("ミュートしたメッセージ")
        register(model)
    }

    override fun onAfterDestroyView() {
        super.onAfterDestroyView()
        // Pairs with register(model) in onAfterCreateView.
        unregister(model)
    }
}
