/*
 * Generic list header showing an item count and an optional action button, attached to a
 * RecyclerView through a RecyclerViewHeaderBehavior built from containerHeight and the container.
 * Subclasses override containerHeight and updateButton to size the header and style the button.
 * setProgressViewOffset makes a SwipeRefreshLayout's spinner end at the behavior's move threshold.
 * onDestroy clears the count latch and destroys the behavior.
 */
package jp.pelvofen.app.view.common

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.HolderCountAndButtonBinding

open class CountAndButtonHolder<T: CountAndButtonHolderItem>(
    binding: HolderCountAndButtonBinding,
    val recyclerView: RecyclerView
) : NBHolder<T, HolderCountAndButtonBinding, HomeChildFragment<*, *>>(binding) {

    protected open val containerHeight = 44

    /**
     * Being lazy, it reads containerHeight only on first use, after a subclass's own initialiser
     * has run; built eagerly here, it would see 0 for an overriding property.
     */
    private val behavior by lazy {
        RecyclerViewHeaderBehavior(
            recyclerView,
            containerHeight,
            binding.container
        )
    }

    private var initialized = false
    fun reset() {
        initialized = false
    }

    fun setProgressViewOffset(refresh: SwipeRefreshLayout) {
        // The spinner's end offset is moveThreshold truncated to Int, and calling this builds the
        // behavior if it does not exist yet.
        refresh.setProgressViewOffset(false, 0, behavior.moveThreshold.toInt())
    }

    init {
        register(binding.container){
            view.layoutParams.height = px(containerHeight)
        }

        // The count text is only written once until reset() is called
        register(binding.txtCount){
            if (!initialized){
                initialized = true
                // For example, a count of 12 shows as 12件; later binds with a different count keep
                // that text until reset.
                view.text = String.format("%d件", it.count)
            }
        }

        register(binding.btnAction){
            view.visible()
            updateButton(view, it)
        }.initializer {
            // The button starts Gone, and the bind block calls visible() before updateButton
            // restyles it.
            state = BinderState.Gone
            view.editAppearance {
                editCorner(16, R.color.light)
                editStroke((R.color.secondary_300))
            }
        }
    }

    /**
     * The default adds no text and keeps the light fill and secondary_300 stroke from the
     * initializer.
     */
    protected open fun updateButton(view: AppCompatTextView, item: T) {}
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the latch lets a reused holder write the count again on its next bind.
        reset()
        behavior.onDestroy()
    }
}
