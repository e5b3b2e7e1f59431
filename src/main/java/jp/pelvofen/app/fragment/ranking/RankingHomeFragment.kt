package jp.pelvofen.app.fragment.ranking

import android.os.Bundle
import jp.pelvofen.app.fragment.common.HomeFragment

class RankingHomeFragment : HomeFragment() {
    fun replaceFragmentFromScheme(args: Bundle) {
        // The back stack is cleared so the scheme lands on a fresh ranking screen carrying its
        // arguments.
        notSavedFragmentStateManager.clearAllBackStack()
        replaceFragment(
            RankingFragment::class.java,
            args,
            forceNewInstanceEnabled = true
        )
    }
}
