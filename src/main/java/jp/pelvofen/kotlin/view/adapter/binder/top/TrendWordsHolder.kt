/*
 * Row holder for rising trend words. It shows a snap list of word items, a date label and a
 * divider. onReload first runs the base reload, then reloads the model itself. On success it
 * writes the model's target duration into the date label and reports success to the caller. Each
 * TrendWordItem in suddenRiseWords is bound by TrentWordsItemHolder. Tapping more logs an
 * analytics event and opens the popular words fragment.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.fragment.timeline.TopPopularWordsFragment
import jp.pelvofen.kotlin.model.common.AbstractListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.TrendWordItem
import jp.pelvofen.kotlin.model.photo.TrendWords
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.DividerDelegate
import jp.pelvofen.kotlin.view.DividerEntity
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.SnapItemsHolder

class TrendWordsHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : SnapItemsHolder<TrendWords,TopFragment>(inflater.inflate(R.layout.row_top_trend_words, viewGroup, false)),
        DividerDelegate by DividerEntity() {

    private val title = "急上昇ワード\u293b"

    override fun getTitle(): String {
        return title
    }

    /**
     * Declared above the init block, so it already exists when init registers it. The reload
     * callback writes into its view later.
     */
    val txtDateBinder = Binder<TextView>(R.id.txt_date)

    override fun getSnapList(model: TrendWords): AbstractListModel<*> {
        return model.suddenRiseWords
    }

    override fun registerHolder(generator: RecyclerItemHolderGenerator<TopFragment>) {
        generator.register(TrendWordItem::class.java, TrentWordsItemHolder)
    }

    init {
        put(txtDateBinder)
    }

    companion object: HolderFactory<TrendWordsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TrendWordsHolder {
            return TrendWordsHolder(viewGroup, inflater)
        }
    }

    override fun onReload(model: TrendWords, callback: ResultCallback<TrendWords>) {
        super.onReload(model, callback)

        // On success it notifies with the original model, not the response. On failure it forwards
        // the failure with no detail.
        model.reload(object: ResultCallback<TrendWords>(parent) {
            override fun success(response: TrendWords) {
                txtDateBinder.view.text = response.targetDuration
                callback.notifySuccess(model)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    override fun notifyItemChanged(model: TrendWords) {
        addDivider(itemView, R.id.recyclerview)
        super.notifyItemChanged(model)
    }

    /**
     * The cast assumes the parent is a HomeChildFragment. Any other parent type would throw
     * ClassCastException.
     */
    override fun onClickMore(model: TrendWords) {
        FirebaseManager.Event.ACTION_TAP_TOP_SUDDEN_RISE_TOP.send()
        (parent as HomeChildFragment<*>).replaceFragment(TopPopularWordsFragment::class.java, Bundle())
    }
}
