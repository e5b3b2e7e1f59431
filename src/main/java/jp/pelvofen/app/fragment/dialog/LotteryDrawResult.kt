/*
 * Row model holding the awarded points, shown by LotteryDrawResultHolder with a "pt" suffix.
 */
package jp.pelvofen.app.fragment.dialog

class LotteryDrawResult(val rewardPointAmount: Int)
