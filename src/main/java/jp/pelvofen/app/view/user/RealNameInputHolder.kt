/*
 * Holder for the real-name input row. It adds nothing to TextInputVerificationHolder except its
 * own type and a companion HolderFactory that builds it from a parent and inflater.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.verification.TextInputVerificationHolder

class RealNameInputHolder(
    viewGroup: ViewGroup, inflater: LayoutInflater
) : TextInputVerificationHolder(viewGroup, inflater) {

    companion object : HolderFactory<RealNameInputHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            RealNameInputHolder(viewGroup, inflater)

    }

}
