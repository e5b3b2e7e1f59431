/*
 * Holds an article colour theme read from JSON: a base text colour, five numbered colours (color
 * takes indexes 0 to 4), two header colours and the link button colours. Each colour is kept as
 * the string found in the data.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Theme (val id: Int,
             val name: String,
             val colorBaseText: String,
             val colors: List<String>,
             val colorHeaders: List<String>,
             val colorLinkButton: String,
             val colorLinkButtonText: String) {

    // 色の取得器
    fun color(index: Int) = colors[index]
    /**
     * Valid indexes are 0 and 1, matching color_header1 and color_header2; any other index throws
     * from the list lookup.
     */
    fun headerColor(index: Int) = colorHeaders[index]

    // 生成器
    companion object : ItemFactory<Theme> {
        override fun generate(data: JSONObject): Theme {
            // Every key is read with optString, so the lists always hold five and two entries even
            // when the JSON lacks some keys.
            return Theme( id = data.optInt("id"),
                          name = data.optString("name"),
                          colorBaseText = data.optString("color_base_text"),
                          colors = mutableListOf(
                                  data.optString("color_0"),
                                  data.optString("color_1"),
                                  data.optString("color_2"),
                                  data.optString("color_3"),
                                  data.optString("color_4")
                          ),
                          colorHeaders = mutableListOf(
                                  data.optString("color_header1"),
                                  data.optString("color_header2")
                          ),
                          colorLinkButton = data.optString("color_link_button"),
                          colorLinkButtonText = data.optString("color_link_button_text")
                          )
        }
    }
}
