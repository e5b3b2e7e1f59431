/*
 * Shows a paged list of salon talks held in a TalkListModel taken from SalonTalkCache. Every load
 * goes through onPageLoad, which calls model.paging only while isLogged is true. isLogged is read
 * from prefs.userIsMember at creation and set to true when the login screen returns RESULT_OK. The
 * observer registration and empty-state action are set up in onAfterCreateView after a passing
 * login check, or in onAfterActivityResult after login, and the observer is removed in
 * onAfterDestroyView.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.model.salon.talk.Talk
import jp.pelvofen.kotlin.model.salon.talk.TalkListModel
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.cache.SalonTalkCache
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate

class SalonMessageFragment: AbstractRefreshListFragment() {

    /**
     * Gates first loading, refresh and paging: while false no request is made.
     */
    private var isLogged: Boolean = false
    private val pv: PV = PV("id.account.talk.list")
    /**
     * Resolved from the cache on first access and then kept for this fragment instance.
     */
    val model: TalkListModel by lazy { SalonTalkCache.instance().get() }

    init {
        // Set in init so the fragment always starts with a non-null arguments bundle.
        arguments = Bundle()
    }

    override fun getPv(): PV {
        return pv
    }

    override fun getEmptyStateArguments(): Bundle? {
        return Bundle().apply {
            putInt("empty_state_icon", R.drawable.ic_icon_balloon)
            putString("empty_state_message", "サロンにネット予約やお問合せをすると表示されます\n気に入ったサロンが見つかったら、ネット予約をしてみましょう")
            putString("empty_state_action", "サロンを探す")
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_salon_message
    }

    override fun getDividerColor(): Int {
        return R.color.secondary_200
    }

    override fun getFirstLoadingEnabled(): Boolean {
        return isLogged
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // Both the model and the paging trigger live in this adapter: when the delegate asks for
        // more rows, onPageLoad fetches the next page into the model.
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {
            override fun onPagingAdapter() {
                onPageLoad()
            }

            override val modelPagingEnabled: Boolean
                get() = this@SalonMessageFragment.model.pagingEnabled

            override val threshold: Int
                get() = 15

            /**
             * Starts false; the paging delegate changes it from its own side.
             */
            override var adapterPagingEnabled: Boolean = false
        }
    }

    override fun firstLoading() {
        super.firstLoading()
        // The first page is requested only after the base first-loading setup has run.
        onPageLoad()
    }

    override fun refreshList() {
        if (isLogged) {
            // Clearing before loading makes the next paging call start again from an empty list
            // rather than appending.
            model.clear()
            onPageLoad()
        } else {
            // With no member session nothing is loaded, so the refresh indicator is hidden after
            // 100 ms rather than left spinning.
            postDelay(100) { hideRefreshUI() }
        }
    }

    private fun onPageLoad() {
        if (isLogged) {
            model.paging(resultCallback)
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Talk items are drawn by SalonMessageHolder, and the divider padding applies to that
        // registration.
        divider.includePadding(manager.register(Talk::class.java, SalonMessageHolder))
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        isLogged = prefs.userIsMember
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        title = "メッセージ"
        // When requestLogin returns true, the empty-state action and observer are skipped here and
        // set up in onAfterActivityResult once login succeeds.
        if (AppUtils.requestLogin(this)) return
        onClickEmptyStateAction = {
            HomeActivity.postScheme(safeActivity, PelvofenScheme.AppScheme.SearchSalon.scheme.path)
        }
        model.registerObserver(this as Observer<Talk?, String?>)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // 100: result of the login screen
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // This repeats the tail of onAfterCreateView and then runs firstLoading, which
            // getFirstLoadingEnabled blocked while isLogged was false.
            isLogged = true
            onClickEmptyStateAction = {
                HomeActivity.postScheme(safeActivity, PelvofenScheme.AppScheme.SearchSalon.scheme.path)
            }
            model.registerObserver(this as Observer<Talk?, String?>)
            firstLoading()
        }
    }

    override fun onAfterDestroyView() {
        super.onAfterDestroyView()
        model.unregisterObserver(this as Observer<Talk?, String?>)
    }

}
