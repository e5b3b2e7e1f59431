/*
 * Adapts BitmapWritableModel to Reloadable. reload maps a written Uri to callback.notifySuccess,
 * and maps failure or permission denial to notifyFailure, showing an error toast on denial. It
 * then writes from whichever of view or url was given.
 */
package jp.pelvofen.kotlin.model.common

import android.net.Uri
import android.view.View
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.HandlerToAudible

class BitmapWritableModelWrapper
(
    val model: BitmapWritableModel,
    val view: View? = null,
    val url: String? = null,
    val handler: HandlerToAudible
)
  : Reloadable
{
  override fun reload(callback: AbstractCallback) {
    val bitmapCallback = object : BitmapWritableResultCallback(handler) {
      override fun permissionDenied() {
        handler.post {
          AppToast.instance().error("ストレージにアクセスする権限がありません\n端末の設定画面からネイルブックへのストレージアクセス権限を付与してください")
        }
        callback.notifyFailure()
      }

      override fun success(response: Uri) {
        callback.notifySuccess()
      }

      override fun failure() {
        callback.notifyFailure()
      }
    }
    // Exactly one of view or url must be given.
    if ((view != null && url != null) || (view == null && url == null)) {
      throw AssertionError("illegal operation.")
    }
    // At most one of these two writes runs, because the check above rejects both-set and
    // neither-set.
    if (view != null) model.write(view, bitmapCallback)
    if (url != null) model.write(url, bitmapCallback)
  }
}
