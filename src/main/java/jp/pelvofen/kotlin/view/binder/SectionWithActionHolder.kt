/*
 * Binds a SectionWithAction to a row with a title, a "more" button, a progress bar and a retry
 * area. Each bind hides the retry area, shows progress and the section, then starts the model's
 * reload. The callback hides progress when the load finishes and shows the retry area on failure.
 * Pressing retry binds the same model again, which repeats the whole load sequence.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class SectionWithActionHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<SectionWithAction, Any>(inflater.inflate(R.layout.row_section_with_action,
    viewGroup, false)) {

    companion object: HolderFactory<SectionWithActionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                SectionWithActionHolder(viewGroup, inflater)
    }

    /**
     * All four state binders start Gone through their initializers. notifyItemChanged switches
     * their states for each load.
     */
    private val progress = Binder<ProgressBar>(R.id.progress)
            .initializer { setState(BinderState.Gone) }

    private val viewSection = Binder<View>(R.id.view_section)
            .initializer { setState(BinderState.Gone) }

    private val retryViewBinder = Binder<View>(R.id.view_retry)
            .initializer { setState(BinderState.Gone) }

    private val retryBinder = Binder<Button>(R.id.btn_retry)
            .initializer {
                setState(BinderState.Gone)
            }
            .update {
                model ->
                view.setOnClickListener {
                    notifyItemChanged(model)
                }
            }

    /**
     * The four state binders are also kept as fields so that notifyItemChanged can change their
     * states after registration.
     */
    init {
        put(progress)
        put(viewSection)
        put(retryViewBinder)
        put(retryBinder)
        put<TextView>(R.id.txt_title) {
            model ->
            view.text = model.title
        }
        put<View>(R.id.btn_more) { model ->
            view.setOnClickListener { model.onClick() }
        }
    }

    override fun notifyItemChanged(model: SectionWithAction) {
        super.notifyItemChanged(model)
        // States are reset on every bind. A row that still shows retry from an earlier failed load
        // returns to the loading state.
        progress.setState(BinderState.Visible)
        viewSection.setState(BinderState.Visible)
        retryViewBinder.setState(BinderState.Gone)
        retryBinder.setState(BinderState.Gone)
        // finish hides progress, and failure shows the retry view and button. Neither touches
        // viewSection, so it stays visible after the load.
        model.reload(object : AbstractCallback() {
            override fun finish() {
                progress.setState(BinderState.Gone)
            }

            override fun failure() {
                retryViewBinder.setState(BinderState.Visible)
                retryBinder.setState(BinderState.Visible)
            }
        })
    }
}
