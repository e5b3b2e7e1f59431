/*
 * Binds the area summary row of salon search results: the selected area text, an edit action, and
 * a horizontal list of related keywords. The nested list is rebuilt on every bind from the model's
 * conditions, with its own item generator and adapter. The horizontal layout manager is set in the
 * initializer rather than per bind.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.RowSalonSearchResultAreaBinding

class AreaHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<AreaItem, RowSalonSearchResultAreaBinding, HomeChildFragment<*, *>>(RowSalonSearchResultAreaBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtArea) { binder, model ->
            binder.view.text = if (model.conditions.hasArea) "選択中のエリア：%s".format(model.conditions.displayForArea())
            else ViewUtil.html("選択中のエリア：<font color=\"#9E9E9E\">指定なし</font>")
        }.initializer { binder ->
            binder.view.setLeftDrawable(R.drawable.ic_area_color, 14)
        }
        register(binding.txtEdit) { binder, model ->
            binder.view.setOnClickListener {
                model.onEdit()
            }
        }
        register(binding.txtTitle) { binder, model ->
            binder.visible = model.conditions.relatedKeywords.any()
        }
        register(binding.recyclerview) { binder, model ->
            binder.visible = model.conditions.relatedKeywords.any()
            // A new generator and adapter are built per bind; only RelatedToKeywordItem rows are
            // registered with it.
            binder.view.adapter = RecyclerItemHolderGenerator(inflater, parentTraceable).apply {
                register(RelatedToKeywordItem::class.java, RelatedToKeywordHolder)
            }.let { generator ->
                ListModel<Observable>().apply {
                    // Related keywords come first and the free keyword last, e.g. two related
                    // keywords plus a keyword yield three rows.
                    addAll(model.conditions.relatedKeywords.map { RelatedToKeywordItem(it, null) })
                    // 最後にフリーワード
                    model.conditions.keyword?.let { keyword ->
                        add(RelatedToKeywordItem(null, keyword, "フリーワード：${keyword}"))
                    }
                }.let { model ->
                    AbstractRecyclerAdapter(generator, model)
                }
            }
        }.initializer { binder ->
            binder.view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    companion object: HolderFactory<AreaHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = AreaHolder(viewGroup, inflater)
    }
}
