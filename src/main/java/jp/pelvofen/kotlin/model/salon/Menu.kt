/*
 * Models one salon menu parsed from JSON, with price and visibility values derived from it. The
 * companion factory reads each field with a fallback, so a missing discounted price becomes -1,
 * which marks the menu as having no discount. definitivePrice then picks the discounted or the
 * regular price, and the display strings format it with a yen sign. Visibility combines
 * displayOnly with whether a practitioner-restricted menu has anyone assignable.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.master.MenuCategory
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf

import org.json.JSONObject

/**
 * A restricted menu with no assignable practitioners is disabled. For example, displayOnly false,
 * practitionerRestricted true and an empty list give offerEnabled false, while an unrestricted
 * menu is never disabled.
 */
open class Menu(
    val id: Int,
    val title: String,
    val caption: String,
    price: Int,
    val image: NBImage?,
    // NOTE: 所要時間
    val duration: Int,
    val displayOnly : Boolean,
    // NOTE: マイナス値は割引値段ないことを表す
    val discountedPrice: Int,
    val practitionerRestricted: Boolean,
    // NOTE: practitionerRestrictedがtrueの場合の割り当て可能な従業員リスト
    val assignablePractitioners: List<Practitioner>,

    val categories: List<MenuCategory>,
    val replacements: List<Replacement>,
    val visitableDatetimePatterns: List<DatetimePattern>
) {
    /**
     * Rebuilds a menu from another menu's values, passing the same list and image objects along.
     */
    constructor(menu: Menu) : this(
        menu.id,
        menu.title,
        menu.caption,
        menu.price,
        menu.image,
        menu.duration,
        menu.displayOnly ,
        menu.discountedPrice ,
        menu.practitionerRestricted ,
        menu.assignablePractitioners,
        menu.categories,
        menu.replacements,
        menu.visitableDatetimePatterns)

    val price = price

    /**
     * For example, 12000 becomes ¥12,000 when the default locale groups digits with commas.
     */
    val displayPrice: String
        get() = "¥%,d".format(price)

    // 割引があるかどうか
    val hasDiscountedPrice: Boolean = discountedPrice >= 0

    // 実質的に適用される値段
    val definitivePrice: Int
        get() = if (hasDiscountedPrice) discountedPrice else price

    /**
     * Shows the discounted price whenever it is zero or more, so a discounted_price of 0 displays
     * as ¥0.
     */
    val displayDefinitivePrice: String
        get() = "¥%,d".format(definitivePrice) // NOTE: 実質的な値段

    // 表示判定
    val isShowable: Boolean
        get() = !displayOnly

    // 従業員によって表示/非表示を切り替え
    val disable: Boolean
        get() = practitionerRestricted && assignablePractitioners.isEmpty()

    // 表示上の要件をすべて満たしているか
    val offerEnabled: Boolean
        get() = isShowable && !disable

    companion object : ItemFactory<Menu> {
        override fun generate(data: JSONObject): Menu {
            val id = data.optInt("id")
            val title = data.optString("title", "")
            val caption = data.optString("caption", "")
            val price = data.optInt("price")
            val image = NBImage.optLoadFrom(data.optJSONObject("image"))
            val duration = data.optInt("duration")
            val displayOnly = data.optBoolean("display_only")
            // The -1 default makes an absent discount read as none instead of as a price of 0.
            val discountedPrice = data.optInt("discounted_price", -1)

            val assignablePractitioners = data.optJSONArray("assignable_practitioners").mutableListOf(Practitioner)

            return Menu(
                id,
                title,
                caption,
                price,
                image,
                duration,
                displayOnly,
                discountedPrice,
                data.optBoolean("practitioner_restricted"),
                assignablePractitioners,
                data.optJSONArray("categories").mutableListOf(MenuCategory),
                data.optJSONArray("replacements").mutableListOf(Replacement),
                data.optJSONArray("visitable_datetime_patterns").mutableListOf(DatetimePattern))
        }
    }
}
