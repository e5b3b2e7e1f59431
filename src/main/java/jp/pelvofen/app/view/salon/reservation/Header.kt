/*
 * Holds the drawable resource id of a reservation header banner image.
 */
package jp.pelvofen.app.view.salon.reservation

import androidx.annotation.DrawableRes

class Header(@DrawableRes val imageResource: Int)
