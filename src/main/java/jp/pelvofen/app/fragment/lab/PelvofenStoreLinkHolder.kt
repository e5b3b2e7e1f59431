/*
 * Shows a rounded button that opens the store page. On tap it loads the logged-in user's salons,
 * sends an analytics event, and opens either a salon-specific store URL or the general one.
 */
package jp.pelvofen.app.fragment.lab

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowNbStoreLinkBinding

class PelvofenStoreLinkHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<PelvofenStoreLink, RowNbStoreLinkBinding, LabArticleListFragment>(
        binding = RowNbStoreLinkBinding.inflate(inflater, viewGroup, false)
    ) {

    init {

        binding.btnLink.editAppearance {
            editCorner(12, R.color.yellow_500)
        }

        // The click listener is set inside the registered block, so the bound data is ignored and
        // only the listener matters.
        register(binding.btnLink) { view, _ ->
            view.view.setOnClickListener {
                // With no logged-in user or no salons the general store URL is used; otherwise
                // only the first salon counts, so salon id 42 gives ServerUrl.url + "sa/42/ec/"
                // plus tracking parameters.
                launch({ PelvofenSession.getLoginUser()?.salons }) { salons ->
                    FirebaseManager.Event.TAP_LAB_COMMERCE_STORE_LINK.send()
                    // Opened through the parent fragment's homeActivity, after the event is sent.
                    parent.homeActivity.openExternallyWithToken(
                        if (!salons.isNullOrEmpty())
                            "${ServerUrl.url}sa/${salons.first().id}/ec/?utm_source=menu&utm_medium=App&utm_campaign=sa_store"
                        else
                            "${ServerUrl.url}store/?utm_source=menu&utm_medium=App"
                    )
                }
            }
        }
    }

    companion object: HolderFactory<PelvofenStoreLinkHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            PelvofenStoreLinkHolder(viewGroup, inflater)
    }

}
