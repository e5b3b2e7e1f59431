package jp.pelvofen.kotlin.view.adapter.binder

/**
 * プログレス行データ
 */
open class ProgressItem
