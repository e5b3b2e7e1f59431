/*
 * Supplies the inner list for a snap items holder from a LatestSalonTimeline and registers the
 * holder that draws each entry. getSnapList builds SimpleSalonCard models. registerHolder maps
 * that card type to SimpleSalonCardHolder, so the generator can render every item the list
 * contains.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.common.AbstractListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.search.SimpleSalonCard
import jp.pelvofen.app.model.salon.timeline.LatestSalonTimeline
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SnapItemsHolder2
import jp.pelvofen.app.view.salon.SimpleSalonCardHolder

class LatestSalonsHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
  : SnapItemsHolder2<LatestSalonTimeline, SalonSearchFragment>(viewGroup, inflater)
{
  companion object: HolderFactory<LatestSalonsHolder>
  {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LatestSalonsHolder
    {
      return LatestSalonsHolder(viewGroup, inflater)
    }
  }

  override fun getSnapList(model: LatestSalonTimeline): AbstractListModel<*>
  {
    return ListModel<Observable>().apply {
      // Only the first 10 salons are used. A timeline of 25 salons gives 10 cards, and one of 4
      // salons gives 4.
      addAll(model.take(10).map { salon ->

        // サロン画像を6枚だけ
        val img = salon.imageList.take(6)

        // Each card also gets the schedule stored under the salon's id.
        SimpleSalonCard(salon.value, img, model.schedules[salon.value.id])
      })
    }
  }

  override fun registerHolder(generator: RecyclerItemHolderGenerator<SalonSearchFragment>)
  {
    generator.register(SimpleSalonCard::class.java, SimpleSalonCardHolder)
  }
}
