/*
 * Shows the popular-words timeline on the top-list layout, loads on first display, turns on
 * automatic page-view logging and sets a fixed title once the view exists.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.PV

class TopPopularWordsFragment : PopularWordsTimelineFragment() {

  override val layoutResourceId: Int = R.layout.fragment_top_list

  /**
   * Takes the parent's page-view tracker and enables auto logging on it; stays null when the
   * parent has none.
   */
  override val pv: PV? = super.pv?.apply { enableAutoLogging() }

  override val firstLoadingEnabled: Boolean = true

  override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
    super.onAfterCreateView(itemView, savedInstanceState)
    setTitle("急上昇ワード⤻")
  }
}
