/*
 * Row holder for the price field; all binding comes from TextInputVerificationHolder, and this
 * class only adds its factory.
 */
package jp.pelvofen.app.view.photo.nailnote

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.verification.TextInputVerificationHolder

class PriceInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : TextInputVerificationHolder(viewGroup, inflater) {
    /**
     * Factory that builds the holder from the parent group and inflater.
     */
    companion object : HolderFactory<PriceInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            PriceInputHolder(viewGroup, inflater)
    }
}
