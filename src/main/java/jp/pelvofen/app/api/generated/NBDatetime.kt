/*
 * Holds a datetime as epoch milliseconds, a Date and the source text; isFormatUnitTime marks
 * values read from numeric seconds.
 */
package jp.pelvofen.app.api.generated

import java.util.Date
import jp.pelvofen.app.util.Dates
import kotlinx.serialization.Serializable

/**
 * シリアライズ時はoriginをそのまま出力します。
 * 与えられた情報をそのまま出すだけなのでパースの恐れがありません。
 **/
@Serializable(with = NBDatetimeSerializer::class)
data class NBDatetime(val msec: Long, val date: Date, val origin: String, val isFormatUnitTime: Boolean) {
    constructor(origin: String, value: Date) : this(value.time, value, origin, false)
    /**
     * For example, 1.5 gives msec 1500 and origin "1.5".
     */
    constructor(value: Double) : this((value * 1000).toLong(), Dates.parse((value).toLong()) ?: throw AssertionError("illegal operation."), value.toString(), true)
}
