package jp.pelvofen.app.fragment.notification

import jp.pelvofen.app.fragment.common.HomeFragment

class NotificationHomeFragment : HomeFragment() {

    /**
     * Defaults to a no-op so it can be called before anything is assigned.
     */
    var receivedSchemeCallback: (String, Int?, Int) -> Unit = { _, _, _ ->

    }

}
