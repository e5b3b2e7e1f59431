/*
 * Reuses SimpleSalonHolder for the favourite-salon list on a profile and changes only two
 * settings. Bookmarking is reported as disabled, and moves to salon detail carry the
 * SalonDetailFromProfile event.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.salon.SimpleSalonHolder

/**
 * プロフィール詳細のお気に入りサロンリスト
 */
class ProfileDetailSalonHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : SimpleSalonHolder<ProfileFragment>(viewGroup, inflater) {

    /**
     * Always true for this list, whatever the salon.
     */
    override val disabledBookmark: Boolean
        get() = true

    override val moveEventForSalonDetail: FirebaseManager.Event
        get() = FirebaseManager.Event.SalonDetailFromProfile

    /**
     * The adapter calls this factory to build each row.
     */
    companion object : HolderFactory<ProfileDetailSalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProfileDetailSalonHolder {
            return ProfileDetailSalonHolder(viewGroup, inflater)
        }
    }
}
