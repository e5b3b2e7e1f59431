/*
 * Binds the talk screen's input bar: a text field, a send button, and a stamp panel with a
 * horizontal group list, a grid of stamps from one group, and a preview overlay. Text edits and
 * notifications from the parent model both run updateSendButton. The chosen stamp is stored on
 * parent.model rather than here. Tapping a stamp previews it, tapping the same stamp again sends
 * it, and a successful send clears the text and the selection. Opening the panel calls reload,
 * which pages groups into stamps and fills mainStamps from the first group; the parent observer is
 * registered in notifyItemChanged and removed in onDestroy.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.talk.Stamp
import jp.pelvofen.kotlin.model.salon.talk.StampGroup
import jp.pelvofen.kotlin.model.salon.talk.Stamps
import jp.pelvofen.kotlin.model.salon.talk.TalkMessageModel
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.adapter.core.GridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.view.MyEditTextView
import android.graphics.Rect

class InputUIHolder(itemView: View, inflater: LayoutInflater) : AbstractHolder<InputUI, TalkFragment>(itemView) {
    /**
     * Obtained from Stamps.instance() on first use; it backs the group list and receives paged
     * results in reload.
     */
    private val stamps: Stamps by lazy { Stamps.instance() }
    /**
     * Holds the stamps of the group shown in the grid; it is filled only through its switch_ call.
     */
    val mainStamps = MainStampList()
    private val layoutInputBinder = Binder<View>(R.id.view_input)
    /**
     * Only onTextChanged acts, so the send button's state follows every edit.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateSendButton()
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }
    /**
     * Runs updateSendButton when the parent model notifies, so a choseStamp change made elsewhere
     * also updates the button.
     */
    private val parentModelObserver = AbstractObserver(this) {
        updateSendButton()
    }

    private val textInputBinder = Binder<MyEditTextView>(R.id.edit_input).update {
        // The listener is removed before it is added, so repeated update runs never attach it
        // twice; each run also empties the field.
        view.removeTextChangedListener(textWatcher)
        view.addTextChangedListener(textWatcher)
        view.setText("", TextView.BufferType.NORMAL)
    }

    private val btnSendBinder = Binder<NbButton>(R.id.btn_send).update {
        // Sends the current text together with any chosen stamp. On success the text is cleared,
        // which fires the watcher, and the selection is cleared. On failure an error toast is
        // shown, and finish hides the loading indicator in both cases.
        view.setOnClickListener {
            parent.showLoading()
            ViewUtil.hideKeybord(textEditView)
            parent.model.sendMessage(textEditView.text.toString(), choseStamp, object : ResultCallback<TalkMessageModel>(parent) {
                override fun success(response: TalkMessageModel) {
                    textEditView.setText("", TextView.BufferType.NORMAL)
                    onClickStamp(null)
                }

                override fun failure() {
                    AppToast.instance().error("メッセージの送信に失敗しました")
                }

                override fun finish() {
                    parent.hideLoading()
                }
            })
        }
    }

    /**
     * Starts Gone; isStampOpen is read from this binder's state.
     */
    private val frameBinder = Binder<View>(R.id.view_stamps).initializer {
        setState(BinderState.Gone)
    }
    private val progressBinder = Binder<ProgressBar>(R.id.progress_stamps).initializer {
        setState(BinderState.Gone)
    }
    private val retryBinder = Binder<Button>(R.id.btn_retry).initializer {
        setState(BinderState.Gone)
    }.update {
        // The button hides itself before retrying, and reload shows it again if the request fails.
        view.setOnClickListener {
            setState(BinderState.Gone)
            reload()
        }
    }

    private val stampBinder = Binder<View>(R.id.view_preview).initializer {
        setState(BinderState.Gone)
    }.update {
        // Portrait uses a fixed px(200). In landscape, with windowHeight 1000 and px(92) as 92,
        // the height is 1000 - (153.8 + 200 + 92) = 554.2, which is truncated to 554.
        view.layoutParams.height = if (windowIsVertical) {
            px(200)
        } else {
            (windowHeight - (windowHeight / 6.5f + windowHeight * 0.2f + px(92))).toInt()
        }
    }

    private val imgStampBinder = Binder<NBImageDraweeView>(R.id.img_stamp_preview).update {
        (view.layoutParams).apply {
            width = previewStampHeight
            height = width
        }
        // Tapping the preview passes the chosen stamp back to onClickStamp, which sends it because
        // its id matches the selection.
        view.setOnClickListener {
            onClickStamp(choseStamp)
        }
    }

    private val btnStampButtonBinder = Binder<ImageView>(R.id.btn_stamp).update {
        view.setOnClickListener {
            toggle()
        }
    }

    val textEditView: MyEditTextView get() = textInputBinder.view

    val isStampOpen: Boolean get() = frameBinder.state == BinderState.Visible

    private val choseStamp: Stamp? get() = parent.model.choseStamp

    /**
     * Depends on the height set in stampBinder's update, so it is only meaningful after that
     * update has run.
     */
    private val previewStampHeight: Int
        get() = stampBinder.view.layoutParams.height - px(36)

    init {
        put(layoutInputBinder)
        put(textInputBinder)
        put(btnSendBinder)
        put(frameBinder)
        put(btnStampButtonBinder)
        put(stampBinder)
        put(imgStampBinder)
        put(retryBinder)
        put(frameBinder)
        put(progressBinder)
        // This button clears the selection, which also hides the preview.
        put<View>(R.id.btn_hide_preview) {
            view.setOnClickListener { onClickStamp(null) }
        }
        put<RecyclerView>(R.id.recyclerview_group).initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }.update {
            val generator = RecyclerItemHolderGenerator<TalkFragment>(inflater, parentTraceable).apply {
                register(StampGroup::class.java, StampGroupHolder)
            }
            // When paging is triggered within the threshold of 6, the adapter calls reload.
            // Whether it keeps paging follows stamps.pagingEnabled.
            view.adapter = object : AbstractRecyclerAdapter(generator, stamps), PagingRecyclerAdapterDelegate {
                override val threshold: Int = 6
                override var adapterPagingEnabled: Boolean = false
                override val modelPagingEnabled: Boolean
                    get() = stamps.pagingEnabled
                override fun onPagingAdapter() {
                    reload()
                }
            }
        }
        put<RecyclerView>(R.id.recyclerview_items).update {
            // Portrait uses 30% of the window width (1080 gives 324); landscape uses 20% of the
            // window height.
            val height = if (windowIsVertical) windowWidth * 0.3f else windowHeight * 0.2f
            view.layoutParams.height = height.toInt()
            val generator = RecyclerItemHolderGenerator<TalkFragment>(inflater, parentTraceable).apply {
                register(Stamp::class.java, StampItemHolder)
            }
            // Four columns in portrait, eight in landscape.
            val mCol = if (windowIsVertical) 4 else 8
            view.apply {
                layoutManager = AnimationDisabledGridLayoutManager(this@InputUIHolder.context, mCol).apply {
                    setSpanSizeLookup(mainStamps, generator)
                }
                adapter = object : AbstractRecyclerAdapter(generator, mainStamps), GridRecyclerAdapterDelegate {
                    override val space: Int = px(8)
                    override val spanCount: Int = mCol

                    override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                        (holder.holder as StampItemHolder).itemView.layoutParams.apply {
                            // Each cell takes an equal share of the width left after the gaps and
                            // outer padding. For example, windowWidth 1080 with 4 columns and px
                            // as identity gives (1080 - 32 - 32) / 4 = 254.
                            width = (windowWidth - px(spanCount * 8) - px(32)) / spanCount
                            height = holderHeight
                        }
                    }
                }

                addItemDecoration(object : GridItemDecoration(adapter as AbstractRecyclerAdapter, mCol, px(8)) {
                    init {
                        ViewUtil.getDrawable(R.drawable.divider, ViewUtil.getColor(R.color.dark))?.run { setDrawable(this) }
                    }
                    override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
                        val spacing = spacing
                        // Even columns get spacing on the left and odd columns on the right, so
                        // neighbouring columns are spaced in pairs.
                        val isRight = column % 2 == 0
                        return Rect(if (isRight) spacing else 0, 0, if (isRight) 0 else spacing, 0)
                    }
                })
            }
        }
    }

    fun reload() {
        // The spinner is shown only when nothing has loaded yet; later pages load without it.
        if (stamps.isEmpty()) progressBinder.setState(BinderState.Visible)
        stamps.paging(object : ResultCallback<Stamps>(this) {
            override fun success(response: Stamps) {
                // Only the first successful page that contains groups seeds the grid; later pages
                // leave the chosen group as it is. notifyUpdate then refreshes the adapters.
                if (mainStamps.isEmpty() && !response.isEmpty()) {
                    mainStamps.switch_(response.first())
                    stamps.notifyUpdate()
                }
            }

            override fun failure() {
                retryBinder.setState(BinderState.Visible)
            }

            override fun finish() {
                progressBinder.setState(BinderState.Gone)
            }
        })
    }

    /**
     * Hides the keyboard before showing the panel, so the two do not appear together.
     */
    private fun open() {
        ViewUtil.hideKeybord(textEditView)
        frameBinder.setState(BinderState.Visible)
        reload()
    }

    /**
     * Closing restores the stamp icon, hides the panel, clears the selection, and refocuses the
     * text field with the keyboard only when switchKeyboardEnabled is true. Opening swaps the icon
     * to the keyboard one.
     */
    private fun toggle(switchKeyboardEnabled: Boolean = true) {
        if (isStampOpen) {
            btnStampButtonBinder.view.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_review_rate_great))
            frameBinder.setState(BinderState.Gone)
            onClickStamp(null)
            if (switchKeyboardEnabled) {
                textEditView.requestFocus()
                ViewUtil.showKeybord(textEditView)
            }
        } else {
            open()
            btnStampButtonBinder.view.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_keyboard))
        }
    }

    private fun updateSendButton() {
        // The button is enabled when there is text or a chosen stamp.
        val enabled = textEditView.text.toString().isNotEmpty()
        btnSendBinder.view.update(enabled || parent.model.choseStamp != null)
    }

    /**
     * Replaces the grid contents with the given group, then notifies stamps so that both adapters
     * refresh.
     */
    fun switch_(item: StampGroup) {
        mainStamps.switch_(item)
        stamps.notifyUpdate()
    }

    fun onClickStamp(model: Stamp?) {
        // A null stamp clears the selection and hides the preview.
        if (model == null) {
            stampBinder.setState(BinderState.Gone)
            parent.model.choseStamp = null
            return
        }
        val id = model.id
        // A second tap on the selected stamp clears the preview and sends the stamp with no text.
        // Only finish is handled here, so a failure shows no toast.
        if (id == choseStamp?.id) {
            onClickStamp(null)
            parent.showLoading()
            parent.model.sendMessage(null, model, object : ResultCallback<TalkMessageModel>(parent) {
                override fun finish() {
                    parent.hideLoading()
                }
            })
        } else {
            (stampBinder.view.layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = layoutInputBinder.view.y.toInt() - stampBinder.view.layoutParams.height
            }
            stampBinder.setState(BinderState.Visible)
            imgStampBinder.view.set(model.image, NBImage.Size._640.width, this@InputUIHolder) { it.get_q85_Url(NBImage.Size._640) }
            parent.model.choseStamp = model
        }
    }

    fun hideInputLayout() {
        layoutInputBinder.setState(BinderState.Gone)
    }

    /**
     * Returns true when the panel was already closed, so the caller can continue. Returns false
     * when this call closed the panel, and the keyboard is not shown again.
     */
    fun homeUp(): Boolean {
        if (isStampOpen) {
            toggle(switchKeyboardEnabled = false)
        } else {
            return true
        }
        return false
    }

    /**
     * Each bind clears any stamp selection, then registers the observer that keeps the send button
     * in sync.
     */
    override fun notifyItemChanged(model: InputUI) {
        super.notifyItemChanged(model)
        onClickStamp(null)
        parent.model.registerObserver(parentModelObserver)
    }

    /**
     * Removes the observer and text watcher attached in notifyItemChanged and textInputBinder's
     * update.
     */
    override fun onDestroy() {
        parent.model.unregisterObserver(parentModelObserver)
        textEditView.removeTextChangedListener(textWatcher)
    }
}
