/*
 * Shows the reviews one user has posted as a refreshable list that loads more pages as it scrolls,
 * for the user ID passed in its arguments. The user's review timeline comes from a shared per-user
 * cache and is wrapped in an expanded paging model, which feeds the recycler adapter. When the
 * adapter asks for more items, it calls the model's onPaging, which calls reload; reload pages the
 * timeline and reports to resultCallback. A refresh clears the model before reloading. After each
 * adapter update, the list can scroll once to a chosen review.
 */
package jp.pelvofen.kotlin.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.common.ExpandedPagingModel
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.salon.review.ReviewForUser
import jp.pelvofen.kotlin.model.salon.review.ReviewsForUser
import jp.pelvofen.kotlin.util.Const.REQUEST_REVIEW
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.cache.ReviewsForUserDictionary
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate

class ReviewListForUserFragment : AbstractRefreshListFragment() {
    private val userId: Long by lazy {
        safeArguments.getLong(EXTRA_USER_ID)
    }

    override val layoutResourceId: Int
        get() = R.layout.fragment_simple_refresh_list

    override fun getPv(): PV {
        return PV("id.profile.reviews?id=$userId")
    }

    override fun getEmptyStateArguments(): Bundle {
        return Bundle().apply {
            putString("empty_state_message", "投稿した口コミはありません")
        }
    }

    /**
     * Looks up the cache on every access and builds a new ReviewsForUser only when none is stored
     * for this user, so reload, the model and the adapter all use the same cached instance.
     */
    private val timeline: ReviewsForUser
        get() {
            return ReviewsForUserDictionary.instance().get(userId) {
                ReviewsForUser(userId)
            }
        }

    private val exModel: ExpandedPagingModel<ReviewForUser, ReviewsForUser> by lazy {
        object : ExpandedPagingModel<ReviewForUser, ReviewsForUser>(timeline, handlerToAudible) {
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ReviewForUser) {
                // Adds a spacer only before the first review, so three reviews make four model
                // rows: [space, r0, r1, r2].
                if (position == 0) {
                    adder.add(Underline.space(4))
                }
                adder.add(originItem)
            }

            override fun onPaging() {
                reload()
            }
        }
    }

    internal fun reload() {
        timeline.paging(resultCallback)
    }

    override fun firstLoading() {
        super.firstLoading()
        reload()
    }

    override fun refreshList() {
        // Empties the expanded rows first, so the list is rebuilt only from what the reload
        // returns.
        exModel.clear()
        reload()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, exModel), PagingRecyclerAdapterDelegate {
            override var adapterPagingEnabled = false

            override val modelPagingEnabled: Boolean
                get() = timeline.pagingEnabled

            override val threshold: Int = 8

            override fun onPagingAdapter() {
                exModel.onPaging()
            }

            override fun notifyAdapterUpdate() {
                super.notifyAdapterUpdate()

                // A target of 0 is the default from arguments(); it matches only a review whose id
                // is 0.
                val targetId = safeArguments.getInt(EXTRA_TARGET_ID)
                exModel.firstOrNull { it is ReviewForUser && it.value?.id == targetId }
                        ?.let {
                            // Resets the target to 0 so later updates do not scroll again. Because
                            // of the leading spacer, the model index is one more than the review's
                            // position: a target that is the third review scrolls to index 3.
                            safeArguments.putInt(EXTRA_TARGET_ID, 0)
                            recyclerView.scrollToPosition(exModel.indexOf(it))
                        }
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(ReviewForUser::class.java, ReviewHolderForUser)
        manager.register(Underline::class.java, UnderlineHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        title =  "投稿した口コミ一覧"
        // Registers this fragment as an observer of the cached timeline, which lives outside the
        // fragment.
        timeline.registerObserver(this)

        // リスト下部に余白を設け、余白部分にも描画する
        recyclerView.apply {
            setPadding(0, 0, 0, px(16))
            clipToPadding = false
        }

    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // 口コミ投稿・編集の後にこの画面に戻ってきたときにリロードする
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_REVIEW) {
            onRefresh()
        }
    }

    companion object {

        // EXTRA_USER_IDは、口コミ一覧の対象となるユーザのID
        private const val EXTRA_USER_ID = "user_id"

        // EXTRA_TARGET_IDは、口コミIDを指定時、次のリスト描画時に対応する口コミまでスクロール
        private const val EXTRA_TARGET_ID = "target_id"

        /**
         * With the default targetId of 0, no scroll target is set unless some review has id 0.
         */
        @JvmStatic fun arguments(userId: Long, targetId: Int = 0): Bundle {
            return Bundle().apply {
                putLong(EXTRA_USER_ID, userId)
                putInt(EXTRA_TARGET_ID, targetId)
            }
        }
    }
}
