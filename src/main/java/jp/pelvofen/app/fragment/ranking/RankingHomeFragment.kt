package jp.pelvofen.app.fragment.ranking

import android.os.Bundle
import jp.pelvofen.app.fragment.common.HomeFragment
import jp.pelvofen.app.util.cache.RankingTimelineCache

class RankingHomeFragment : HomeFragment() {
    fun replaceFragmentFromScheme(args: Bundle) {
        // The back stack is cleared so the scheme lands on a fresh ranking screen carrying its
        // arguments.
        notSavedFragmentStateManager.clearAllBackStack()
        // Its pages take new, empty models: the cached ones are emptied (the design one empties the
        // shared ranking timeline its isEmpty reads) and stay with the pages being replaced, whose
        // teardown cancels and unregisters them.
        RankingTimelineCache.instance().run { forEach { it.clear() }; clear() }
        replaceFragment(
            RankingFragment::class.java,
            args,
            forceNewInstanceEnabled = true
        )
    }
}
