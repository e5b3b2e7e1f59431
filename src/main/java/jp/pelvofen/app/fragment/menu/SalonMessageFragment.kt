/*
 * Shows the signed-in user's message threads with salons as a paged list with pull-to-refresh, and
 * an empty-state prompt that leads to the salon search. Talks come from a cached TalkListModel of
 * kind All. They pass through an ExpandedWrapListModel that drops muted talks, then reach the
 * adapter, which asks that wrapper for further pages. Loading and model registration depend on
 * membership, which is read when the fragment is created. When login comes back through request
 * code 100 with RESULT_OK, the view setup is repeated and the first load starts.
 */
package jp.pelvofen.app.fragment.menu

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.ServicesTalksFor_userTalkRecordForUser
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.talk.TalkListModel
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.cache.SalonTalkCache
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentSalonMessageBinding

class SalonMessageFragment : AbstractRefreshListFragment<FragmentSalonMessageBinding>() {

    init { arguments = Bundle() }

    override val toolbar: Toolbar get() = binding.toolBar
    override val recyclerView: RecyclerView get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    /**
     * Paging is off in the adapter at first. Whether the model allows paging is read from the
     * unwrapped model, but each page request goes to the filtering wrapper.
     */
    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(holderGenerator, exModel), PagingRecyclerAdapterDelegate {
        override var adapterPagingEnabled: Boolean = false
        override val modelPagingEnabled: Boolean get() = model.pagingEnabled
        override fun onPagingAdapter() { exModel.onPaging() }
    }

    /**
     * The empty-state view is set up once, at the moment the binding is inflated.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonMessageBinding = FragmentSalonMessageBinding.inflate(inflater, null, false).also { binding ->
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
    }

    /**
     * A fresh Bundle is built on every read, so callers never share or change one another's copy.
     */
    override val emptyStateArguments: Bundle get() = Bundle().apply {
        putDefaultEmptyIconProperty(R.drawable.ic_icon_balloon, this)
        putString("empty_state_message", "サロンにネット予約やお問合せをすると表示されます\n気に入ったサロンが見つかったら、ネット予約をしてみましょう")
        putString("empty_state_action", "サロンを探す")
    }

    override val dividerColor: Int get() = R.color.secondary_200

    override val pv: PV = PV("id.account.talk.list")

    private var isLogged: Boolean = false

    /**
     * The base class's first load runs only for members; for others the list stays empty.
     */
    override val firstLoadingEnabled: Boolean get() = isLogged

    override fun firstLoading() {
        super.firstLoading()
        exModel.onPaging()
    }

    /**
     * Refreshing clears the list and pages again from the start. Without a login there is nothing
     * to fetch, so only the refresh spinner is hidden, after 100 ms.
     */
    override fun refreshList() {
        if (isLogged) {
            exModel.clear()
            exModel.onPaging()
        } else {
            postDelay(100) { hideRefreshUI() }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Only talk rows get divider padding; progress rows are registered without it.
        divider.includePadding(manager.register(ServicesTalksFor_userTalkRecordForUser::class.java, SalonMessageHolder))
        manager.register(ProgressItem::class.java, ProgressItemHolder)
    }

    /**
     * Fetched from SalonTalkCache on first use, so this same instance is the one passed to
     * register and unregister.
     */
    val model: TalkListModel by lazy { SalonTalkCache.instance().getInstance(TalkListModel.Kind.All) }
    private val exModel: ExpandedWrapListModel<ServicesTalksFor_userTalkRecordForUser> by lazy {
        object : ExpandedWrapListModel<ServicesTalksFor_userTalkRecordForUser>(model, handlerToAudible, getResultCallback()) {
            // Muted talks are left out of the list
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Wrap<ServicesTalksFor_userTalkRecordForUser>) {
                if (!originItem.value.muted) { super.addExpandedItems(adder, position, originItem) }
            }
        }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // Read once at creation. Afterwards it changes only when a login result arrives in
        // onAfterActivityResult.
        isLogged = prefs.userIsMember
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("メッセージ")
        // Returning here skips the click listeners and the model registration; the login result
        // handler does both later.
        if (AppUtils.requestLogin(this)) return

        binding.txtMutedList.setOnClickListener { replaceFragment(MutedSalonMessageFragment::class.java) }

        setOnClickEmptyStateAction { HomeActivity.postScheme(safeActivity, "/nail-salon/") }

        // Registered here, and unregistered in onAfterDestroyView.
        register(model)
    }

    override fun onAfterDestroyView() {
        super.onAfterDestroyView()
        unregister(model)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Acts only on RESULT_OK with request code 100. It repeats the setup skipped by the early
        // return in onAfterCreateView, then starts the first load, which now passes the
        // firstLoadingEnabled check.
        when (resultCode) { RESULT_OK -> when (requestCode) { 100 -> {
            isLogged = true
            binding.txtMutedList.setOnClickListener { replaceFragment(MutedSalonMessageFragment::class.java) }
            setOnClickEmptyStateAction { HomeActivity.postScheme(safeActivity, "/nail-salon/") }
            register(model)
            firstLoading()
        } } }
    }

}
