/*
 * Binds one entry of the salon ranking list and opens that salon's page on tap. A null item shows
 * the deleted-message view, hides the detail views and puts a placeholder in the icon. The rank
 * badge comes from an embedded RankingNumberHolder, which notifyItemChanged refreshes directly
 * instead of through register. The companion object lets list code build the holder from a parent
 * view group and an inflater.
 */
package jp.pelvofen.app.view.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.ranking.SalonRankingFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.ranking.SalonRanking
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowRankSalonBinding

class SalonRankingHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<SalonRanking, RowRankSalonBinding, SalonRankingFragment>(RowRankSalonBinding.inflate(inflater, viewGroup, false)) {

    /**
     * Factory used to create this holder from the parent view group and inflater.
     */
    companion object : HolderFactory<SalonRankingHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonRankingHolder {
            return SalonRankingHolder(viewGroup, inflater)
        }
    }

    /**
     * Wraps the included badge layout, so the badge is bound separately from this holder's
     * registered views.
     */
    private val numberHolder = RankingNumberHolder(binding.includeRankingNumber)

    init {
        register(binding.imgSalonIcon) {
            view.layoutParams.run {
                // The icon is a square a little under a third of the window width. For example, a
                // width of 1080 gives 1080 / 3.2 = 337.5, truncated to 337.
                width = (windowWidth / 3.2f).toInt()
                height = width
            }
            val image = it.item?.value?.image
            if (image == null) {
                // The image URI is cleared before the placeholder is set, so a recycled row does
                // not keep the previous salon's picture.
                view.setImageURI(null as String?)
                view.hierarchy.setPlaceholderImage(R.drawable.ic_no_image_salon)
            } else {
                // The icon loads the 960-size URL variant and is sized by that width.
                view.set(image, NBImage.Size._960.width, this@SalonRankingHolder) {
                    it.get_q85_Url(NBImage.Size._960)
                }
            }
        }
        register(binding.txtPrice) {
            view.text = it.item?.value?.budget?.rangeText ?: ""
            setVisible(it.item != null)
        }
        register(binding.txtRankStation) {
            val shop = it.item
            // When the item is null, the station text becomes "-" but the view is hidden anyway.
            setVisible(it.item != null)
            if (shop == null) {
                view.text = "-"
            } else {
                view.update(shop)
            }
        }
        register(binding.txtDeletedMessage) {
            setVisible(it.item == null)
        }
        register(binding.txtBooking) {
            setVisible(it.item != null)
            if (it.item != null) {
                view.update(it.item!!.value.booking)
            }
        }
        register(binding.txtName) {
            val name = it.item?.value?.name ?: ""
            view.text = name
            setVisible(it.item != null && name.isNotEmpty())
        }
        register(binding.txtHeadline) {
            // Line breaks are removed so the headline stays on one line. A headline that is empty
            // after this is hidden.
            val headline = it.item?.value?.headline?.replace("\n", "") ?: ""
            view.text = headline
            setVisible(it.item != null && headline.isNotEmpty())
        }
    }

    override fun notifyItemChanged(model: SalonRanking) {
        // The registered views are bound first, and then the badge is rebound from
        // model.rank.number.
        super.notifyItemChanged(model)
        numberHolder.notifyItemChanged(RankingNumber(model.rank.number))
    }

    override fun onHolderClick(model: SalonRanking) {
        // Nothing happens for a null item. Otherwise the parent must be a HomeChildFragment, and
        // the fragment tag joins the class name with the salon id.
        model.item?.value?.let { salon ->
            (parent as HomeChildFragment<*, *>).replaceFragment(SalonFragment::class.java, SalonFragment.arguments(salon.id), "SalonFragment.${salon.id}")
        }
    }

}
