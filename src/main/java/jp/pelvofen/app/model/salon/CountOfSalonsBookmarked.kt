/*
 * Keeps a process-wide set of bookmarked salon ids behind a lazily created singleton, changing it
 * under the instance lock and then calling notifyUpdate; count reports the set size.
 */
package jp.pelvofen.app.model.salon

import jp.pelvofen.app.model.common.Eventer

class CountOfSalonsBookmarked private constructor() : Eventer() {

    companion object {
        private var instance: CountOfSalonsBookmarked? = null

        @JvmStatic
        fun instance(): CountOfSalonsBookmarked {
            return instance ?: CountOfSalonsBookmarked().also {
                instance = it
            }
        }
    }

    private val salonIds = mutableSetOf<Int>()

    val count: Int
        get() = synchronized(this) { salonIds.size }

    fun increment(salonId: Int) = synchronized(this) {
        // Adding an id already in the set leaves the count unchanged, but notifyUpdate still
        // fires.
        salonIds += salonId
        notifyUpdate()
    }

    fun decrement(salonId: Int) = synchronized(this) {
        salonIds.removeIf { it == salonId }
        notifyUpdate()
    }

    fun reset() = synchronized(this) {
        salonIds.clear()
        notifyUpdate()
    }

}
