/*
 * Binds an ImageSwiping list to a horizontal RecyclerView, a page indicator and an "n/total"
 * counter; the indicator and counter are shown only when there are two or more images. Each update
 * of the recycler binder clears observers, then rebuilds the layout manager and adapter and
 * attaches the indicator and snap helper. It also registers an observer so the counter text is
 * refreshed whenever imageSwiping notifies. reload replaces the list contents and calls
 * notifyItemChanged so the binders run again, and onDestroy clears observers before release.
 */
package jp.pelvofen.kotlin.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.ImageSwipingActivity
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.ImageSwiping
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.InfiniteRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder

/**
 * 画像を左右スワイプできるViewHolder。
 *
 * ImageSwipingActivityやImageSwipingDialogを開くことができます。
 */
open class ImageSwipingHolder(itemView: View, parent: AbstractFragment) :
        AbstractHolder<ImageSwiping, AbstractFragment>(itemView, { parent }) {

    /** インデックス表示を有効にするか否か */
    var indexDisplayEnabled = true

    /** リストのタイトル。詳細タップ時に表示する。 */
    var listTitle:String = "画像一覧"

    /** ImageSwipingモデル */
    val imageSwiping by lazy { ImageSwiping() }

    /** インジケータのバインダ */
    val indicatorBinder = Binder<NBIndicatorView,ImageSwiping>(R.id.indicator).update {
        // With a single image, size 1 fails the check and the indicator stays hidden.
        setVisible(it.size() > 1)
    }

    /** テキストのバインダ */
    private val txtBinder = Binder<TextView,ImageSwiping>(R.id.txt_detail).update { item ->
        setVisible(item.size() > 1, indexDisplayEnabled)
        // The index is zero-based, so index 0 of 5 images shows "1/5".
        view.text = "%d/%d".format(imageSwiping.index + 1, item.size())
        view.setOnClickListener {
            // Tapping the counter opens the full list screen with listTitle as its heading.
            ImageSwipingActivity.start(parent.safeActivity,item,listTitle)
        }
    }

    /** リサイクラービューのバインダ */
    private val recyclerViewBinder = Binder<RecyclerView,ImageSwiping>(R.id.recyclerview).update { item ->
        item.unregisterAllObserver()
        // For an empty list the manager and adapter are removed so no old pages remain, and
        // observer and snap setup are skipped.
        if(item.isEmpty()) {
            view.layoutManager = null
            view.adapter = null
            return@update
        }

        view.layoutManager = AnimationDisabledLinearLayoutManager(this@ImageSwipingHolder.context, RecyclerView.HORIZONTAL, false)
        view.adapter = getAdapter(item)
        // The indicator follows this RecyclerView, starting at the stored index.
        indicatorBinder.view.attachToRecyclerView(view,imageSwiping.index)

        // The counter is recomputed from imageSwiping.index each time imageSwiping notifies.
        imageSwiping.registerObserver(AbstractObserver(this@ImageSwipingHolder) {
            txtBinder.updatable(item)
        })

        imageSwiping.snapHelper.attachToRecyclerView(view)
        // One notification right away fills in the counter for the current index.
        imageSwiping.notifyUpdate()
    }

    init {
        put(indicatorBinder)
        put(recyclerViewBinder)
        put(txtBinder)
    }

    /**
     * ImageSwiping用のAdapterを生成します。
     *
     * @param listModel 表示する画像リスト
     */
    protected open fun getAdapter(listModel: ImageSwiping):RecyclerView.Adapter<*>{
        // The generator builds an ImageSwipingItemHolder for each ImageSwipeItem row.
        val gen = RecyclerItemHolderGenerator(parent.layoutInflater, { parentTraceable() })
        gen.register(ImageSwipeItem::class.java, ImageSwipingItemHolder)
        return object : InfiniteRecyclerAdapter(gen,listModel) {
            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any,*>) {
                (holder.holder as? ImageSwipingItemHolder)?.let {
                    // Each created page holder receives the list, so its tap can open the dialog
                    // at that item's position.
                    it.imageSwiping = listModel
                }
            }
        }
    }

    /**
     * 右へスクロールします。
     */
    fun scrollRight(){
        val max = recyclerViewBinder.view.adapter?.itemCount ?: 0
        // Without an adapter, or with zero items, there is nothing to scroll to.
        if(max < 1)return

        val llm = recyclerViewBinder.view.layoutManager as LinearLayoutManager
        val pos = llm.findFirstVisibleItemPosition() + 1
        // The target is one past the first visible item, and the call returns when it lies past
        // the item count.
        if(pos > max)return
        recyclerViewBinder.view.smoothScrollToPosition(pos)
    }

    /**
     * 左へスクロールします。
     */
    fun scrollLeft(){
        val llm = recyclerViewBinder.view.layoutManager as LinearLayoutManager
        val pos = llm.findFirstVisibleItemPosition() - 1
        // On the first item the target is -1, so the call returns.
        if(pos < 0)return
        recyclerViewBinder.view.smoothScrollToPosition(pos)
    }

    /**
     * 新しくリストを生成しなおします。
     *
     * @param model 新しくしたい画像リスト
     * @param adder adder
     * @param <T> 任意の型
     */
    fun <T> reload(model: List<T>, adder:(T) -> ImageSwipeItem){
        imageSwiping.reload(model,adder)
        // Rebinding runs the recycler binder again with the new contents.
        notifyItemChanged(imageSwiping)
    }

    override fun onDestroy() {
        imageSwiping.unregisterAllObserver()
        super.onDestroy()
    }

}
