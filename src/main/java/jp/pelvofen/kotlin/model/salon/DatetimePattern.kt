/*
 * Models a bookable datetime pattern with an id and a name, built from JSON by its companion
 * factory.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

/**
 * 予約可能日時のパターン
 */
class DatetimePattern(val id: Int, val name: String) {

    companion object : ItemFactory<DatetimePattern>{
        override fun generate(data: JSONObject): DatetimePattern {
            // getInt throws a JSONException when "id" is absent, while a missing name becomes an
            // empty string.
            val id = data.getInt("id")
            val name = data.optString("name")
            return DatetimePattern(id, name)
        }
    }
}
