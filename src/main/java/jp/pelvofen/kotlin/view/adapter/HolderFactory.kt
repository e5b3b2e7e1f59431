/*
 * Creates a new holder from the parent group and inflater.
 */
package jp.pelvofen.kotlin.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.view.binder.AbstractHolder

interface HolderFactory<Holder: AbstractHolder<*, *>> {
    fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): Holder
}
