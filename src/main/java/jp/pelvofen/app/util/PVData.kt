/*
 * Immutable record of one queued page view: its URI, the previous URI, a start timestamp and the
 * elapsed delay.
 */
package jp.pelvofen.app.util

class PVData(pageUri: String, formerPageUri: String, timestamp: Double, delayTimestamp: Double) {
    val pageUri : String
    val timestamp : Double
    val formerPageUri : String

    /**
     * アプリ起動時間と現在の時間の差分(ミリ秒)
     */
    val delayTimestamp : Double

    init {
        this.pageUri = pageUri
        this.timestamp = timestamp
        this.formerPageUri = formerPageUri
        this.delayTimestamp = delayTimestamp
    }
}
