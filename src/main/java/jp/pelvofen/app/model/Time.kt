/*
 * Models a Serializable hour-and-minute pair, parsed from "yyyy-MM-dd HH:mm:ss" strings through
 * DateModel and formatted as "HH:mm" for display or "HHmm" as data, so 9:05 gives "09:05" and
 * "0905".
 */
package jp.pelvofen.app.model

import java.io.Serializable
import jp.pelvofen.app.model.common.DateModel

class Time(val hour: Int,
           val minutes: Int) : Serializable {

    companion object {

        // 時間生成
        @JvmStatic
        fun generate(datetime: String): Time = DateModel(datetime, "yyyy-MM-dd HH:mm:ss").run {
            Time(
                    hour = hour,
                    minutes = minute
            )
        }

    }

    // ==============================
    // # PUBLIC METHOD
    //

    // 説明
    val description: String
        get() = String.format("%02d:%02d", hour, minutes)

    // データ
    val data: String
        get() = String.format("%02d%02d", hour, minutes)

    /**
     * True only when both fields match, so `a in b` means the two times are equal.
     */
    operator fun contains(time: Time): Boolean = time.hour == hour && time.minutes == minutes
}
