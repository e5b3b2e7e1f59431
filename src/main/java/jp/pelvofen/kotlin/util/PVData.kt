/*
 * Holds one page-view record, made of the current and previous page URIs and two timestamps, fixed
 * at construction. getParams turns the record into a JSONObject.
 */
package jp.pelvofen.kotlin.util

import org.json.JSONObject

class PVData(pageUri: String, formerPageUri: String, timestamp: Double, delayTimestamp: Double) {

    private val pageUri = pageUri
    private val formerPageUri = formerPageUri
    private val timestamp = timestamp
    private val delayTimestamp = delayTimestamp

    fun getPageUri(): String {
        return this.pageUri
    }

    fun getFormerPageUri(): String {
        return this.formerPageUri
    }

    fun getTimestamp(): Double {
        return this.timestamp
    }

    fun getDelayTimestamp(): Double {
        return this.delayTimestamp
    }

    /**
     * Builds a new JSONObject on each call, so changing the result does not touch this record.
     */
    fun getParams(): JSONObject {
        val params = JSONObject()
        params.put("url", this.getPageUri())
        params.put("former_url", this.getFormerPageUri())
        params.put("timestamp", this.getTimestamp())
        params.put("timestamp_delay_in_milliseconds", this.getDelayTimestamp())

        return params
    }

}
