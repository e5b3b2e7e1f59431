/*
 * Result callback for an upload that yields an UploadProperty, with a separate hook for a denied
 * permission.
 */
package jp.pelvofen.kotlin.model.photo.upload

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.util.HeartbeatSensible

abstract class UploadModelResultCallback(heartbeatSensible:HeartbeatSensible) : ResultCallback<UploadProperty>(heartbeatSensible)
{
    abstract fun onPermissionDenied()
}
