/*
 * Models a titled group of menus and builds it from JSON, parsing each entry of the "items" array
 * through the Menu factory.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf
import jp.pelvofen.kotlin.util.string

import org.json.JSONObject

/**
 * Menuをまとめるグループ
 */
class MenuGroup(val id: Int, val title: String, val description: String, val menus: List<Menu>) :
        Record() {
    companion object : ItemFactory<MenuGroup> {
        override fun generate(data: JSONObject): MenuGroup {
            // The menus come from the "items" key. A missing id becomes 0 and a missing title
            // becomes an empty string.
            return MenuGroup(
                data.optInt("id"),
                data.optString("title", ""),
                data.string("description", ""),
                data.optJSONArray("items").mutableListOf(Menu))
        }
    }
}
