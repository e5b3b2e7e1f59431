package jp.pelvofen.kotlin.view.adapter.binder.photo.search

/**
 * ネイルデザイン検索の UI模型
 */
class DesignSearchUIItem
