/*
 * Collects MenuToggleItem entries into one ToggleItems list under a fixed title label.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

class MenuToggleItems : ToggleItems<MenuToggleItem>("対応メニュー") {

    override fun removeAt(index: Int): MenuToggleItem = super.removeAt(index)
}
