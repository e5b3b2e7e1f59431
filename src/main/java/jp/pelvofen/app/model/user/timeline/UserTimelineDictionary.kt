/*
 * Keeps UserTimeline objects in memory, keyed by their id, behind a lazily created singleton.
 * get(Bundle) reads the id from the Bundle and returns the cached timeline if there is one.
 * Otherwise it picks the concrete timeline type from the id, builds it from the same Bundle and
 * caches it before returning it.
 */
package jp.pelvofen.app.model.user.timeline

import android.os.Bundle

import jp.pelvofen.app.model.common.ItemCache

/**
 * アプリ内にオンメモリ保持するUserTimelineデータリスト
 */
class UserTimelineDictionary private constructor() :
    ItemCache<String, UserTimeline>() {
    companion object {
        private var instance: UserTimelineDictionary? = null
        fun instance(): UserTimelineDictionary {
            // The instance is created and stored on the first call, and later calls reuse it.
            instance ?: UserTimelineDictionary().also { instance = it }
            return instance!!
        }
    }

    override fun put(item: UserTimeline) {
        super.put(item.id, item)
    }

    /**
     * idに対応する[UserTimeline]をキャッシュから取得し、無ければidから実装を判別して生成・登録する
     */
    fun <T : UserTimeline> get(bundle: Bundle): T {
        // A Bundle without EXTRA_ID is treated as a programming error.
        val id = bundle.getString(UserTimeline.EXTRA_ID) ?: throw AssertionError("illegal operation")
        val item = get(id)
        @Suppress("UNCHECKED_CAST")
        if (item != null) return item as T
        // Search and filtered timelines need an exact id, while the others match on a prefix; for
        // example "follower_timeline_42" builds a FollowerTimeline.
        val timeline: UserTimeline = when {
            id == "user_search_timeline" -> UserSearchTimeline(bundle)
            id == "filtered_user_timeline" -> FilteredUserTimeline(bundle)
            id.startsWith("photo_liked_user_timeline") -> PhotoLikedUserTimeline(bundle)
            id.startsWith("follower_timeline") -> FollowerTimeline(bundle)
            id.startsWith("following_timeline") -> FollowingTimeline(bundle)
            id.startsWith("album_bookmarked_user_timeline") -> AlbumBookmarkedUserTimeline(bundle)
            else -> throw AssertionError("illegal operation")
        }
        put(timeline)
        // T is erased, so a caller asking for the wrong subtype gets a ClassCastException where it
        // uses the result, not here.
        @Suppress("UNCHECKED_CAST")
        return timeline as T
    }
}
