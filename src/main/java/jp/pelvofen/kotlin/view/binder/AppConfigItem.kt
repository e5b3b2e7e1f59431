package jp.pelvofen.kotlin.view.binder

class AppConfigItem(val title : String, val value: String, val kind : Kind) {
    /**
     * Picks what onHolderClick in AppConfigItemHolder opens for the row.
     */
    enum class Kind {
        AccountSetting,
        Notification,
        Timeline,
        Traffic
    }
}
