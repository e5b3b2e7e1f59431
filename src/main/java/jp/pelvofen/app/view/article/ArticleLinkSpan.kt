/*
 * Clickable span that draws its text underlined in the given color, without calling the default
 * styling, and runs the supplied callback when tapped.
 */
package jp.pelvofen.app.view.article

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class ArticleLinkSpan(
  val color: Int,
  val clickCallback: () -> Unit
) : ClickableSpan() {

  override fun updateDrawState(ds: TextPaint) {
    ds.color = color
    ds.isUnderlineText = true
  }

  override fun onClick(widget: View) {
    clickCallback.invoke()
  }
}
