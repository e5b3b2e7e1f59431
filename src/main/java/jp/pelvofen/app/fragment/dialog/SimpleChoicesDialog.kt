/*
 * Shows a scrolling picker over a string array and reports the chosen index through a callback.
 * The show helper puts the title, start index, reset flag and values into the fragment arguments.
 * Model reads them, builds the rows with blank padding at both ends, and tracks currentPosition
 * from scroll and snap events. Row holders read currentPosition to light up the middle row, and OK
 * passes it to callback and then dismisses.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setJustRightSnapHelper
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogChoicesArrayBinding

class SimpleChoicesDialog : AbstractListModelDialog<DialogChoicesArrayBinding>() {

  /**
   * Built on first use, so it reads the arguments that show has already set.
   */
  val model by lazy { Model(safeArguments) }

  inner class Item(val index: Int, val value: String) : Observable() {
    /**
     * Blank padding row whose index of -1 never matches a value index.
     */
    constructor() : this(-1, "")
  }

  override val recyclerView: RecyclerView get() = binding.mainList

  override val verticalCol: Int = 1

  /**
   * Gets the value index when OK is pressed; it is not called when the reset button dismisses.
   */
  var callback: (currentPosition: Int) -> Unit = {}

  /**
   * Rows visible at once; maxDisplay / 2 gives two padding rows at each end around the middle row.
   */
  private val maxDisplay = 5

  inner class Model(args: Bundle) : ListModel<Item>() {
    val firstPosition = args.getInt(EXTRA_FIRST_POSITION)
    val resetEnabled = args.getBoolean(EXTRA_RESET_ENABLED)
    private val values = args.getStringArray(EXTRA_VALUES) ?: arrayOf()

    var currentPosition = firstPosition
      private set

    /**
     * Gets the first fully visible adapter position. Because two blank rows sit on top, this
     * equals the value index shown in the middle row. notifyUpdate makes the holders redraw their
     * opacity.
     */
    fun onScroll(position: Int) = post {
      synchronized(this) {
        currentPosition = position
        notifyUpdate()
      }
    }

    fun reload() {
      synchronized(this@Model) {
        clear()
        // Blank rows at both ends so every value can reach the middle row
        for (i in 0 until maxDisplay / 2) {
          add(Item())
        }
        // With three values the rows are blank, blank, v0, v1, v2, blank, blank, so value i sits
        // at adapter position i + 2.
        values.forEachIndexed { index, s ->
          add(Item(index, s!!))
        }
        for (i in 0 until maxDisplay / 2) {
          add(Item())
        }
        notifyUpdate()
      }
    }
  }

  override fun generateViewBinding(inflater: LayoutInflater): DialogChoicesArrayBinding =
    DialogChoicesArrayBinding.inflate(inflater, null, false)

  override val widthRate: Float get() = if (windowIsVertical) 0.95f else 0.80f

  override val heightRate: Float get() = if (windowIsVertical) 0.55f else 0.9f

  override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
    super.onAfterCreateView(itemView, savedInstanceState)
    // An empty title hides the title view instead of leaving a blank line.
    binding.txtTitle.text = (safeArguments.getString(EXTRA_TITLE, "")!!.takeIf { it.isNotEmpty() }
      ?: run {
        binding.txtTitle.gone()
        ""
      })
    // The same button resets when resetEnabled is true and cancels otherwise.
    binding.btnReset.text = if (model.resetEnabled) "リセット" else "キャンセル"
    // The list is a third of the window height, and each row gets a fifth of that, so five rows
    // fit.
    recyclerView.layoutParams.height = windowHeight / 3
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        model.onScroll((recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
      }
    })
    // Reports the row the snap settles on, in the same way as the scroll listener.
    recyclerView.setJustRightSnapHelper {
      model.onScroll(it)
    }
    binding.btnOk.setOnClickListener {
      callback.invoke(model.currentPosition)
      dismiss()
    }
    binding.btnReset.setOnClickListener {
      if (model.resetEnabled) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
          // SNAP_TO_START puts firstPosition in the top row; for firstPosition 3, adapter row 3 is
          // on top and value 3 (adapter row 5) is in the middle.
          override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = model.firstPosition
        recyclerView.layoutManager?.startSmoothScroll(scroller)
      } else {
        dismiss()
      }
    }
    // The rows must exist before scrolling; putting firstPosition at the top shows that value in
    // the middle.
    model.reload()
    recyclerView.scrollToPosition(model.firstPosition)
  }

  override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(holderGenerator, model) {
    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
      super.onCreateViewHolder(holder)
      // Each row takes an equal share of the list height
      ((holder.holder as SimpleChoicesDialogItemHolder).itemView.layoutParams).height = (recyclerView.layoutParams).height / this@SimpleChoicesDialog.maxDisplay
    }
  }

  override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
    // Makes every Item row use SimpleChoicesDialogItemHolder.
    manager.register(Item::class.java, SimpleChoicesDialogItemHolder)
  }

  companion object {

    private const val EXTRA_TITLE = "title"
    private const val EXTRA_FIRST_POSITION = "first_position"
    private const val EXTRA_RESET_ENABLED = "reset_enabled"
    private const val EXTRA_VALUES = "values"

    @JvmStatic
    fun show(title: String = "", firstPosition: Int, resetEnabled: Boolean = true, values: Array<String>, parent: DialogParent, callback: (currentPosition: Int) -> Unit) {
      NBDialog.show(SimpleChoicesDialog().apply {
        arguments = Bundle().apply {
          putString(EXTRA_TITLE, title)
          putInt(EXTRA_FIRST_POSITION, firstPosition)
          putBoolean(EXTRA_RESET_ENABLED, resetEnabled)
          putStringArray(EXTRA_VALUES, values)
        }
        this.callback = callback
      }, parent)
    }
  }
}
