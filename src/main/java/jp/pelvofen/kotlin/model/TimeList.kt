/*
 * Builds a fixed list of times of day in 15-minute steps, 0:00 through 24:00 (97 entries), shared
 * through one lazily created instance.
 */
package jp.pelvofen.kotlin.model

class TimeList private constructor() {
    private val list: MutableList<Time>

    val all: List<Time>
        get() = list

    init {
        this.list = ArrayList()

        // 15-minute slots from 0:00 up to 23:45, followed by 24:00
        for (hour in 0..23) {
            for (min in 0..45 step 15) {
                this.list.add(Time(hour, min))
            }
        }

        this.list.add(Time(24, 0))
    }

    /**
     * Index maps as hour * 4 + minute / 15, so 9:30 is index 38 and 24:00 is index 96.
     */
    operator fun get(position: Int): Time {
        return this.list[position]
    }

    val first: Time
        get() = list.first()

    val last: Time
        get() = list.last()


    companion object {
        private var instance: TimeList? = null

        @JvmStatic
        fun instance(): TimeList {
            if (instance == null) {
                instance = TimeList()
            }

            return instance as TimeList
        }
    }
}
