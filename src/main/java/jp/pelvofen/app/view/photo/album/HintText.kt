/*
 * One hint row: text, optional icon resource, optional click handler.
 */
package jp.pelvofen.app.view.photo.album

import android.view.View

class HintText(val test: String, val iconId: Int? = null, val onClickListener: View.OnClickListener? = null)
