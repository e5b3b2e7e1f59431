/*
 * Timeline of designs from followed users, gated by membership through the login-required base. It
 * puts a row of followed users' albums ahead of the first photo and registers
 * FollowingUserAlbumsHolder to draw it. When the list is empty, it prompts the user to follow
 * nailists and offers an action that opens the nailist ranking.
 */
package jp.pelvofen.app.fragment.timeline

import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.FollowingUserAlbums
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.FollowingTimeline
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.BasicDesignHolder
import androidx.fragment.app.Fragment

class FollowingDesignFragment: LoginRequiredTimelineFragment() {


    override val firstLoadingEnabled = false


    override val pv = PV("id.design.timeline.followings").apply { disableAutoLogging() }


    override val emptyMessage = """
        |興味のあるネイリストをフォローしましょう。
        |このタイムラインに最新のネイル写真が表示されます。
    """.trimMargin()

    override val emptyAction = "ネイリストを探す"


    /**
     * A getter, so every read looks the albums up in the dictionary again; the cast throws if
     * another type is stored under that bundle.
     */
    private val followingUserAlbums: FollowingUserAlbums get() =
        DesignAlbumsDictionary.instance().get(FollowingUserAlbums.bundle()) as FollowingUserAlbums

    override val timelineMode get() = BasicDesignHolder.Type.Top


    /**
     * Fetched again on every read, unlike the lazy model in the search fragment; the cast fails if
     * the key holds another timeline type.
     */
    override val timelineModel: FollowingTimeline get() =
        DesignTimelineDictionary.instance().get(DesignTimeline.bundle("following_timeline"), true) as FollowingTimeline


    override val emptyBottomMargin get() = ViewUtil.toolbarHeight * 2


    override fun onClickEmptyAction() {
        // Opens the scheme path through HomeActivity, using safeActivity as the host.
        HomeActivity.postScheme(this.safeActivity, "/ranking/nailist")
    }


    override fun onBeforeAddExpandedItem(  adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        super.onBeforeAddExpandedItem(adder, position, originItem)

        // Only position 0, so the albums row appears once, placed with the first photo; the row
        // depends on that photo being expanded, so it appears only when the list has at least one
        // photo.
        if ( position == 0 ) adder.add(followingUserAlbums)
    }


    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)

        manager.register(FollowingUserAlbums::class.java, FollowingUserAlbumsHolder, mCols)
    }


}
