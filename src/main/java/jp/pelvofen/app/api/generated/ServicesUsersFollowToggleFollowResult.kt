/*
 * Holds two follow flags and two counts, all required when decoding, with the counts read from
 * snake_case JSON keys.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesUsersFollowToggleFollowResult(
    val followed: Boolean,
    val follower: Boolean,
    @SerialName("actor_following_count") val actorFollowingCount: Int,
    @SerialName("target_follower_count") val targetFollowerCount: Int
)
