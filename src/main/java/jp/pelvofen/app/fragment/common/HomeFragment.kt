/*
 * Home-tab container that only supplies its view binding and inherits tab handling and child
 * navigation from AbstractHomeFragment.
 */
package jp.pelvofen.app.fragment.common

import android.view.LayoutInflater
import jp.pelvofen.app.util.HomeTabSelectedDelegate
import jp.pelvofen.databinding.FragmentHomeBinding

open class HomeFragment : AbstractHomeFragment<FragmentHomeBinding>(), HomeTabSelectedDelegate {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, null, false)
    }
}
