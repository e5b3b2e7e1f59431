/*
 * Pairs a salon menu id with the optional screen the bookmark came from; that screen's string is
 * sent as the analytics item id.
 */
package jp.pelvofen.app.model.session

import java.io.Serializable

class SalonMenuBookmarkedArguments(val menuId: Int, val from: Screen? = null): Serializable {
    enum class Screen(val value: String) {
        Salon("salon"),
        Design("design"),
        Bookmarked("bookmarked"),
        Practitioner("practitioner"),
        ArticleDetail("article")
    }
}
