/*
 * Ranking row that shows the rank number and the user icon and name for a DesignRanking. It hands
 * photo and like binding to an inner DesignHolder that shares the same binding. An entry whose
 * item is null is drawn as removed: the row is not clickable, the like area is hidden, the photo
 * shows a placeholder and the name falls back to fixed text. onDestroy, notifyItemChanged and
 * onHolderClick all forward to the inner holder.
 */
package jp.pelvofen.app.view.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.ranking.DesignRankingFragment
import jp.pelvofen.app.model.ranking.DesignRanking
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.ranking.RankingNumber
import jp.pelvofen.app.view.ranking.RankingNumberHolder
import jp.pelvofen.databinding.RowRankDesignBinding

class DesignRankingHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<DesignRanking, RowRankDesignBinding, DesignRankingFragment>(RowRankDesignBinding.inflate(inflater, viewGroup, false)) {

    /**
     * Shares this row's binding; its binders exist only after init(size) runs.
     */
    private val designHolder = Holder()
    private val numberHolder: RankingNumberHolder = RankingNumberHolder(binding.includeRankingNumber)

    init {
        register(binding.imgRankUserIcon) { view.set(it.item?.value?.user?.icon, NBImage.Size._480.width, this@DesignRankingHolder, { image -> image.get_q85_Url(NBImage.Size._480) }) }
        // Any null along the item, value or user chain shows the fixed label instead of a name.
        register(binding.txtRankUserName) { view.text = it.item?.value?.user?.displayName ?: "削除されました" }
    }

    fun init(size: Int) {
        // The inner holder takes the outer holder's parentTraceable as it is at this call.
        designHolder.parentTraceable = parentTraceable
        designHolder.init(size)
    }

    override fun onDestroy() {
        super.onDestroy()
        designHolder.onDestroy()
    }

    override fun notifyItemChanged(model: DesignRanking) {
        super.notifyItemChanged(model)
        val photo = model.item
        numberHolder.notifyItemChanged(RankingNumber(model.rank.number))
        // A null item makes the row non-clickable and non-focusable and hides the like layout; a
        // non-null item reverses all three.
        itemView.isClickable = (photo != null)
        itemView.isFocusable = (photo != null)
        binding.layoutLike.visibility = ViewUtil.getVisible(photo != null)

        if (photo != null) {
            designHolder.notifyItemChanged(photo)
        } else {
            // The inner holder stops watching the likes of the photo it showed before.
            PelvofenSession.instance { designHolder.releaseNBSessionObserver(it) }
            // Clearing the listeners and image keeps a recycled row from showing or reacting to
            // the previous photo; the placeholder then shows the no-image drawable.
            binding.ivPhoto.setOnClickListener(null)
            binding.ivPhoto.setOnLongClickListener(null)
            binding.ivPhoto.setImageURI(null as String?)
            binding.ivPhoto.hierarchy.setPlaceholderImage(R.drawable.ic_photo_no_image)
        }
    }

    /**
     * Rows without an item ignore taps, which matches their non-clickable state.
     */
    override fun onHolderClick(model: DesignRanking) {
        model.item?.let {
            designHolder.onHolderClick(it)
        }
    }

    /**
     * Reuses the outer binding, so its like and photo binders write into the same views as the
     * ranking binders.
     */
    private inner class Holder : DesignHolder<RowRankDesignBinding, DesignRankingFragment>(this@DesignRankingHolder.binding) {

        /**
         * The bundle comes from the ranking fragment's timeline model.
         */
        override val timelineBundle: Bundle
            get() = parent.model.timelineModel.bundle

        override val snackBarTargetView: View
            get() = parent.refreshLayout

        fun init(viewSize: Int) {
            setViewSize(viewSize)
            register(binding.btnLike) { updateLikeButton(this, it) }.initializer { initLikeButton(this) }
            register(binding.txtLikeCount) { updateLikeCount(this, it) }
            register(binding.layoutLike) { updateLikeButtonLayout(this, it, binding.btnLike) }
            register(binding.ivPhoto) { updateImage(this, it) }.initializer { initImage(this) }
        }
    }

    companion object : HolderFactory<DesignRankingHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignRankingHolder {
            return DesignRankingHolder(viewGroup, inflater)
        }
    }
}
