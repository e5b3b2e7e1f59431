/*
 * Shows a titled group of recommended users, with the more button turned off. Each wrapped user
 * record is identified by its id, and the child rows are built by RecommendedUserHolder for user
 * records and by ProgressItemHolder for ProgressItem entries. The companion object is the factory
 * used to create this holder.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.WrapSnapItemsHolder

class RecommendedUsersHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : WrapSnapItemsHolder<ServicesRecordsUsersSimpleSimpleUserRecord, ProfileFragment>(viewGroup, inflater) {
    override val title: String = "おすすめユーザ"

    override val moreButtonEnabled: Boolean = false

    /**
     * The record's id is the element id, so two entries with the same user id count as the same
     * element.
     */
    override fun getElementId(element: Wrap<ServicesRecordsUsersSimpleSimpleUserRecord>): Number = element.value.id

    /**
     * Each model class is mapped to the companion factory that builds its row. Any other model
     * class gets no registered holder here.
     */
    override fun registerHolder(generator: RecyclerItemHolderGenerator<ProfileFragment>) {
        generator.register(ServicesRecordsUsersSimpleSimpleUserRecord::class.java, RecommendedUserHolder)
        generator.register(ProgressItem::class.java, ProgressItemHolder)
    }

    companion object: HolderFactory<RecommendedUsersHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RecommendedUsersHolder {
            return RecommendedUsersHolder(viewGroup, inflater)
        }
    }
}
