/*
 * Describes one menu entry: icon, title, kind, enabled flag and optional scheme. It is open so
 * that subclasses can fix these values.
 */
package jp.pelvofen.app.view.menu

import androidx.annotation.DrawableRes

open class MenuItem(
    @DrawableRes val icon: Int,
    val title: String,
    val kind: Kind,
    val enabled: Boolean,
    val scheme: String? = null
) {
    /**
     * Kind identifies which destination an entry stands for, independent of its title text.
     */
    enum class Kind {
        ReservationHistory,
        Message,
        LikedDesign,
        BookmarkSalon,
        BookmarkArticle,
        NailAlbum,
        Nailnotes,
        UploadDesign,
        PostedDesign,
        Trend,
        Recipe,
        Event,
        Jobs,
        SearchUser,
        FromManagement,
        MySalons,
        SalonManagement,
        PostSalon,
        FAQ,
        BusinessPlan,
        EC
    }
}
