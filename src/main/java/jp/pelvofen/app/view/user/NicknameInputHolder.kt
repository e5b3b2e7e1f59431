/*
 * Makes the nickname field a plain TextInputVerificationHolder, adding only the factory used to
 * create it.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.verification.TextInputVerificationHolder

class NicknameInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : TextInputVerificationHolder(viewGroup, inflater) {
    companion object : HolderFactory<NicknameInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = NicknameInputHolder(viewGroup, inflater)
    }
}
