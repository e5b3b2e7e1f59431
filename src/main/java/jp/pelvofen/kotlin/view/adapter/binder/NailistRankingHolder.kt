/*
 * Binds a NailistRanking row whose item may be missing. Binders in init fill the square avatar,
 * follower count, follow button, name and introduction. When there is no item, a deleted-message
 * notice shows instead. A click opens the nailist's profile. The parent fragment must be both a
 * DialogParent and a HomeChildFragment, since both casts are unchecked.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.ranking.NailistRanking
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.UserFollowButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState

class NailistRankingHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractRankingHolder<NailistRanking>(inflater.inflate(R.layout.row_rank_nailist, viewGroup, false)) {
    init {
        put<NBImageDraweeView>(R.id.pv_user) {
            // Side is windowHeight / 4.5, with height equal to width, so a 1800 px window gives a
            // 400 px square; that width is also the image query width.
            view.layoutParams.width = (windowHeight / 4.5f).toInt()
            view.layoutParams.height = view.layoutParams.width
            view.set(it.item?.icon, view.layoutParams.width, this@NailistRankingHolder) { image ->
                image.get_q85_Url(queryWidth = view.layoutParams.width)
            }
        }
        // A null item or null count shows "0".
        put<TextView>(R.id.txt_follower_count) { view.text = "${it.item?.followerCount ?: 0}" }
        put<UserFollowButton>(R.id.btn_follow) {
            // ログインユーザー以外の場合のみ表示
            setVisible(it.item?.id != prefs.loggedUserId)
            // On the logged-in user's own row the button is hidden and binding stops here, so no
            // follow state is applied.
            if (state != BinderState.Visible) return@put
            // フォロー状態を設定
            it.item?.let { user -> view.update(parent as DialogParent, user) }
        }
        // Visible only when hasItem reports no item for the row.
        put<View>(R.id.txt_deleted_message) { setVisible(!hasItem(it)) }
        registerHideBinder(
                put<TextView>(R.id.txt_name) {
                    // A null item or null name gives an empty string, which hides the view.
                    val text = it.item?.name ?: ""
                    view.text = text
                    setVisible(text.isNotEmpty())
                },
                put<TextView>(R.id.txt_introduction) {
                    // Line breaks in the introduction become spaces before display; an empty
                    // result hides the view.
                    val text = it.item?.introduction?.replace("\n", " ") ?: ""
                    view.text = text
                    setVisible(text.isNotEmpty())
                },
                put(R.id.layout_follow))
    }

    override fun onBeforeHolderClick(model: NailistRanking) {
        // With a null item the click does nothing; otherwise the parent must be a
        // HomeChildFragment or the cast throws.
        model.item?.let {
            (parent as HomeChildFragment).replaceFragment(
                    ProfileFragment::class.java, ProfileFragment.arguments(it.id))
        }
    }

    companion object : HolderFactory<NailistRankingHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NailistRankingHolder {
            return NailistRankingHolder(viewGroup, inflater)
        }
    }
}
