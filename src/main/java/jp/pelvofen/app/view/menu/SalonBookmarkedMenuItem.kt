package jp.pelvofen.app.view.menu

import jp.pelvofen.R

/**
 * The bookmarked salons tile; its holder shows the bookmarked count as a badge. The enabled flag
 * picks the active or inactive icon.
 */
class SalonBookmarkedMenuItem(enabled: Boolean) : MenuItem(
    if (enabled) R.drawable.ic_active_menu_icon_salon_bookmark else R.drawable.ic_inactive_menu_icon_salon_bookmark,
    "お気に入りサロン",
    Kind.BookmarkSalon,
    enabled
)
