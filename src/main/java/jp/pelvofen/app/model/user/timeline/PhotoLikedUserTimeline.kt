/*
 * Pages through the users who liked one photo. bundle() in the companion stores the photo id
 * together with a timeline id built from it, and the constructor reads them back, failing when the
 * timeline id is missing or the photo id is not positive. onPaging sends the photo id and the
 * current scrolling key, loads the returned items and next key, and then passes the timeline to
 * the callback as the result.
 */
package jp.pelvofen.app.model.user.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.PhotoUsersLiked
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

/**
 * 写真をいいねしたUserを表すTimeline
 */
class PhotoLikedUserTimeline(bundle: Bundle) : UserTimeline(bundle.getString("user_timeline_id")
        ?: throw AssertionError("illegal operation.")) {

    /**
     * Absent keys read as 0, so a Bundle from bundle(0) or one without this key both fail here.
     */
    val photoId: Int = bundle.getInt(EXTRA_PHOTO_ID).takeIf { it > 0 } ?: throw AssertionError("photoId is not found.")

    override fun <Model : PagingListModel<Wrap<ServicesUsersRecordUserRecord>>> onPaging(callback: ResultCallback<Model>) {
        PhotoUsersLiked.api.call(
                PhotoUsersLiked.Request(
                        photoId,
                        scrollingKey.takeIf(String::isNotEmpty)),
                cancelable = this)
                .success {
                    loadFrom(it.data.scrollingKey, it.data.items.map { Wrap(it) })
                    // The loaded timeline itself is the result, cast to the caller's Model type.
                    callback.notifySuccess(this as Model)
                }
                .error { callback.notifyFailure(it) }
    }

    companion object {
        /** 写真をいいねしたUserに関するTimelineの識別子 */
        const val TIMELINE_ID = "photo_liked_user_timeline"

        /** 対象となる写真のId */
        private const val EXTRA_PHOTO_ID = "photo_id"

        /** [PhotoLikedUserTimeline]を作成するためのBundleを作成する. */
        fun bundle(photoId: Int): Bundle {
            // Photo 5 gives photo_liked_user_timeline.5.
            val bundle = UserTimeline.bundle("$TIMELINE_ID.$photoId")
            bundle.putInt(EXTRA_PHOTO_ID, photoId)

            return bundle
        }

    }

}
