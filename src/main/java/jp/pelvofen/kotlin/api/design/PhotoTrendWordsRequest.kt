/*
 * Fetches trend words with no parameters, loads them into the caller's TrendWords model and
 * returns what loadFrom returns.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.photo.TrendWords

import org.json.JSONObject

class PhotoTrendWordsRequest(val model: TrendWords) :
        ResponseIsJsonObject<TrendWords>("photo/trend_words") {

    override fun onResponse(ob: JSONObject): TrendWords? {
        return model.loadFrom(ob)
    }
}
