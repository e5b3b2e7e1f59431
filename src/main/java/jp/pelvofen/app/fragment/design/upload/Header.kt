/*
 * A section header item that shows the given title on a light gray surface color, with dividers
 * disabled.
 */
package jp.pelvofen.app.fragment.design.upload

import jp.pelvofen.R
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.SectionHeaderItem

class Header(title: String) : DividerDisabledSection(
    title,
    bgColor = ViewUtil.getColor(R.color.surface_light_gray)
), SectionHeaderItem
