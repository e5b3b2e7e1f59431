/*
 * Process-wide counter that sends analytics events when the design detail view is shown and
 * swiped. Both counters live for as long as the one shared instance lives, and they are never
 * reset.
 */
package jp.pelvofen.app.util

class DesignDetailLogger private constructor() {

    companion object {

        private var instance: DesignDetailLogger? = null

        @JvmStatic
        fun instance(): DesignDetailLogger {
            // The instance is created on the first call, and every later call reuses it.
            return instance ?: DesignDetailLogger().also { instance = it }
        }
    }

    private var displayCount = 0
    private var swipeCount = 0

    fun display() {
        synchronized(this) {
            // The deep event fires exactly once, on the fifth display. After that the guard fails,
            // so nothing changes.
            if (displayCount < 5) {
                displayCount++
                if (displayCount == 5) FirebaseManager.Event.ActionFireDesignDetailDeep.send()
            }
        }
    }

    fun swipe(photoId: Int) {
        synchronized(this) {
            // The per-swipe event is sent on every call, while the deep event is sent only on the
            // fourth call.
            FirebaseManager.Event.ActionSwipeDesignDetail.send(photoId.toString())
            if (swipeCount < 4) {
                swipeCount++
                if (swipeCount == 4) FirebaseManager.Event.ActionSwipeDesignDetailDeep.send()
            }
        }
    }
}
