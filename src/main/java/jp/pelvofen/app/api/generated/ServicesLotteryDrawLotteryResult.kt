/*
 * Serializable result of a lottery draw, carrying the reward point amount and a duplicated flag.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesLotteryDrawLotteryResult(
    @SerialName("reward_point_amount")
    val rewardPointAmount: Int,
    val duplicated: Boolean
)
