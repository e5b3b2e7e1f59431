/*
 * Model for a section header row: a title and a drawable icon.
 */
package jp.pelvofen.app.view.salon.search

import androidx.annotation.DrawableRes

class OtherSection(val title: String, @DrawableRes val iconId: Int)
