/*
 * Plain data for one award row, which AwardItemHolder binds.
 */
package jp.pelvofen.app.view.salon

import androidx.annotation.DrawableRes

class AwardItem(val year: Int, @DrawableRes val iconId: Int, val iconSize: Int)
