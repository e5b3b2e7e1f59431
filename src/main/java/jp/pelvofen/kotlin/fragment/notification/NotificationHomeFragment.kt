/*
 * Home-screen fragment for notifications with a settable Int callback.
 */
package jp.pelvofen.kotlin.fragment.notification

import jp.pelvofen.kotlin.fragment.common.HomeFragment

class NotificationHomeFragment : HomeFragment() {
    var receivedSchemeCallback: (Int) -> Unit = {}
}
