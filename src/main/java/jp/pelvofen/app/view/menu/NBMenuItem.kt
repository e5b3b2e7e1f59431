package jp.pelvofen.app.view.menu

class NBMenuItem(val title : String, val value: String, val kind : Kind) {
    /**
     * Picks what onHolderClick in NBMenuItemHolder opens for the row.
     */
    enum class Kind {
        AccountSetting,
        Notification,
        Timeline,
        Traffic,
        SupportPelvofen,
        UserGuide,
        SalonWorkGuide,
        Contact,
        Letter
    }
}
