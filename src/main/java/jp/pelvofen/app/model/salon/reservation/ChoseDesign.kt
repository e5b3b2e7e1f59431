package jp.pelvofen.app.model.salon.reservation

/**
 * 予約確認で表示する選んだネイルデザインの画像.
 */
class ChoseDesign(val url: String)
