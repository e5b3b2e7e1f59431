package jp.pelvofen.app.view.instagram

import android.graphics.Bitmap

/**
 * The design image drawn into the share picture of a design detail.
 */
class DesignDetailItem(val bitmap: Bitmap)
