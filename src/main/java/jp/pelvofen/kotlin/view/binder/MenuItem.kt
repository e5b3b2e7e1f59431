/*
 * Data for one menu entry: icon, title, enabled flag and a Kind that names the entry; the class is
 * open, so it can be subclassed.
 */
package jp.pelvofen.kotlin.view.binder

open class MenuItem(val icon: Int, val title: String, val kind: Kind, val enabled: Boolean) {
    enum class Kind { ReservationHistory, Message, LikedDesign, BookmarkSalon, BookmarkArticle,
        NailAlbum, Nailnotes, UploadDesign, PostedDesign, Trend,
        Recipe, Event, Jobs, SearchUser,
        FromManagement, MySalons, SalonManagement, PostSalon,
        PlatinumPlan }
}
