/*
 * Gets one-shot network-provider location fixes through a shared singleton, with a cache and a
 * permission flow for fragments. get answers from the cached Location when allowed. Otherwise it
 * runs a SingleRequest whose reload registers a listener, and that listener unregisters itself on
 * the first fix or when the provider is lost. The listener list and the cache are guarded by the
 * manager's own monitor, which get, the listener callbacks and release all share. The companion
 * builds a permission launcher whose handler checks provider state and grants, then either fetches
 * a location or sends the user to system settings.
 */
package jp.pelvofen.app.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback

class NBLocationManager private constructor() : RequestCancelable by RequestCancelEntity() {

    /**
     * Gives no-op defaults for the status and provider callbacks, so an implementation needs only
     * onLocationChanged; the listener inside task still overrides onProviderDisabled.
     */
    interface NBLocationListener : LocationListener {
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
        override fun onProviderEnabled(provider: String) = Unit
        override fun onProviderDisabled(provider: String) = Unit
    }

    /**
     * Null when the system service is not a LocationManager; get then shows an error toast and
     * returns, and networkProviderEnabled reports false.
     */
    private val manager = Pelvofen.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    private val listeners = mutableListOf<NBLocationListener>()
    /**
     * The reload performs a single fetch; get attaches the success and failure handlers on each
     * call, and release cancels the request through onCancel.
     */
    private val task: SingleRequest<Location> = SingleRequest(
            reloadable = object : SingleRequestReloadable<Location> {
                override fun reload(callback: ResultCallback<Location>) {
                    // get returns before execute when manager is null, so reload does not reach
                    // this throw through get.
                    val manager = this@NBLocationManager.manager
                            ?: throw AssertionError("manager is null.")
                    // One-shot listener: each path that ends the request removes it from both the
                    // system and listeners before notifying.
                    val listener: NBLocationListener = object : NBLocationListener {
                        override fun onLocationChanged(location: Location) {
                            // Shares the lock with get and release, so release never iterates
                            // listeners mid-removal; the callback is notified only after the lock
                            // is released.
                            synchronized(this@NBLocationManager) {
                                manager.removeUpdates(this)
                                listeners.remove(this)
                                cache = location
                            }
                            callback.notifySuccess(location)
                        }

                        override fun onProviderDisabled(provider: String) {
                            // Disabling the provider fails the request and unregisters this
                            // listener.
                            synchronized(this@NBLocationManager) {
                                manager.removeUpdates(this)
                                listeners.remove(this)
                            }
                            callback.notifyFailure(ResponseError.networkProviderError())
                        }
                    }
                    // Added to listeners before updates are requested, so release can unregister
                    // it even if no fix ever arrives.
                    synchronized(this@NBLocationManager) {
                        listeners.add(listener)
                    }
                    // Minimum interval 1000 ms and minimum distance 50 m; only the first update
                    // matters because the listener removes itself on it.
                    manager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            1000,
                            50f,
                            listener
                    )
                }
            },
            cancelable = this
    )

    /**
     * Last fix written by the listener, read by get and hasCache, and cleared by release.
     */
    private var cache: Location? = null

    val hasCache: Boolean
        get() = cache != null

    /**
     * True only when fine and coarse are both granted; coarse alone yields false.
     */
    val permissionGranted: Boolean
        get() {
            val isGrantedFineLocation = ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val isGrantedCoarseLocation = ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            return isGrantedFineLocation && isGrantedCoarseLocation
        }

    val networkProviderEnabled: Boolean
        get() {
            return manager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
        }

    /**
     * Example: with a cached fix and cacheEnabled true, the callback gets the cached value at once
     * and no request runs; with cacheEnabled false the cache is skipped and a new fix replaces it
     * on success.
     */
    fun get(callback: NBLocationManagerCallback, cacheEnabled: Boolean = true) {
        synchronized(this@NBLocationManager) {
            // The first run maps the cache to null when caching is off, so the second run, which
            // notifies and returns from get, runs only for an enabled, non-null cache.
            cache?.run { if (cacheEnabled) this else null }?.run {
                callback.notifySuccess(this)
                return@get
            }
        }
        if (manager == null) {
            AppToast.instance().error("現在地を取得できません")
            return
        }
        task.success {
            callback.notifySuccess(it)
        }.failure {
            // Falls back to networkProviderError when the failure has no response; invalid runs
            // first, then the toast, then notifyFailure.
            val error = it.response ?: ResponseError.networkProviderError()
            callback.invalid()
            AppToast.instance().error(error.message)
            callback.notifyFailure(error)
        }.execute()
    }

    /**
     * Unregisters every pending listener, cancels the request and drops the cache, so the next get
     * starts a new fetch.
     */
    fun release() {
        synchronized(this@NBLocationManager) {
            for (listener in listeners) {
                manager?.removeUpdates(listener)
            }
            listeners.clear()
            task.onCancel()
            cache = null
        }
    }

    companion object {
        private var instance: NBLocationManager? = null

        /**
         * Created on first call and reused after that; release empties its state but keeps the
         * instance.
         */
        fun instance(): NBLocationManager {
            return instance ?: NBLocationManager().also { instance = it }
        }

        /**
         * Register this while setting up the fragment, because the AndroidX result API requires
         * registration before the fragment starts; launch it with requestPermission. The handler
         * checks in this order: provider off, both granted, coarse only, then the remaining denial
         * cases.
         */
        fun getPermissionRequest(fragment: HomeChildFragment<*, *>,
                                 callback: ResultCallback<Location>
        ): ActivityResultLauncher<Array<String>> = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // A permission missing from the result map counts as not granted.
            val isGrantedFineLocation = it[Manifest.permission.ACCESS_FINE_LOCATION] ?: false
            val isGrantedCoarseLocation = it[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false
            // Checked before the grants: with the network provider off, the location-settings
            // dialog appears even if both permissions were just granted.
            if (!instance().networkProviderEnabled) {
                // this case -> not allowed "位置情報"
                fragment.hideLoading()
                fragment.post {
                    ConfirmationDialog.show(
                            title = "位置情報へアクセスできません",
                            message = "位置情報へアクセスできませんでした\n設定画面を開いて「位置情報を使用」を ON にしてください。",
                            negativeText = "設定画面を開かない",
                            positiveText = "設定画面を開く",
                            cancelable = false,
                            parent = fragment.homeActivity
                    ).setPositiveCallback {
                        fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                }
                return@registerForActivityResult
            }
            if (isGrantedFineLocation && isGrantedCoarseLocation) {
                // this case -> allowed "位置情報"
                fragment.showLoading("位置情報を取得中…")
                // finish hides the loading indicator shown just above; results are passed through
                // to the caller's callback.
                instance().get(object : NBLocationManagerCallback(fragment) {
                    override fun success(response: Location) {
                        callback.notifySuccess(response)
                    }

                    override fun failure(error: ResponseError) {
                        callback.notifyFailure(error)
                    }

                    override fun finish() {
                        fragment.hideLoading()
                    }
                })
                return@registerForActivityResult
            }
            // Example: fine denied and coarse granted lands here, which opens this app's details
            // settings rather than location settings.
            if (!isGrantedFineLocation && isGrantedCoarseLocation) {
                // this case -> not allowed "正確な位置情報"
                fragment.hideLoading()
                fragment.post {
                    ConfirmationDialog.show(
                            title = "正確な位置情報への権限がありません",
                            message = "正確な位置情報へのアクセスが制限されています。\n設定画面を開いて「正確な位置情報を使用」を ON にしてください。",
                            negativeText = "設定画面を開かない",
                            positiveText = "設定画面を開く",
                            cancelable = false,
                            parent = fragment.homeActivity
                    ).setPositiveCallback {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${Pelvofen.context.packageName}"))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        fragment.startActivity(intent)
                    }
                }
                return@registerForActivityResult
            }
            // this case -> not allowed "位置情報"
            fragment.hideLoading()
            // Reached when coarse is denied. If fine is granted or a rationale should be shown,
            // only a toast and a failure are issued; otherwise the dialog below runs.
            val selfPermission = ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.ACCESS_FINE_LOCATION)
            val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(fragment.homeActivity, Manifest.permission.ACCESS_FINE_LOCATION)
            if (selfPermission == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale) {
                AppToast.instance().error("正確な位置情報にアクセスできませんでした")
                callback.notifyFailure(ResponseError.networkProviderError())
                return@registerForActivityResult
            }
            fragment.post {
                // request blocked by user settings -> unable show dialog
                ConfirmationDialog.show(
                        title = "位置情報への権限がありません",
                        message = "位置情報へのアクセスが制限されています。\n設定画面を開いて権限を付与してください。",
                        negativeText = "権限を付与しない",
                        positiveText = "権限を付与する",
                        cancelable = false,
                        parent = fragment.homeActivity
                ).setPositiveCallback {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${Pelvofen.context.packageName}"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    fragment.startActivity(intent)
                }
            }
        }

        /**
         * Requests fine and coarse together; the result reaches the handler built by
         * getPermissionRequest for this launcher.
         */
        fun requestPermission(activityResultLauncher: ActivityResultLauncher<Array<String>>) {
            activityResultLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }
}
