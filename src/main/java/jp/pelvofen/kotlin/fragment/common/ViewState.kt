/*
 * Pairs a callback that saves state into a Bundle with one that restores it from a Bundle, which
 * may be null.
 */
package jp.pelvofen.kotlin.fragment.common

import android.os.Bundle

class ViewState(
  val onSaved: (outState: Bundle) -> Unit,
  val onRestore: (savedState: Bundle?) -> Unit
)
