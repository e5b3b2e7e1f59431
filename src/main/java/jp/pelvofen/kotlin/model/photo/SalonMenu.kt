/*
 * Wraps a salon Menu together with the id of its salon.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

open class SalonMenu(val salonId: Int, menu: Menu) : Menu(menu) {
    /**
     * The copy constructor takes the salon id from the source and also copies it as the Menu.
     */
    constructor(menu : SalonMenu) : this(menu.salonId, menu)

    companion object : ItemFactory<SalonMenu> {
        override fun generate(data: JSONObject): SalonMenu {
            val salonId = data.optInt("salon_id")
            // salon_id is read from the same object that Menu.generate parses.
            return SalonMenu(salonId, Menu.generate(data))
        }
    }
}
