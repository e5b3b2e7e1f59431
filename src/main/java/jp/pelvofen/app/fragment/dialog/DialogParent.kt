package jp.pelvofen.app.fragment.dialog

import androidx.fragment.app.FragmentManager
import jp.pelvofen.app.util.BackgroundStateDelegate

/**
 * Implemented by hosts that open dialogs, supplying their fragment manager and background state.
 */
interface DialogParent {

    /**
     * Returns the background state delegate for dialogs.
     */
    fun getBackgroundStateForDialog(): BackgroundStateDelegate

    /**
     * Returns the [FragmentManager] for dialogs.
     */
    fun getFragmentManagerForDialog(): FragmentManager
}
