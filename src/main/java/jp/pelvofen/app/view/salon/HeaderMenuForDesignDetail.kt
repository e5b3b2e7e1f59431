/*
 * Wraps a SimpleSalonHolderItem so the design detail menu header row has its own model type.
 */
package jp.pelvofen.app.view.salon

@Suppress("unused")
class HeaderMenuForDesignDetail(val value: SimpleSalonHolderItem)
