/*
 * Holds one shared, fixed list of 97 quarter-hour times from 00:00 to 24:00, created on first
 * access. Index equals hour*4 + minute/15, so 13:30 is at 54.
 */
package jp.pelvofen.app.model

class TimeList private constructor() {

    companion object {

        private var instance: TimeList? = null

        @JvmStatic
        fun instance(): TimeList = instance ?: TimeList().apply {
            instance = this
        }

    }

    // ==============================
    // # PROPERTY
    //

    // 時刻リスト
    private val list: List<Time>

    // ==============================
    // # CONSTRUCTOR
    //

    init {
        // 設定
        list = ArrayList<Time>().apply {
            for (hour in 0 until 24) {
                for (minute in 0..45 step 15) {
                    add(Time(hour, minute))
                }
            }
            // Appended after the loop, so last returns 24:00 rather than 23:45.
            add(Time(24, 0))
        }
    }

    // 全て
    val all: List<Time>
        get() = list

    /**
     * Positions outside 0..96 throw IndexOutOfBoundsException.
     */
    operator fun get(position: Int): Time = list[position]

    val first: Time
        get() = list.first()

    val last: Time
        get() = list.last()

}
