/*
 * An album as parsed from a JSON object, observable by other models. Its bookmarking users are not
 * stored on the album. They are looked up by album id in the shared UserTimelineDictionary cache.
 * Paging through them is guarded by a flag, so only one page request runs at a time. View counts
 * are fetched only for a public album owned by the logged-in user.
 */
package jp.pelvofen.kotlin.model.album

import java.util.Date

import jp.pelvofen.kotlin.api.album.DesignAlbumAnalysis
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.profile.DesignAlbumBookmarkUsers
import jp.pelvofen.kotlin.model.profile.SimpleUser
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.cache.UserTimelineDictionary
import jp.pelvofen.kotlin.util.mutableListOf
import jp.pelvofen.util.Dates

import org.json.JSONObject

class DesignAlbum(
    val id: Int,
    val user: SimpleUser,
    val title: String,
    val description: String,
    val isPublic: Boolean,
    val isDefault: Boolean,
    val bookmarkCount: Int,
    val coverImage: NBImage?,
    val lastAddedPhoto: Photo?,
    val pickupFlag: Boolean,
    val recentlyAddedPhotos: MutableList<Photo>,
    val salons: MutableList<Salon>,
    val createDate: Date,
    val updateDate: Date
) : Observable() {
    val ownerId: Long
        get() = this.user.id

    /**
     * Each read goes through the cache under this album's key, and the lambda builds a fresh list
     * when the cache needs one.
     */
    val bookmarkUsers: DesignAlbumBookmarkUsers
        get() {
            return UserTimelineDictionary
                .instance()
                .get(DesignAlbumBookmarkUsers.id(id)) {
                    DesignAlbumBookmarkUsers(id)
                }
        }

    /**
     * For example, a public album whose owner id equals the logged user id gives true, while a
     * private album or another user's album gives false.
     */
    val viewCountDisplayEnabled: Boolean
        get() = this.isPublic && NBPrefs.instance().loggedUserId == this.ownerId

    /**
     * True means a page of bookmarking users may be requested; it is false while a request runs.
     */
    internal var pagingBookmarkedUsers: Boolean = true

    /**
     * True when the server counts bookmarks but no users have been loaded locally yet.
     */
    fun isEmptyBookmarkedUserList(): Boolean {
        return this.bookmarkCount > 0 && this.bookmarkUsers.isEmpty
    }

    /**
     * When disabled, this returns without ever calling the callback, so callers must not wait on
     * it.
     */
    fun getViewCount(callback: ResultCallback<Int>) {
        if (!viewCountDisplayEnabled) {
            return
        }

        DesignAlbumAnalysis(this.id).executeWith(callback)
    }

    fun fetchBookmarkedUsers(callback: ResultCallback<DesignAlbumBookmarkUsers>) {
        // If a page request is already running, this returns without invoking the callback.
        synchronized(this) {
            if (!pagingBookmarkedUsers) {
                return
            }

            pagingBookmarkedUsers = false
        }

        val bookmarkedUsers = this.bookmarkUsers
        // Forwards success and failure unchanged and reopens paging in finish. It uses the
        // caller's heartbeatSensible.
        val api: ResultCallback<DesignAlbumBookmarkUsers> = object : ResultCallback<DesignAlbumBookmarkUsers>(callback.heartbeatSensible) {
            override fun success(response: DesignAlbumBookmarkUsers) {
                callback.notifySuccess(response)
            }

            override fun failure() {
                callback.notifyFailure()
            }

            override fun finish() {
                synchronized(this@DesignAlbum) {
                    pagingBookmarkedUsers = true
                }
            }
        }

        bookmarkedUsers.paging(api)
    }

    companion object: ItemFactory<DesignAlbum> {
        override fun generate(data: JSONObject): DesignAlbum {
            // Optional fields fall back to JSON defaults, such as 0 for numbers and false for
            // booleans.
            val id = data.optInt("id")
            val user = SimpleUser.generate(data.optJSONObject("owner"))
            val title = data.optString("title")
            val description = data.optString("description")
            val isPublic = data.optBoolean("public")
            val isDefault = data.optBoolean("is_default")
            val bookmarkCount = data.optInt("bookmark_count")
            val coverImage = NBImage.CREATOR.optLoadFrom(data.optJSONObject("cover_image"))
            val lastAddedPhoto = Photo.optLoadFrom(data.optJSONObject("last_added_photo"))
            val pickupFlag = data.optBoolean("pickup_flag")
            val recentlyAddedPhotos = mutableListOf<Photo>(data.optJSONArray("recently_added_photos"), Photo)
            val salons = mutableListOf<Salon>(data.optJSONArray("salons"), Salon)
            // The dates are required: getLong throws when the key is missing, and a null parse
            // result becomes an AssertionError.
            val createDate = Dates.parse(data.getLong("create_datetime")) ?: throw AssertionError("create_datetime is null.")
            val updateDate = Dates.parse(data.getLong("update_datetime")) ?: throw AssertionError("update_datetime is null.")

            return DesignAlbum(id, user, title, description, isPublic, isDefault, bookmarkCount, coverImage,
                lastAddedPhoto, pickupFlag, recentlyAddedPhotos, salons, createDate, updateDate)
        }
    }
}
