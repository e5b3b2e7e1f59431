/*
 * Reports whether the device has a connected active network through ConnectivityManager. A missing
 * service, no active network or a disconnected one all give NETWORK_NOT_FOUND.
 */
package jp.pelvofen.kotlin.api

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    enum class State(val value: Int) {
        NETWORK_NOT_FOUND(-1),
        NETWORK_AVAILABLE(1)
    }

    fun state(ctx: Context): State {
        return (ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                .let { service -> service?.activeNetworkInfo?.takeIf { it.isConnected } }
                .let { active ->
                    active?.let { State.NETWORK_AVAILABLE } ?: State.NETWORK_NOT_FOUND
                }
    }

    fun isNetworkAvailable(ctx: Context): Boolean {
        return state(ctx) == State.NETWORK_AVAILABLE
    }
}
