/*
 * Binds a RecentDesign row in a salon screen's photo grid by wrapping an inner BasicDesignHolder
 * built on the same row binding. The inner holder reads its timeline bundle and snackbar target
 * from the owning SalonFragment. Call init with the row height before binding. Each
 * notifyItemChanged passes the outer parentTraceable to the inner holder, binds the outer row, and
 * then binds the row's photo through the inner holder.
 */
package jp.pelvofen.app.view.photo

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.detail.RecentDesign
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowBasePhotoGridBinding

import android.os.Bundle
import android.view.View

class RecentDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<RecentDesign, RowBasePhotoGridBinding, SalonFragment>(RowBasePhotoGridBinding.inflate(inflater, viewGroup, false)) {

    private val holder = object : BasicDesignHolder<SalonFragment>(binding) {
        override val timelineBundle: Bundle
            get() = parent.model.recentTimelineBundle

        override val snackBarTargetView: View?
            get() = parent.refreshLayout
    }

    fun init(holderHeight: Int) {
        holder.init(BasicDesignHolder.Type.Salon, holderHeight)
    }

    companion object : HolderFactory<RecentDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RecentDesignHolder {
            return RecentDesignHolder(viewGroup, inflater)
        }
    }

    override fun notifyItemChanged(model: RecentDesign) {
        // This is copied before every bind, so the inner holder always uses this row's current
        // parentTraceable value.
        holder.parentTraceable = parentTraceable
        super.notifyItemChanged(model)
        holder.notifyItemChanged(model.photo)
    }
}
