/*
 * Timeline of designs from followed users, loaded only for members through its login-gated base
 * class. Ahead of the first photo it inserts the followed users' albums block when that list is
 * not empty, and registers FollowingUserAlbumsHolder to render it. Its empty state asks the user
 * to follow nailists, and its button posts the ranking scheme's nailist path to HomeActivity.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.app.Activity
import androidx.fragment.app.Fragment
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.model.album.FollowingUserAlbums
import jp.pelvofen.kotlin.model.photo.DesignFollowTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder

class FollowingDesignFragment : LoginRequiredTimelineFragment<DesignFollowTimelineModel>() {

    override val firstLoadingEnabled: Boolean = false

    override val pv: PV = PV("id.design.timeline.followings").apply { disableAutoLogging() }

    override val emptyMessage: String = "興味のあるネイリストをフォローしましょう。\nこのタイムラインに最新のネイル写真が表示されます。"

    override val emptyAction: String = "ネイリストを探す"

    override val timelineMode: AbstractDesignHolder.PhotoTimelineMode
        get() = AbstractDesignHolder.PhotoTimelineMode.Top

    override val emptyBottomMargin: Int
        get() = ViewUtil.toolbarHeight * 2

    override fun onClickEmptyAction() {
        // Appends "/nailist" to the ranking scheme path; safeActivity is cast to Activity for
        // postScheme.
        HomeActivity.postScheme(safeActivity as Activity, PelvofenScheme.AppScheme.Ranking.scheme.path + "/nailist")
    }

    override fun onBeforeAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        super.onBeforeAddExpandedItem(adder, position, originItem)
        // 先頭にフォロー中ユーザーのアルバムを表示する
        if (position == 0 && model.originModel.followingUserAlbums.isNotEmpty()) {
            adder.add(model.originModel.followingUserAlbums)
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        // Pairs the albums item added above with its holder; without it that item has no view
        // type.
        manager.register(FollowingUserAlbums::class.java, FollowingUserAlbumsHolder, mCols)
    }

}
