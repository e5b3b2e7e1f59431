/*
 * Wraps a user API record, copying the follow counts into fields and converting the recent and
 * popular photos to SimplePhoto lists once, at construction.
 */
package jp.pelvofen.app.model.user

import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.model.photo.SimplePhoto

class User(val value: ServicesUsersRecordUserRecord) : Record() {

    val recentPhotos: List<SimplePhoto>

    val popularPhotos: List<SimplePhoto>

    /**
     * Mutable, so it can drift from value.followingCount after updates.
     */
    var followingCount: Int

    var followerCount: Int

    init {
        followingCount  = value.followingCount
        followerCount   = value.followerCount
        recentPhotos    = value.recentPhotos.map { SimplePhoto(it) }
        popularPhotos   = value.popularPhotos.map { SimplePhoto(it) }
    }
}
