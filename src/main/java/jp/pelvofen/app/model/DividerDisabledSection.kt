/*
 * Open Section subtype defaulting to an empty description and a white background; it passes
 * description after bgColor to Section.
 */
package jp.pelvofen.app.model

import android.graphics.Color

open class DividerDisabledSection(
    title: String,
    description: String = "",
    bgColor: Int = Color.WHITE,
    leftIcon: SectionIcon? = null,
    buttonAction: ButtonAction? = null,
) :
	Section(title, bgColor, description, leftIcon, buttonAction)
