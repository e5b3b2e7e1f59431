package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.model.artilcles.AwardedItems
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.salon.AwardItem
import jp.pelvofen.app.view.salon.AwardItemHolder
import jp.pelvofen.databinding.RowUserAwardBinding

/**
 * The user's award years, one icon each; the row stays hidden while the user has none.
 */
class UserAwardItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
  NBHolder<UserAwardItem, RowUserAwardBinding, ProfileFragment>(RowUserAwardBinding.inflate(inflater, viewGroup, false)) {

  // The icons added by the last bind, removed again before the next one.
  private val awardViews = mutableListOf<View>()

  init {
    val holder = this
    register(binding.mainContainer) { model ->
      setVisible(model.awardedYearList.isNotEmpty())
      // The years are fetched once per item; later binds reuse them.
      if (model.awardedYearList.isEmpty()) {
        AwardedItems.instance().getAllUsersAwards(model.userId, holder, holder) { years ->
          if (years.isEmpty()) return@getAllUsersAwards
          model.awardedYearList.addAll(years)
          notifyItemChanged(model)
        }
        return@register
      }
      awardViews.forEach { view.removeView(it) }
      awardViews.clear()
      model.awardedYearList.forEach { year ->
        // HALL_OF_FAMER has its own icon; other years use "ic_award_nailist_" plus the year.
        val iconId = if (year == AwardedItems.HALL_OF_FAMER) R.drawable.ic_award_nailist_3000 else
          Pelvofen.context.resources.getIdentifier("ic_award_nailist_$year", "drawable", Pelvofen.context.packageName)
        AwardItemHolder(inflater).apply {
          this@register.view.addView(binding.root)
          awardViews.add(binding.root)
          notifyItemChanged(AwardItem(year, iconId, px(48)))
        }
      }
    }
  }

  companion object : HolderFactory<UserAwardItemHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = UserAwardItemHolder(viewGroup, inflater)
  }
}
