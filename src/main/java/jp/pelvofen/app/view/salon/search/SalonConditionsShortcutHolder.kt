/*
 * Binds a row that contains its own horizontal RecyclerView of shortcut items. The register block
 * attaches a fresh adapter whose generator maps ShortcutItem to ShortcutItemHolder and whose data
 * is the block's argument. The initializer sets a non-reversed horizontal layout manager and a
 * snap helper on the same view.
 */
package jp.pelvofen.app.view.salon.search

import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.setJustRightSnapHelper
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.RowShortcutBinding

class SalonConditionsShortcutHolder(binding: RowShortcutBinding): NBHolder<ShortcutItems, RowShortcutBinding, HomeChildFragment<*, *>>(binding) {

    init {
        // A new adapter and generator are built each time this block runs, with parentTraceable
        // passed to the generator.
        register(binding.recyclerview) {
            view.adapter = AbstractRecyclerAdapter(RecyclerItemHolderGenerator(parent.layoutInflater, parentTraceable).apply {
                register(ShortcutItem::class.java, ShortcutItemHolder)
            }, it)
        }.initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            view.setJustRightSnapHelper()
        }
    }
}
