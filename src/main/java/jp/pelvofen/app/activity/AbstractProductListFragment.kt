/*
 * Base fragment for a searchable, paged product list shown as a child of SelectProductFragment,
 * whose shared model drives the add button. Loads go through a SingleRequest that asks the
 * subclass's timeline for the next page and passes the outcome both to the request's callback and
 * to getResultCallback. Typing a keyword stores it on the timeline and calls onRefresh.
 * refreshList clears the timeline before reloading, and the adapter's paging hook reuses the same
 * reload. The header behavior is built when the view is created and released in
 * onBeforeDestroyView.
 */
package jp.pelvofen.app.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RecyclerViewHeaderBehavior
import jp.pelvofen.databinding.FragmentProductListBinding

abstract class AbstractProductListFragment : AbstractRefreshListFragment<FragmentProductListBinding>() {

    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putString("empty_state_message", "該当する項目がありません")
            putString("empty_state_action", "再読み込み")
        }

    /**
     * Subclasses supply the paging. keyword is the current search text and is null while the field
     * is empty. Elements are keyed by their id.
     */
    abstract inner class ProductTimeline : TimelineModel<ProductItem>() {
        var keyword: String? = null
        override fun getElementId(element: ProductItem): Number = element.id
    }

    abstract val timeline: ProductTimeline

    /**
     * Valid only while this fragment's parent is a SelectProductFragment; otherwise the cast
     * throws ClassCastException.
     */
    val model: SelectProductFragment.Model
        get() {
            val parent = (parentFragment as SelectProductFragment)
            return parent.model
        }

    private lateinit var headerBehavior: RecyclerViewHeaderBehavior

    /**
     * Built on first use and cancelable through this fragment. Each execution pages the timeline
     * once and reports success or failure to both the SingleRequest callback and
     * getResultCallback.
     */
    private val task: SingleRequest<ProductTimeline> by lazy {
        SingleRequest(
            reloadable = object : SingleRequestReloadable<ProductTimeline> {
                override fun reload(callback: ResultCallback<ProductTimeline>) {
                    timeline.paging(object : ResultCallback<ProductTimeline>() {
                        override fun success(response: ProductTimeline) {
                            callback.notifySuccess(response)
                            getResultCallback<Any>().notifySuccess(response)
                        }

                        override fun failure(error: ResponseError) {
                            callback.notifyFailure(error)
                            getResultCallback<Any>().notifyFailure(error)
                        }
                    })
                }
            },
            cancelable = this@AbstractProductListFragment
        )
    }

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override val recyclerView: RecyclerView
        get() = binding.mainList

    private fun reload() {
        task.execute()
    }

    override fun firstLoading() {
        super.firstLoading()
        reload()
    }

    /**
     * Clearing first makes the following paging call start from an empty list rather than append
     * to the old items.
     */
    override fun refreshList() {
        timeline.clear()
        reload()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // adapterPagingEnabled starts false. When the adapter asks for more, onPagingAdapter runs
        // the same reload used for the first load.
        return object : AbstractRecyclerAdapter(holderGenerator, timeline), PagingRecyclerAdapterDelegate {
            override var adapterPagingEnabled = false
            override val modelPagingEnabled: Boolean
                get() = timeline.pagingEnabled

            override fun onPagingAdapter() {
                reload()
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(ProductItem::class.java, ProductItemHolder.Companion)
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentProductListBinding {
        val binding = FragmentProductListBinding.inflate(inflater, null, false)
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setOnClickEmptyStateAction {
            onRefresh()
        }
        // The moveThreshold derived from this header sets both the refresh spinner's offset and
        // the list's top padding, so the first item starts below the header.
        headerBehavior = RecyclerViewHeaderBehavior(
            recyclerView = binding.mainList,
            headerHeight = 106,
            headerView = binding.layoutHeader
        )
        refreshLayout.setProgressViewOffset(false, 0, headerBehavior.moveThreshold.toInt())
        recyclerView.apply {
            setPadding(
                paddingLeft,
                headerBehavior.moveThreshold.toInt(),
                paddingRight,
                paddingBottom
            )
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // スクロール状態が変わったらキーボードを閉じる
                ViewUtil.hideKeybord(binding.editKeyword)
            }
        })
        // Setting empty text fires onTextChanged, which hides this button and resets the keyword.
        binding.btnClearKeyword.setOnClickListener {
            binding.editKeyword.setText("", TextView.BufferType.NORMAL)
        }
        binding.editKeyword.editAppearance {
            editCorner(8, R.color.surface_light_gray)
        }
        binding.editKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Empty text becomes null so that it compares equal to the initial null keyword. For
            // example, deleting the last character of "a" changes the keyword from "a" to null and
            // refreshes once. A repeated null, or the same text again, causes no refresh.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val keyword = s?.toString()?.takeIf { it.isNotEmpty() }
                if (keyword.isNullOrEmpty()) {
                    binding.btnClearKeyword.gone()
                } else {
                    binding.btnClearKeyword.visible()
                }
                if (timeline.keyword != keyword) {
                    timeline.keyword = keyword
                    onRefresh()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.btnRegisterProduct.setRightDrawable(
            R.drawable.ic_arrow_right,
            12,
            colorRes = R.color.link_middle
        )
        binding.btnRegisterProduct.setOnClickListener {
            ProductRegistrationActivity.startActivity(safeActivity)
        }
        binding.btnCancel.setOnClickListener {
            safeActivity.finish()
        }
        // Uses as?, so without a SelectProductFragment parent the click does nothing.
        binding.btnAdd.setOnClickListener {
            (parentFragment as? SelectProductFragment)?.onAdd()
        }
        // Re-applies model.isSuccessful to the add button on each model update. The notifyUpdate
        // right after registering pushes the current state at once.
        model.registerObserver(AbstractObserver(this) {
            binding.btnAdd.apply(model.isSuccessful)
        }
        )
        model.notifyUpdate()
    }

    /**
     * headerBehavior is lateinit and assigned in onAfterCreateView, so this step relies on that
     * having run.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        headerBehavior.onDestroy()
    }
}
