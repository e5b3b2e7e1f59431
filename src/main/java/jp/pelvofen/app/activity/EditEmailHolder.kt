/*
 * Reuses TextInputVerificationHolder unchanged. Its companion implements HolderFactory so that
 * EditEmailFragment can register it for EmailInputItem rows, building one holder per parent view
 * and inflater.
 */
package jp.pelvofen.app.activity

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.verification.TextInputVerificationHolder

class EditEmailHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    TextInputVerificationHolder(viewGroup, inflater) {

    companion object : HolderFactory<EditEmailHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): EditEmailHolder {
            return EditEmailHolder(viewGroup, inflater)
        }
    }
}
