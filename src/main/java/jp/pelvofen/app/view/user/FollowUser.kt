package jp.pelvofen.app.view.user

import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord

/**
 * One user icon of the followings/followers preview on a profile; index is its place in the
 * preview, from 0.
 */
class FollowUser(val value: ServicesUsersRecordUserRecord, val index: Int)
