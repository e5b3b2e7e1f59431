/*
 * Reuses TextInputVerificationHolder without changes, and its companion object is the
 * HolderFactory that generators call to build this row.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.verification.TextInputVerificationHolder

class TelInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : TextInputVerificationHolder(viewGroup, inflater) {
    companion object : HolderFactory<TelInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TelInputHolder {
            return TelInputHolder(viewGroup, inflater)
        }
    }
}
