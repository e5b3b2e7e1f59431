/*
 * A keyword label whose click handler receives the keyword itself.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

class SalonSearchKeyword(val name: String, val onClick: (SalonSearchKeyword) -> Unit)
