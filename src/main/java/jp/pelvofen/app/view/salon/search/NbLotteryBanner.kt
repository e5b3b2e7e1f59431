/*
 * Holds the latest lottery can-draw response. displayEnabled is true only when that response's
 * data is true.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.LotteryCanDraw

/**
 * バナー
 */
class NbLotteryBanner {
    var lotteryCanDrawResponse: LotteryCanDraw.Response? = null
        private set

    val displayEnabled: Boolean
        get() = lotteryCanDrawResponse?.data ?: false

    fun set(response: LotteryCanDraw.Response) {
        lotteryCanDrawResponse = response
    }
}
