/*
 * Counts design-detail views and swipes in one shared instance and sends analytics events,
 * including a single deep event when a count first reaches its threshold. Both methods lock on the
 * instance, so count updates and threshold checks do not interleave.
 */
package jp.pelvofen.kotlin.util

/**
 * ログの出力タイミングを特定の動作で実行可能にする
 *
 */
class DesignDetailLogger private constructor() {
    // 閲覧回数
    private var displayCount = 0
    // スワイプ回数
    private var swipeCount = 0

    // デザイン詳細の閲覧回数を通知
    fun display() {
        synchronized(this) {
            // Counting stops at 5, so the deep event fires once, on the fifth display, for the
            // life of the instance.
            if (displayCount < 5) {
                displayCount ++
                if (displayCount == 5) {
                    FirebaseManager.Event.ActionFireDesignDetailDeep.send()
                }
            }
        }
    }

    // スワイプ動作を通知
    fun swipe(photoId: Long) {
        synchronized(this) {
            // Every swipe is reported with its photo id, while the deep swipe event fires only on
            // the fourth swipe.
            FirebaseManager.Event.ActionSwipeDesignDetail.send(photoId.toString())
            if (swipeCount < 4) {
                swipeCount ++
                if (swipeCount == 4) {
                    FirebaseManager.Event.ActionSwipeDesignDetailDeep.send()
                }
            }
        }
    }

    companion object {
        private var instance: DesignDetailLogger? = null

        @JvmStatic
        fun instance(): DesignDetailLogger {
            if (instance == null) instance = DesignDetailLogger()
            return instance!!
        }
    }
}
