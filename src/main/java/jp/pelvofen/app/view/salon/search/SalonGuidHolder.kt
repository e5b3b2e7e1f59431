/*
 * Shows a fixed guide banner in a row. The SalonGuid model has no data, so the register block
 * always sets the same drawable and click listener. A tap logs an analytics event and then posts
 * an in-app path to the home activity.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowBannerBinding

class SalonGuidHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<SalonGuid, RowBannerBinding, SalonSearchFragment>(RowBannerBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<SalonGuidHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonGuidHolder(viewGroup, inflater)
    }

    init {
        register(binding.imgBanner) {
            view.setActualImageResource(R.drawable.ic_salon_guid)
            view.setOnClickListener {
                FirebaseManager.Event.send(FirebaseManager.Event.ActionTapSearchSalonTopBnr)
                // The path is a constant string, not taken from the model, so every banner tap
                // opens the same destination.
                HomeActivity.postScheme(parent.homeActivity, "/article/84")
            }
        }
    }
}
