/*
 * Renders the "see more" button under a profile's follow or follower list. When the list is empty,
 * the button links to the nailist ranking screen. Otherwise it opens the full list in the hosting
 * fragment, passing along that fragment's timeline arguments.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.user.FollowListFragment
import jp.pelvofen.kotlin.model.profile.FollowMore
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState

class FollowMoreHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : ProfileDetailHolder<FollowMore>(inflater.inflate(R.layout.row_more, viewGroup, false)) {

    init {
        put<TextView>(R.id.btn_more) { binder, model ->
            binder.state = if (model.empty && !model.following) BinderState.Gone else BinderState.Visible
            binder.view.text = if (model.empty) "人気のネイリストを見る" else "すベての${if (model.following) "フォロー" else "フォロワー"}を見る"
            binder.view.setOnClickListener {
                if (model.empty) {
                    // Posts the ranking scheme path with "/nailist" appended.
                    HomeActivity.postScheme(parent.safeActivity, PelvofenScheme.AppScheme.Ranking.path + "/nailist")
                } else {
                    (parent as HomeChildFragment).replaceFragment(FollowListFragment::class.java, FollowListFragment.arguments(model.userId, model.following, parent.safeArguments.getBundle("timeline_args") ?: throw AssertionError("timeline_args is null.")), "${FollowListFragment::class.java.simpleName}.${System.currentTimeMillis()}")
                }
            }
        }
    }

    companion object : HolderFactory<FollowMoreHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FollowMoreHolder {
            return FollowMoreHolder(viewGroup, inflater)
        }
    }
}
