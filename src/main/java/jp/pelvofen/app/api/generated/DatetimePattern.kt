package jp.pelvofen.app.api.generated

/**
 * 予約可能日時のパターン。サーバから受け取ったJSONオブジェクトを文字列のまま持つ
 */
class DatetimePattern(val value: String)
