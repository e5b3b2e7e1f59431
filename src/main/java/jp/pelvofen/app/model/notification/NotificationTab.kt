package jp.pelvofen.app.model.notification

/**
 * お知らせ画面のタブ. The order is the page order, and NBPrefs keys the last read ids by ordinal.
 */
enum class NotificationTab(val title: String) {
    PELVOFEN("お知らせ"),
    TO_YOU_MESSAGE("あなた宛て"),
    IMPORTANT("重要"),
    TO_SALON("サロンから");
}
