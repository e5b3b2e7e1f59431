package jp.pelvofen.app.view.photo.search

import jp.pelvofen.app.model.common.ToggleItems

/**
 * A titled group of OtherCategoryItem toggles, with no behaviour beyond ToggleItems.
 */
class OtherCategoryItems(title : String) : ToggleItems<OtherCategoryItem>(title)
