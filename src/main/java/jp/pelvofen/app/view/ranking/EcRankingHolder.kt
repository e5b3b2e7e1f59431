/*
 * Binds one e-commerce ranking row: image, category and brand, name, price, points and discount.
 * The price, points and discount values are fetched asynchronously through launch. Each of these
 * views stays hidden until its result arrives. A nested holder draws the rank number from the
 * item's index. Tapping the row fetches the item URL and then opens it externally.
 */
package jp.pelvofen.app.view.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.ranking.EcRankingFragment
import jp.pelvofen.app.model.ranking.EcRankingItem
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowRankingEcBinding
import kotlin.math.round

class EcRankingHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<EcRankingItem, RowRankingEcBinding, EcRankingFragment>(RowRankingEcBinding.inflate(inflater, viewGroup, false)) {

    private val numberHolder = RankingNumberHolder(binding.includeRankingNumber)

    init {
        register(binding.img) {
            view.set(it.v.images.firstOrNull(), NBImage.Size._480.width, this@EcRankingHolder) { image ->
                image.get_w_Url(width = windowWidth / 2)
            }
        }
        register(binding.txtCategoryBrand) { item ->
            view.text = item.v.brand?.let { item.v.category.name + " / " + it.name } ?: item.v.category.name
        }
        register(binding.txtName) {
            view.text = it.v.name
        }
        // The price view and the not-available label both start hidden on each bind. Once the
        // price arrives, an empty price leaves the holder Gone, and the not-available label is
        // then shown in its place.
        register(binding.txtPrice) {
            view.gone()
            binding.txtNotAvailable.gone()

            launch({
                Intermediary.ForEc.getPrice(it.v, false)
            }) { price ->
                view.text = price
                setVisible(price.isNotEmpty())
                if (state == BinderState.Gone) {
                    binding.txtNotAvailable.visible()
                }
            }
        }
        // The text appears only when both the return rate and the earned points are above zero.
        // Otherwise the view stays hidden.
        register(binding.txtPoint) {
            view.gone()
            launch({
                Intermediary.ForEc.getPointReturnRate(it.v).run {
                    Pair(this, Intermediary.ForEc.getPointsEarned(it.v, this))
                }
            }) { point ->
                if ((point.first > 0) && (point.second > 0)) {
                    view.visible()
                    view.text = String.format(
                        "%dpt(%s%%)",
                        point.second,
                        ViewUtil.formatNotDisplayZerosAfterDecimalPoint(point.first.toString())
                    )
                }
            }
        }
        register(binding.txtDiscountRate) {
            view.gone()
            launch({
                Intermediary.ForEc.getDiscountRate(it.v)
            }) { rate ->
                val discountRateString = (round(10000 * rate) / 100).toString()
                if (rate > 0) {
                    view.visible()
                    view.text = "SALE(" + ViewUtil.formatNotDisplayZerosAfterDecimalPoint(discountRateString) + "%OFF)"
                } else {
                    view.gone()
                }
            }
        }
        // The label starts hidden and is shown only by the price binding.
        binding.txtNotAvailable.gone()
    }

    /**
     * The row height follows the image height. For example, size 200 gives a 200 image and a row
     * height of (200 * 1.56) = 312.
     */
    fun init(size: Int) {
        binding.img.layoutParams.height = size
        itemView.layoutParams.height = (size * 1.56f).toInt()
    }

    /**
     * The nested rank-number holder is refreshed along with the row, using the item's index.
     */
    override fun notifyItemChanged(model: EcRankingItem) {
        super.notifyItemChanged(model)
        numberHolder.notifyItemChanged(RankingNumber(model.index))
    }

    /**
     * The URL is resolved asynchronously. It is opened only after it arrives, through the host
     * activity.
     */
    override fun onHolderClick(model: EcRankingItem) {
        launch({
            Intermediary.ForEc.getUrl(model.v)
        }) {
            parent.homeActivity.openExternallyWithToken(it, true)
        }
    }

    companion object : HolderFactory<EcRankingHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = EcRankingHolder(viewGroup, inflater)
    }
}
