/*
 * Wraps a Uri result callback so that success, failure and permission-denied notices are all
 * delivered through handler.post, with the handler's heartbeatSensible passed to the base class.
 */
package jp.pelvofen.app.model.common

import android.net.Uri
import jp.pelvofen.app.util.HandlerToAudible

abstract class BitmapWritableResultCallback : ResultCallback<Uri> {
  val handler: HandlerToAudible

  constructor(handler: HandlerToAudible) : super(handler.heartbeatSensible) {
    this.handler = handler
  }

  override fun notifySuccess(response: Uri) {
    handler.post { super.notifySuccess(response) }
  }

  override fun notifyFailure() {
    handler.post { super.notifyFailure() }
  }

  /**
   * Unlike success and failure, this path calls permissionDenied and then finish itself instead of
   * going through a base notify method.
   */
  fun notifyPermissionDenied() {
    handler.post {
      permissionDenied()
      finish()
    }
  }

  abstract fun permissionDenied()
}
