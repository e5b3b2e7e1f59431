package jp.pelvofen.app.model.album

/**
 * マイデザインアルバムの更新通知イベント
 */
class MyDesignAlbumsUpdateNotificationEvent
