/*
 * A row holder whose update method sets the background colour from the model, applies the model's
 * height if one is given, and then posts a reload of the model's loader through a handler. The
 * companion lets a generator create holders for plain ProgressItem rows.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.RowProgressItemBinding

open class ProgressItemHolder<T : ProgressItem>(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<T, RowProgressItemBinding, HeartbeatSensible>(RowProgressItemBinding.inflate(inflater, viewGroup, false))  {

    /**
     * This is created on the first call to notifyItemChanged, not at construction, so it reads
     * parent only then.
     */
    private val handler: HandlerToAudible by lazy {
        HandlerToAudible(parent)
    }

    companion object: HolderFactory<ProgressItemHolder<ProgressItem>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                : ProgressItemHolder<ProgressItem> {
            return ProgressItemHolder(viewGroup,inflater)
        }
    }

    override fun notifyItemChanged(model: T) {
        super.notifyItemChanged(model)
        itemView.setBackgroundColor(ViewUtil.getColor(model.bgColor))
        // A null viewHeight leaves the row's current layout height as it is.
        model.viewHeight?.also {
            itemView.layoutParams.height = it
        }
        handler.post {
            // A null loader means nothing is reloaded.
            model.loader?.also {
                it.reload()
            }
        }
    }
}
