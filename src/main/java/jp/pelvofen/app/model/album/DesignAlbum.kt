/*
 * Holds one design album parsed from JSON, and looks up its bookmark users and view count on
 * demand. The companion builds an album from a JSONObject and decodes the owner and the salons
 * from embedded JSON strings. Bookmark users come from a shared timeline cache keyed by album id.
 * fetchBookmarkedUsers uses a flag, cleared at start and set again only when paging finishes, so
 * that paging runs at most once at a time.
 */
package jp.pelvofen.app.model.album

import java.util.Date
import org.json.JSONObject
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.PhotoAlbumAnalysis
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.profile.DesignAlbumBookmarkUsers
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ItemFactory
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.cache.UserTimelineDictionary
import jp.pelvofen.app.util.mutableListOf
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class DesignAlbum(

    val id: Int,
    val user: ServicesRecordsUsersSimpleSimpleUserRecord,
    val title: String,
    val description: String,
    val isPublic: Boolean,
    val isDefault: Boolean,
    val bookmarkCount: Int,
    val coverImage: NBImage?,
    val lastAddedPhoto: Photo?,
    val pickupFlag: Boolean,
    val recentlyAddedPhotos: List<Photo>,
    val salons: List<ServicesSalonsRecordBaseSimpleSalonRecord>,
    val createDate: Date,
    val updateDate: Date,

) : Observable() {

    companion object : ItemFactory<DesignAlbum> {
        /**
         * The decoder ignores unknown keys, so records that carry extra fields still decode into
         * the generated classes.
         */
        private val format = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }

        override fun generate(data: JSONObject): DesignAlbum {
            return DesignAlbum(
                id = data.optInt("id"),
                user = data.getString("owner").let {
                    format.decodeFromString(ServicesRecordsUsersSimpleSimpleUserRecord.serializer(), it)
                },
                title = data.optString("title"),
                description = data.optString("description"),

                isPublic = data.optBoolean("public"),
                isDefault = data.optBoolean("is_default"),

                bookmarkCount = data.optInt("bookmark_count"),
                coverImage = NBImage.optLoadFrom(data.optJSONObject("cover_image")),
                lastAddedPhoto = Photo.optLoadFrom(data.optJSONObject("last_added_photo")),
                pickupFlag = data.optBoolean("pickup_flag"),
                recentlyAddedPhotos = mutableListOf(data.optJSONArray("recently_added_photos"), Photo),
                salons = data.getString("salons").let {
                    format.decodeFromString(ListSerializer(ServicesSalonsRecordBaseSimpleSalonRecord.serializer()), it)
                },
                createDate = Dates.parse(data.getLong("create_datetime")) ?: throw AssertionError("create_datetime is null."),
                updateDate = Dates.parse(data.getLong("update_datetime")) ?: throw AssertionError("update_datetime is null."),
            )
        }
    }

    val ownerId: Int
        get() = user.id

    /**
     * Read from the shared dictionary on every access; the lambda builds a list only when none
     * exists for this album id.
     */
    val bookmarkUsers: DesignAlbumBookmarkUsers
        get() = UserTimelineDictionary.instance().get(DesignAlbumBookmarkUsers.id(id)) { DesignAlbumBookmarkUsers(id) }

    /**
     * True when the server reports bookmarks but none are loaded locally, for example
     * bookmarkCount 3 with an empty list.
     */
    val isEmptyBookmarkedUserList: Boolean
        get() = bookmarkCount > 0 && bookmarkUsers.isEmpty()

    /**
     * Only the owner of a public album can see its view count.
     */
    val viewCountDisplayEnabled: Boolean
        get() = isPublic && NBPrefs.instance().loggedUserId == ownerId

    fun getViewCount(callback: ResultCallback<Int>) {
        // When disabled, returns without calling either callback, so callers get no reply at all.
        if (!viewCountDisplayEnabled) return

        call(PhotoAlbumAnalysis.api, PhotoAlbumAnalysis.Request(id)).success {
            callback.notifySuccess(it.data.totalPv)
        }.error {
            callback.notifyFailure(it)
        }
    }

    /**
     * True while no bookmark-user paging is in flight.
     */
    private var pagingBookmarkedUsers = true

    fun fetchBookmarkedUsers(callback: ResultCallback<DesignAlbumBookmarkUsers>) {
        // Checks and clears the flag under the lock, so concurrent calls start at most one paging
        // and the rest return silently.
        synchronized(this) {
            if (!pagingBookmarkedUsers) return
            pagingBookmarkedUsers = false
        }

        bookmarkUsers.paging(object : ResultCallback<DesignAlbumBookmarkUsers>(callback.heartbeatSensible) {
            override fun success(response: DesignAlbumBookmarkUsers) {
                callback.notifySuccess(response)
            }

            override fun failure() {
                callback.notifyFailure()
            }

            // Resets the flag so the next call can page again. It locks on the album, matching the
            // check above, not on this anonymous callback.
            override fun finish() {
                synchronized(this@DesignAlbum) {
                    pagingBookmarkedUsers = true
                }
            }
        })
    }
}
