/*
 * Builds a typed holder from a parent ViewGroup and an inflater.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup

interface HolderFactory<Holder: NBHolder<*, *, *>> {
    fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): Holder
}
