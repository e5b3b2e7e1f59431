/*
 * Fetches the device location from the network provider through one lazily created shared
 * instance. get hands back the cached fix when the caller allows it; otherwise it runs the task,
 * whose reload checks coarse-location permission and registers a one-shot listener. That listener
 * stores the first fix in cache. Both the listener and release change listeners and cache while
 * holding the instance lock, so release can unregister any listener that is still pending.
 */
package jp.pelvofen.kotlin.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.common.ResultCallback

class NBLocationManager private constructor() {
  private val manager: LocationManager? = Pelvofen.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
  internal val listeners = mutableListOf<NBLocationManager.NBLocationListener>()

  internal interface NBLocationListener : LocationListener {
    override fun onProviderDisabled(provider: String) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
  }

  /**
   * Reload fails with INVALID_ERROR when coarse-location permission is missing; otherwise it
   * resolves once, on the first location or when the provider is disabled.
   */
  private val task = SingleRequest(reloadable = object : SingleRequestReloadable<Location> {
    override fun reload(callback: ResultCallback<Location>) {
      val manager = manager ?: throw AssertionError("manager is null.")
      if (ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        callback.notifyFailure(ResponseError(INVALID_ERROR))
      } else {
        // One-shot listener: unregisters itself and caches the first location it receives
        val listener = object : NBLocationListener {
          override fun onLocationChanged(location: Location) {
            // Unregistering under the instance lock keeps this from racing release over listeners;
            // the callback is notified only after the lock is dropped.
            synchronized(this@NBLocationManager) {
              manager.removeUpdates(this)
              listeners.remove(this)
              cache = location
            }
            callback.notifySuccess(location)
          }

          override fun onProviderDisabled(provider: String) {
            synchronized(this@NBLocationManager) {
              manager.removeUpdates(this)
              listeners.remove(this)
            }
            callback.notifyFailure(ResponseError(INVALID_ERROR))
          }
        }
        synchronized(this@NBLocationManager) {
          listeners.add(listener)
        }
        // Requests updates at least 1000 ms and 50 m apart, though the listener unregisters itself
        // after the first one.
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 50f, listener)
      }
    }
  })

  internal var cache: Location? = null
  val hasCache: Boolean get() = cache != null
  val isRequesting: Boolean get() = task.isRequesting

  companion object {
    const val INVALID_ERROR = 100
    private var instance: NBLocationManager? = null
    fun instance(): NBLocationManager = instance ?: NBLocationManager().apply { instance = this }
  }

  fun getPermissionGranted(): Boolean {
    return ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
  }

  val networkProviderEnabled: Boolean get() {
    return manager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
  }

  private fun showErrorMessage() {
    AppToast.instance().error("現在地を取得するには、位置情報へのアクセス権限が必要です")
  }

  fun get(callback: NBLocationManagerCallback, cacheEnabled: Boolean = false) {
    synchronized(this) {
      // With the default cacheEnabled false, takeIf yields null and the stored fix is skipped.
      val cache = cache?.takeIf { cacheEnabled }
      if (cache != null) {
        callback.notifySuccess(cache)
        return
      }
    }

    // With no LocationManager only a toast is shown, and the callback receives neither success nor
    // failure.
    if (manager == null) {
      AppToast.instance().error("現在地を取得できません")
      return
    }

    if (networkProviderEnabled) {
      task.apply {
        success { location -> callback.notifySuccess(location) }
        failure {
          showErrorMessage()
          callback.invalid()
          callback.notifyFailure() }
      }.execute()
    } else {
      // A disabled network provider takes the same path as a failed task: error toast, invalid(),
      // then notifyFailure().
      showErrorMessage()
      callback.invalid()
      callback.notifyFailure()
    }
  }

  /**
   * Unregisters every pending listener, cancels the task and drops the cache, so the next get has
   * to fetch a fresh fix.
   */
  fun release() {
    synchronized(this) {
      listeners.forEach {
        manager?.removeUpdates(it) ?: return@forEach
      }

      listeners.clear()
      task.cancel()
      cache = null
    }
  }
}
