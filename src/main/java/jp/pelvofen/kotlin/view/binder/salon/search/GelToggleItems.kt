/*
 * A ToggleItems list of GelToggleItem entries with a fixed title string.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

class GelToggleItems : ToggleItems<GelToggleItem>("使用ジェル")
