/*
 * Gives dialogs the FragmentManager and background state they need from their host.
 */
package jp.pelvofen.kotlin.fragment.dialog

import androidx.fragment.app.FragmentManager

import jp.pelvofen.kotlin.util.BackgroundStateDelegate

interface DialogParent {
    val fragmentManagerForDialog: FragmentManager
    val backgroundStateForDialog: BackgroundStateDelegate
}
