/*
 * Binds one salon ranking row: the init block registers a binder per view id, each reading the
 * model's optional item to fill the icon, price, station, booking, name and headline. A null item
 * shows the deleted message, puts the placeholder in the icon and empties price, name and
 * headline. Tapping a row that has an item opens a salon screen in the parent home fragment.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.ranking.SalonRanking
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class SalonRankingHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractRankingHolder<SalonRanking>(inflater.inflate(R.layout.row_rank_salon, parent, false)) {

    override fun onBeforeHolderClick(model: SalonRanking) {
        // Nothing happens for a null item; the tag joins class name and id, e.g.
        // "SalonFragment.42", so each salon gets its own tag.
        model.item?.let { item ->
            parent<HomeChildFragment>().replaceFragment(SalonFragment::class.java, SalonFragment.arguments(item.id), "${SalonFragment::class.java.simpleName}.${item.id}")
        }
    }

    companion object : HolderFactory<SalonRankingHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonRankingHolder(viewGroup, inflater)
    }

    init {
        put(R.id.img_salon_icon) {
            view.layoutParams.run {
                // Square icon from window width: a 1080-pixel window gives 1080 / 3.2 = 337.5,
                // truncated to 337 by 337.
                width = (windowWidth / 3.2f).toInt()
                height = width
            }
            if (it.item?.image == null) {
                view.hierarchy.setPlaceholderImage(R.drawable.ic_no_image_salon)
            } else {
                view.set(it.item?.image, NBImage.Size._960.width, this@SalonRankingHolder) { image -> image.get_q85_Url(NBImage.Size._960) }
            }
        }
        put(R.id.txt_price) {
            view.text = it.item?.budget?.rangeText.orEmpty()
        }
        put(R.id.txt_rank_station) {
            setVisible(it.item?.station != null)
            view.text = it.item?.stationText ?: "-"
        }
        put(R.id.txt_deleted_message) {
            setVisible(hasItem(it).not())
        }
        put(R.id.txt_booking) {
            it.item?.also { item ->
                view.update(item.booking)
            }
        }
        registerHideBinder(
                put(R.id.txt_name) {
                    it.item?.name.orEmpty().let { name ->
                        view.text = name
                        setVisible(name.isNotEmpty())
                    }
                }, put(R.id.txt_headline) {
            // Newlines are removed before the emptiness check, so a headline of only newlines
            // hides the view.
            it.item?.headline?.replace("\n", "").orEmpty().let { headline ->
                view.text = headline
                setVisible(headline.isNotEmpty())
            }
        })
    }
}
