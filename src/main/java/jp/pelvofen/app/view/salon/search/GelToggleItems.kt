/*
 * Groups gel toggle items under a fixed Japanese section label.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.ToggleItems

class GelToggleItems: ToggleItems<GelToggleItem>(
    "使用ジェル"
)
