/*
 * Reads the ConnectivityManager's active network info and reduces it to a two-value State;
 * isNetworkAvailable turns that into a Boolean.
 */
package jp.pelvofen.app.api

import android.content.Context
import android.net.ConnectivityManager

/**
 * ネットワークセッティング状況を管理
 */
object NetworkUtils {

    enum class State(val value: Int) {
        NETWORK_NOT_FOUND(-1),
        NETWORK_AVAILABLE(1)
    }

    fun state(ctx: Context): State {
        // If the connectivity service is missing or of another type, the result is
        // NETWORK_NOT_FOUND.
        val connMgr: ConnectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return State.NETWORK_NOT_FOUND

        // Having no active network, or one that is not connected, also falls through to
        // NETWORK_NOT_FOUND.
        connMgr.activeNetworkInfo?.let {
            if (it.isConnected) {
                return State.NETWORK_AVAILABLE
            }
        }
        return State.NETWORK_NOT_FOUND
    }

    /**
     * 接続確認
     */
    fun isNetworkAvailable(ctx: Context): Boolean = state(ctx) == State.NETWORK_AVAILABLE
}
