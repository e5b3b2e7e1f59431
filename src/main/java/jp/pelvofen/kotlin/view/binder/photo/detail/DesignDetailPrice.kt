/*
 * Carries a price amount as an Int for DesignDetailPriceHolder to format.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

class DesignDetailPrice(val value: Int)
