package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.ToggleItems

/**
 * メニューカテゴリのトグルアイテム一覧
 */
class MenuToggleItems : ToggleItems<MenuToggleItem>("対応メニュー")
