/*
 * Pages through the users who bookmarked one album, for a timeline rebuilt from a Bundle. The
 * companion's bundle() writes the album id and a per-album timeline id, and the constructor reads
 * both back, rejecting a missing or non-positive album id. Each onPaging call sends the current
 * scrolling key, loads the returned page and next key, then reports the timeline itself to the
 * callback.
 */
package jp.pelvofen.app.model.user.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.PhotoAlbumBookmarkUsers
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

/**
 * アルバムをブックマークしたUserを表すTimeline
 */
class AlbumBookmarkedUserTimeline(bundle: Bundle) : UserTimeline(bundle.getString("user_timeline_id")
        ?: throw AssertionError("illegal operation.")) {

    /**
     * Bundle.getInt gives 0 when the key is absent, so takeIf turns 0 or a negative id into a
     * construction failure.
     */
    val albumId: Int = bundle.getInt(EXTRA_ALBUM_ID).takeIf { it > 0 } ?: throw AssertionError("albumId is not found.")

    override fun <Model : PagingListModel<Wrap<ServicesUsersRecordUserRecord>>> onPaging(callback: ResultCallback<Model>) {
        // An empty key means the first page and is sent as null; any other key is parsed to Int,
        // and a key that does not parse is also sent as null.
        PhotoAlbumBookmarkUsers.api.call(
                PhotoAlbumBookmarkUsers.Request(
                        id = albumId,
                        scrollingKey = scrollingKey.takeIf(String::isNotEmpty)?.toIntOrNull()),
                cancelable = this)
                .success {
                    loadFrom(it.data.scrollingKey, it.data.items.map { Wrap(it) })
                    callback.notifySuccess(this as Model)
                }
                .error { callback.notifyFailure(it) }
    }

    companion object {
        /** アルバムをブックマークしたUserに関するTimelineの識別子 */
        const val TIMELINE_ID = "album_bookmarked_user_timeline"

        /** 対象となるアルバムのId */
        private const val EXTRA_ALBUM_ID = "album_id"

        /** [AlbumBookmarkedUserTimeline]を作成するためのBundleを作成する. */
        fun bundle(albumId: Int): Bundle {
            // Album 42 gives the id album_bookmarked_user_timeline.42, so timelines for different
            // albums get distinct ids.
            val bundle = UserTimeline.bundle("$TIMELINE_ID.$albumId")
            bundle.putInt(EXTRA_ALBUM_ID, albumId)

            return bundle
        }

    }

}
