/*
 * A marker item with no data, bound by SalonSearchOtherSectionHolder.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

class SalonSearchOtherSection
