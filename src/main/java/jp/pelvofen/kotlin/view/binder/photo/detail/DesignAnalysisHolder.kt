/*
 * Shows a row of access statistics for a design and loads them through the model each time the row
 * is bound. Binding hides the statistics and the retry button and shows the spinner, then
 * model.reload reports back. Success shows the statistics layout and hands the data to the nested
 * DataHolder, which fills the text views. Failure shows the retry button, whose click binds the
 * same model again, and finish hides the spinner. DataHolder is built on this row's itemView, so
 * both holders bind into one layout.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignAnalysisData
import jp.pelvofen.kotlin.model.photo.DesignAnalysisModel
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.util.Dates

class DesignAnalysisHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : AbstractHolder<DesignAnalysisModel, DesignDetailFragment<*>>(
    inflater.inflate(R.layout.row_design_detail_v2_analysis, viewGroup, false)
) {

    /**
     * Stays hidden until a reload succeeds, and is hidden again at the start of every bind.
     */
    internal val dataBinder: ViewBinder<View, DesignAnalysisModel> = Binder<View, DesignAnalysisModel>(R.id.layout_analysis)
            .initializer { state = BinderState.Invisible }
    /**
     * Each bind sets a new click listener that re-runs notifyItemChanged with the model bound at
     * that moment, which repeats the whole loading sequence.
     */
    internal val retryBinder: ViewBinder<View, DesignAnalysisModel> = Binder<View, DesignAnalysisModel>(R.id.btn_retry)
            .initializer { state = BinderState.Gone }
            .update { model -> view.setOnClickListener { notifyItemChanged(model) } }
    internal val progressBinder: ViewBinder<ProgressBar, DesignAnalysisModel> = Binder<ProgressBar, DesignAnalysisModel>(R.id.progress)
            .initializer { state = BinderState.Gone }
    /**
     * Assigned in init from itemView, so its text view ids are looked up in this same row layout,
     * not in a separate inflated view.
     */
    internal val dataHolder: DataHolder

    init {
        dataHolder = DataHolder(itemView)
        put(dataBinder)
        put(retryBinder)
        put(progressBinder)

    }

    /**
     * All three states are reset before reload, so a rebind (for example from retry) always starts
     * from the loading look, whatever the previous result showed.
     */
    override fun notifyItemChanged(model: DesignAnalysisModel) {
        super.notifyItemChanged(model)

        dataBinder.state = BinderState.Invisible
        retryBinder.state = BinderState.Gone
        progressBinder.state = BinderState.Visible

        model.reload(object : ResultCallback<DesignAnalysisData>(this) {

            override fun success(response: DesignAnalysisData) {
                dataBinder.state = BinderState.Visible
                dataHolder.notifyItemChanged(response)
            }

            override fun failure() {
                retryBinder.state = BinderState.Visible
            }

            // Only this callback hides the spinner; success and failure change only the data and
            // retry views.
            override fun finish() {
                progressBinder.state = BinderState.Gone
            }

        })
    }

    companion object : HolderFactory<DesignAnalysisHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAnalysisHolder {
            return DesignAnalysisHolder(viewGroup, inflater)
        }
    }

    internal class DataHolder(itemView: View) : AbstractHolder<DesignAnalysisData, DesignDetailFragment<*>>(itemView) {

        init {
            put<AppCompatTextView>(R.id.txt_access_day) { view.text = it.accessDatePv }
            put<AppCompatTextView>(R.id.txt_access_week) { view.text = it.accessWeekPv }
            put<AppCompatTextView>(R.id.txt_access_total) { view.text = it.accessTotalPv }
            put<AppCompatTextView>(R.id.txt_album_total) { view.text = it.albumTotalPv }
            put<AppCompatTextView>(R.id.txt_message)
                    .initializer { state = BinderState.Gone }
                    .update { item ->
                        val date = item.minDateForTotalPv.takeIf { it != null && it.time > item.photoCreateDate.time }
                        if (date == null) {
                            state = BinderState.Gone
                        } else {
                            state = BinderState.Visible
                            // Formats the date as year and month only, so the day of that date
                            // never appears in the note.
                            view.text = "アクセス数の「累計」は ${Dates.format("yyyy年M月", date)} 以降の数字です"
                        }
                    }
        }
    }
}
