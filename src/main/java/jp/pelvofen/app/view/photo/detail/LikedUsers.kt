/*
 * Pairs a Photo with a list of user records, named for its liked users.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.model.photo.Photo

class LikedUsers(val photo: Photo, val list: List<ServicesUsersRecordUserRecord>)
