/*
 * Drives the chat input area of the talk screen: a text field, a send button, a stamp picker and a
 * stamp preview, each wired through register blocks on the fragment binding. Typing and parent
 * model notifications re-evaluate whether sending is allowed, which needs text or a chosen stamp.
 * Opening the picker pages stamp groups into exStampsModel, and the first non-empty page fills the
 * stamp grid through mainStamps. The chosen stamp lives in parent.model.choseStamp, which
 * onClickStamp sets and clears. The observer registered in notifyItemChanged and the text watcher
 * are both removed in onDestroy.
 */
package jp.pelvofen.app.view.salon.talk

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesMiscStampStampGroupRecord
import jp.pelvofen.app.api.generated.ServicesMiscStampStampRecord
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.talk.Stamps
import jp.pelvofen.app.model.salon.talk.TalkMessage
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentTalkBinding

class InputUIHolder(binding: FragmentTalkBinding, inflater: LayoutInflater) : NBHolder<InputUI, FragmentTalkBinding, TalkFragment>(binding) {

    /**
     * Only onTextChanged does any work: every edit re-evaluates the send button's enabled state.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateSendButton()
        }
    }

    /**
     * Re-evaluates the send button whenever parent.model notifies its observers; it is registered
     * in notifyItemChanged and removed in onDestroy.
     */
    private val parentModelObserver = AbstractObserver(this) {
        updateSendButton()
    }

    /**
     * Read through on every access, so the holder keeps no copy of the selection; parent.model
     * owns it.
     */
    private val choseStamp: ServicesMiscStampStampRecord? get() = parent.model.choseStamp

    /**
     * Stamp group list used by both the group strip adapter and the paging callback below.
     */
    internal val stamps by lazy { Stamps.instance() }
    /**
     * Wraps mainStamps for the grid adapter and for its span size lookup.
     */
    private val exMainStampsModel by lazy { ExpandedWrapListModel(mainStamps, parent.handlerToAudible, ResultCallback<TimelineModel<Wrap<ServicesMiscStampStampRecord>>>()) }
    /**
     * Paging model for the horizontal group strip. onPaging shows the spinner only while no groups
     * are loaded, then requests the next page. Failure reveals the retry button, and finish hides
     * the spinner on either outcome.
     */
    internal val exStampsModel by lazy {
        object : ExpandedWrapListModel<ServicesMiscStampStampGroupRecord>(stamps, parent.handlerToAudible, ResultCallback<TimelineModel<Wrap<ServicesMiscStampStampGroupRecord>>>()) {
            override fun onPaging() {
                if (stamps.isEmpty()) visible(binding.progressStamps)
                stamps.paging(object : ResultCallback<Stamps>(this@InputUIHolder) {
                    override fun success(response: Stamps) {
                        // Only a page that arrives while the grid is still empty seeds it with the
                        // first group. Later pages leave the current group alone, and an empty
                        // response is skipped before first() is reached.
                        if (!mainStamps.isEmpty() || response.isEmpty()) return
                        mainStamps.switch(response.first().value)
                        stamps.notifyUpdate()
                    }

                    override fun failure() {
                        visible(binding.includeButtonRetry.btnRetry)
                    }

                    override fun finish() {
                        gone(binding.progressStamps)
                    }
                })
            }
        }
    }
    val mainStamps = MainStampList()
    /**
     * Side length of the square preview image: the preview container height minus px(36). In
     * portrait the container is px(200), giving px(200) - px(36).
     */
    private val previewStampHeight: Int get() = binding.viewPreview.layoutParams.height - px(36)

    init {
        // Removing the watcher before adding it keeps a rerun of this binder from attaching it
        // twice. Clearing the text afterwards also fires the watcher, which refreshes the send
        // button.
        register(binding.editInput) {
            view.removeTextChangedListener(textWatcher)
            view.addTextChangedListener(textWatcher)
            view.setText("", TextView.BufferType.NORMAL)
        }
        register(binding.btnSend) {
            view.setOnClickListener {
                // Loading is shown and the keyboard hidden before the asynchronous send, and
                // finish hides loading on both outcomes. On success the text is cleared and
                // onClickStamp(null) drops the chosen stamp, so text and stamp are sent together
                // only once.
                parent.showLoading()
                ViewUtil.hideKeybord(textEditView)
                parent.model.sendMessage(textEditView.text.toString(), choseStamp, object : AbstractCallback(parent) {
                    override fun success() {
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
        // The picker and its spinner start hidden; open() reveals the picker.
        gone(binding.viewStamps)
        gone(binding.progressStamps)
        register(binding.includeButtonRetry.btnRetry) {
            view.setOnClickListener {
                // Hides the retry button before retrying; the paging failure callback shows it
                // again if this attempt also fails.
                this@register.setState(BinderState.Gone)
                exStampsModel.onPaging()
            }
        }.initializer {
            gone(view)
        }
        register(binding.viewPreview) {
            // The portrait height is a fixed px(200). In landscape it is the window height minus a
            // 1/6.5 share, a 20% share and px(92). With a 1000 window height and px(92)=92 that is
            // 1000 - (153.8 + 200 + 92) ≈ 554.
            view.layoutParams.height = when {
                windowIsVertical -> px(200)
                else -> (windowHeight - (windowHeight / 6.5f + windowHeight * 0.2f + px(92))).toInt()
            }
        }.initializer {
            gone(view)
        }
        register(binding.imgStampPreview) {
            // Tapping the preview passes the current selection back to onClickStamp, which matches
            // it by id and sends it.
            view.layoutParams.width = previewStampHeight
            view.layoutParams.height = view.layoutParams.width
            view.setOnClickListener { onClickStamp(choseStamp) }
        }
        register(binding.btnStamp) {
            view.setOnClickListener {
                // Uses the default isOpen=true, so closing the picker here returns focus and the
                // keyboard to the text field.
                toggle()
            }
        }
        register(binding.btnHidePreview) {
            view.setOnClickListener { onClickStamp(null) }
        }
        register(binding.recyclerviewGroup) {
            // Group strip adapter with a paging delegate that calls exStampsModel.onPaging with
            // threshold 6, while stamps.pagingEnabled holds.
            view.adapter = object : AbstractRecyclerAdapter(RecyclerItemHolderGenerator(inflater, parentTraceable).apply {
                register(ServicesMiscStampStampGroupRecord::class.java, StampGroupHolder)
                register(ProgressItem::class.java, ProgressItemHolder)
            }, exStampsModel), PagingRecyclerAdapterDelegate {
                override var adapterPagingEnabled: Boolean = false
                override fun onPagingAdapter() = exStampsModel.onPaging()
                override val modelPagingEnabled: Boolean get() = stamps.pagingEnabled
                override val threshold: Int get() = 6
            }
        }.initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        register(binding.recyclerviewItems) {
            // Grid height is 30% of the window width in portrait and 20% of the window height in
            // landscape; a 1080 wide portrait window gives 324.
            view.layoutParams.height = when {
                windowIsVertical -> (windowWidth * 0.3f).toInt()
                else -> (windowHeight * 0.2f).toInt()
            }
            val generator = RecyclerItemHolderGenerator(inflater, parentTraceable).apply {
                register(ServicesMiscStampStampRecord::class.java, StampItemHolder)
            }
            // Four columns in portrait and eight in landscape. The same count drives the span
            // count, the cell width and the item decoration.
            val columnCount = when {
                windowIsVertical -> 4
                else -> 8
            }
            view.layoutManager = AnimationDisabledGridLayoutManager(context, columnCount).apply {
                setSpanSizeLookup(exMainStampsModel, generator)
            }
            view.adapter = object : AbstractRecyclerAdapter(generator, exMainStampsModel), GridRecyclerAdapterDelegate {
                override val space: Int = px(8)
                override val spanCount: Int get() = columnCount
                override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                    (holder.holder as StampItemHolder).itemView.layoutParams.apply {
                        // Width is the window width minus px(8) per column and px(32), split
                        // evenly. For width 1080, 4 columns and px as identity: (1080 - 32 - 32) /
                        // 4 = 254.
                        width = (windowWidth - px(spanCount * 8) - px(32)) / spanCount
                        height = holderHeight
                    }
                }
            }
            val space = px(8)
            view.addItemDecoration(object : GridItemDecoration(columnCount, space, 0, { this@register.view.safeAdapter() }) {
                init {
                    ViewUtil.getDrawable(R.drawable.divider, ViewUtil.getColor(R.color.dark))?.let {
                        setDrawable(it)
                    }
                }

                // Even columns get spacing on the left and odd columns on the right. So columns 0
                // and 1 sit against each other with gaps on their outer sides, and column 2 gets
                // Rect(spacing, 0, 0, 0).
                override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
                    val isEven = column % 2 == 0
                    return Rect(if (isEven) spacing else 0, 0, if (isEven) 0 else spacing, 0)
                }
            })
        }
    }

    /**
     * Hides the keyboard before showing the picker, and requests another page on every open.
     */
    private fun open() {
        ViewUtil.hideKeybord(textEditView)
        visible(binding.viewStamps)
        exStampsModel.onPaging()
    }

    /**
     * isOpen matters only when closing. True restores focus and the keyboard, while false, as
     * passed from homeUp, closes quietly. Closing also drops the chosen stamp, and the button icon
     * shows the keyboard while the picker is open.
     */
    private fun toggle(isOpen: Boolean = true) {
        if (isStampOpen) {
            binding.btnStamp.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_review_rate_great))
            gone(binding.viewStamps)
            onClickStamp(null)
            if (isOpen) {
                textEditView.requestFocus()
                ViewUtil.showKeybord(textEditView)
            }
        } else {
            open()
            binding.btnStamp.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_keyboard))
        }
    }

    private fun updateSendButton() {
        // Sending is allowed when there is any text, whitespace included, or when a stamp is
        // chosen.
        val isEnabled = textEditView.text.toString().isNotEmpty() || parent.model.choseStamp != null
        binding.btnSend.apply(isEnabled)
        binding.btnSend.setPadding(0, 0, 0, 0)
    }

    val textEditView get() = binding.editInput
    val isStampOpen: Boolean get() = binding.viewStamps.visibility == View.VISIBLE

    fun switch_(item: ServicesMiscStampStampGroupRecord) {
        mainStamps.switch(item)
        stamps.notifyUpdate()
    }

    /**
     * Null hides the preview and clears the selection. Tapping the stamp that is already chosen,
     * matched by id, clears the selection and sends that stamp with no text. Any other stamp is
     * shown at 640 size in the preview and becomes the selection.
     */
    fun onClickStamp(model: ServicesMiscStampStampRecord?) {
        if (model == null) {
            gone(binding.viewPreview)
            parent.model.choseStamp = null
            return
        } else {
            choseStamp?.let { chose ->
                if (model.id == chose.id) {
                    // 選択済みのスタンプをタップした場合送信する
                    onClickStamp(null)
                    parent.showLoading()
                    parent.model.sendMessage(null, model, object : ResultCallback<TalkMessage>(parent) {
                        override fun finish() {
                            parent.hideLoading()
                        }
                    })
                    return
                }
            }
        }
        binding.viewPreview.layoutParams.let {
            it as RelativeLayout.LayoutParams
            // Puts the preview's bottom edge on the input bar's top: with viewInput.y 1500 and a
            // preview height of 200, topMargin is 1300. The cast above requires RelativeLayout
            // params.
            it.topMargin = binding.viewInput.y.toInt() - binding.viewPreview.layoutParams.height
        }
        visible(binding.viewPreview)
        binding.imgStampPreview.set(model.image, NBImage.Size._640.width, this) {
            it.get_q85_Url(NBImage.Size._640)
        }
        parent.model.choseStamp = model
    }

    fun hideInputLayout() {
        gone(binding.viewInput)
    }

    /**
     * Returns false when closing the picker consumed the up action, and true when the caller
     * should handle it.
     */
    fun homeUp(): Boolean {
        if (isStampOpen) {
            toggle(isOpen = false)
            return false
        }
        return true
    }

    /**
     * Each bind clears any leftover selection and then registers the model observer again.
     */
    override fun notifyItemChanged(model: InputUI) {
        super.notifyItemChanged(model)
        onClickStamp(null)
        parent.model.registerObserver(parentModelObserver)
    }

    /**
     * Undoes the observer registration from notifyItemChanged and the watcher attached by the
     * editInput binder.
     */
    override fun onDestroy() {
        parent.model.unregisterObserver(parentModelObserver)
        textEditView.removeTextChangedListener(textWatcher)
    }
}
