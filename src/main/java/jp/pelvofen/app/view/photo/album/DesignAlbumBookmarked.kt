/*
 * Groups an album id with its user records and a bookmark count, which is passed separately from
 * the list.
 */
package jp.pelvofen.app.view.photo.album

import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord

class DesignAlbumBookmarked(
    val albumId: Int,
    val list: List<ServicesUsersRecordUserRecord>,
    val bookmarkCount: Int
)
