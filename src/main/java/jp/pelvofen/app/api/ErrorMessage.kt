package jp.pelvofen.app.api

/**
 * エラーコードとメッセージの組
 */
class ErrorMessage(val code: String, val message: String)
