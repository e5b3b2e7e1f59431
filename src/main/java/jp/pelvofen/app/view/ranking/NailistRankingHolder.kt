/*
 * Binds one row of a nailist ranking: a square user image, follower count, follow button, name and
 * self-introduction, with a deleted message shown when the ranked user is null. Each view gets its
 * own callback registered in init, and every callback reads the same NailistRanking to set that
 * view's text, image or visibility. The rank number lives in a nested RankingNumberHolder that is
 * refreshed alongside the row in notifyItemChanged, and a click opens the user's profile.
 */
package jp.pelvofen.app.view.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.ranking.NailistRankingFragment
import jp.pelvofen.app.model.ranking.NailistRanking
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowRankNailistBinding

class NailistRankingHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<NailistRanking, RowRankNailistBinding, NailistRankingFragment>(
        RowRankNailistBinding.inflate(inflater, viewGroup, false)
    ) {

    /**
     * The rank badge is not bound by the registered callbacks, so notifyItemChanged must update it
     * by hand.
     */
    private val numberHolder = RankingNumberHolder(binding.includeRankingNumber)

    init {
        // 画像
        register(binding.pvUser) { binder, item ->
            binder.view.layoutParams.width = (windowWidth / 2.8f).toInt()
            // The height copies the width, so the image is square at windowWidth / 2.8; for
            // example, a width of 1080 gives 385 by 385 after toInt truncates 385.7.
            binder.view.layoutParams.height = binder.view.layoutParams.width
            // A null item means there is no user to show, so the image is cleared and the no-image
            // placeholder is set.
            if (item.item == null) {
                binder.view.setImageURI(null as String?)
                binder.view.hierarchy.setPlaceholderImage(R.drawable.ic_no_image)
            } else {
                binder.view.set(
                    item.item?.value?.icon,
                    binder.view.layoutParams.width,
                    this
                ) { it.get_q85_Url(width = binder.view.layoutParams.width) }
            }
        }
        // フォロワー数
        register(binding.txtFollowerCount) { binder, item ->
            binder.view.text = (item.item?.followerCount ?: 0).toString()
        }
        // フォローボタン
        register(binding.btnFollow) { binder, item ->
            val isMe = item.item?.value?.let { it.id == prefs.loggedUserId } ?: false
            // The button is hidden on the logged-in user's own row, and the early return skips
            // updating a button that is not visible.
            binder.visible = !isMe
            if (binder.state != BinderState.Visible) {
                return@register
            }
            item.item?.let {
                binder.view.update(parent, it)
            }
        }
        // 削除済みメッセージ
        register(binding.txtDeletedMessage) { binder, item ->
            binder.visible = item.item == null
        }
        // ユーザー名
        register(binding.txtName) { binder, item ->
            val userName = item.item?.value?.displayName ?: ""
            binder.view.text = userName
            binder.visible = item.item != null && userName.isNotEmpty()
        }
        // 自己紹介
        register(binding.txtIntroduction) { binder, item ->
            val introduction = item.item?.value?.selfIntroductionText?.replace("\n", " ") ?: ""
            binder.view.text = introduction
            binder.visible = item.item != null && introduction.isNotEmpty()
        }
        // フォロー部分
        register(binding.layoutFollow) { binder, item ->
            binder.visible = item.item != null
        }
    }

    /**
     * A row with no user does nothing on click; otherwise parent must be a HomeChildFragment, or
     * the cast throws.
     */
    override fun onHolderClick(model: NailistRanking) {
        model.item?.let {
            (parent as HomeChildFragment<*, *>).replaceFragment(
                ProfileFragment::class.java,
                ProfileFragment.arguments(it.value.id)
            )
        }
    }

    override fun notifyItemChanged(model: NailistRanking) {
        super.notifyItemChanged(model)
        numberHolder.notifyItemChanged(RankingNumber(model.rank.number))
    }

    companion object : HolderFactory<NailistRankingHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            NailistRankingHolder(viewGroup, inflater)
    }
}
