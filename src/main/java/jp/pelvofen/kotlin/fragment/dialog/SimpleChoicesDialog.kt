/*
 * Lets the user pick one string from a vertically scrolling list and reports the index of the
 * chosen string. show packs the title, start index, reset flag and values into the fragment
 * arguments and stores the callback. The Model reads these back and builds rows padded at both
 * ends with empty items. Scrolling and snapping update the model's current position, and OK hands
 * that position to the callback before closing.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.util.JustRightSnapHelper
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class SimpleChoicesDialog : AbstractListModelDialog() {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_FIRST_POSITION = "first_position"
        private const val EXTRA_RESET_ENABLED = "reset_enabled"
        private const val EXTRA_VALUES = "values"

        @JvmStatic
        fun show(title: String = "",
                 firstPosition: Int,
                 resetEnabled: Boolean = true,
                 values: Array<String>,
                 parent: DialogParent,
                 callback: (Int) -> Unit) {
            SimpleChoicesDialog().also {
                it.arguments = Bundle().apply {
                    putString(EXTRA_TITLE, title)
                    putInt(EXTRA_FIRST_POSITION, firstPosition)
                    putBoolean(EXTRA_RESET_ENABLED, resetEnabled)
                    putStringArray(EXTRA_VALUES, values)
                }
                it.callback = callback
                AbstractDialog.show(it, parent)
            }
        }
    }

    override val layoutResourceId: Int
        get() = R.layout.dialog_choices_array

    override val verticalCol: Int = 1

    override val widthRate: Float
        get() = if (windowIsVertical) 0.95f else 0.8f

    override val heightRate: Float
        get() = if (windowIsVertical) 0.55f else 0.9f

    @ById(R.id.txt_title)
    lateinit var txtTitle: TextView

    @ById(R.id.btn_reset)
    lateinit var btnReset: TextView

    var callback: (Int) -> Unit = {}

    @NBClick(R.id.btn_reset)
    fun onClickReset(v: View) {
        // Adapter position firstPosition is scrolled to the top row, and the two padding rows
        // above the values put value index firstPosition in the centre row. Without reset the
        // button only closes the dialog and does not call the callback.
        if (model.resetEnabled) {
            val scroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun getVerticalSnapPreference(): Int = SNAP_TO_START
            }
            scroller.targetPosition = model.firstPosition
            recyclerView.layoutManager?.startSmoothScroll(scroller)
        } else {
            dismiss()
        }
    }

    @NBClick(R.id.btn_ok)
    fun onClickOk(v: View) {
        callback(model.currentPosition)
        dismiss()
    }

    /**
     * Number of rows visible at once. Each row is a fifth of the list height, and reload pads each
     * end with 5 / 2 = 2 empty items.
     */
    internal val maxDisplay = 5

    inner class Item(val index: Int,
                     val value: String) : Observable() {

        constructor() : this(-1, "")
    }

    inner class Model(args: Bundle) : ListModel<Item>() {

        fun remove(i: Int) = removeAt(i)

        override fun removeAt(i: Int): Item? {
            return super.removeAt(i) as Item?
        }

        val firstPosition = args.getInt(EXTRA_FIRST_POSITION)

        val resetEnabled = args.getBoolean(EXTRA_RESET_ENABLED)

        private val values = args.getStringArray(EXTRA_VALUES).orEmpty()

        var currentPosition: Int = firstPosition
            private set

        /**
         * Locks the same Model object as reload, so a position update and a rebuild never
         * interleave.
         */
        fun onScroll(position: Int) = synchronized(this) {
            currentPosition = position
            notifyUpdate()
        }

        // Empty items pad both ends so the first and last values can reach the centre
        fun reload() = synchronized(this@Model) {
            clear()
            // With maxDisplay 5 this is 2. Inside the forEachIndexed lambda, s is shadowed by the
            // value string, and after the lambda it is the count again.
            val s = maxDisplay / 2
            if (s > 0) {
                for (i in 0 until s) {
                    add(Item())
                }
            }
            // Example: values a, b, c give seven items: two empty, a (0), b (1), c (2), two empty.
            // Value i therefore sits at adapter position i + 2.
            values.forEachIndexed { index, s ->
                add(Item(index, s))
            }
            if (s > 0) {
                for (i in 0 until s) {
                    add(Item())
                }
            }
            notifyUpdate()
        }
    }

    /**
     * Lazy, so the arguments are read only on first access, after show has set them.
     */
    val model: Model by lazy { Model(safeArguments) }

    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(holderGenerator, model) {

        override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
            // Each row's height is the list height divided by maxDisplay, so exactly that many
            // rows fill the list.
            super.onCreateViewHolder(holder)
            (holder.holder as SimpleChoicesDialogItemHolder).itemView.layoutParams.height = recyclerView.layoutParams.height / maxDisplay
        }
    }


    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(Item::class.java, SimpleChoicesDialogItemHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        val title = safeArguments.getString(EXTRA_TITLE, "")
        txtTitle.text = title
        if (title.isEmpty()) {
            txtTitle.visibility = View.GONE
        }

        // The same button either resets or cancels, so its label follows the flag.
        btnReset.text = if (model.resetEnabled) "リセット" else "キャンセル"

        recyclerView.layoutParams.height = windowHeight / 3

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first completely visible row is the top row. With two padding rows, its
                // adapter position equals the index of the value in the centre row, and OK reports
                // that index.
                model.onScroll((recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
            }
        })

        object : JustRightSnapHelper() {

            // A snap reports its position through the same onScroll path as plain scrolling.
            override fun onSnap(position: Int) {
                model.onScroll(position)
            }
        }.attachToRecyclerView(recyclerView)

        // The items are built only after the listeners are attached. The scroll to the start
        // position comes next, so the target rows already exist.
        model.reload()
        recyclerView.scrollToPosition(model.firstPosition)
    }
}
