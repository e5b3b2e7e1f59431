/*
 * Binds the upload description field: it restores the stored text, colors hashtag tokens, and asks
 * a hashtag model for suggestions based on the text before the cursor. When the model notifies its
 * observer, a suggestion popup is placed near the cursor line, sized to half the window width and
 * slid in along with the input; an empty list hides it. A verification object is registered so
 * errors appear on the input layout, and that registration is undone on rebind and on destroy. The
 * ignoreChange flag is raised while bind writes text, so the watcher and cursor listener don't
 * start lookups.
 */
package jp.pelvofen.app.view.photo.upload

import android.graphics.Point
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesPhotosHashTagRecord
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.photo.HashTagModel
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.createTranslationXAnimator
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.locationOnScreen
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBTextInputEditText
import jp.pelvofen.app.view.common.PopupListHolder
import jp.pelvofen.app.view.common.Section3Holder
import jp.pelvofen.databinding.RowUploadDescriptionBinding

import kotlin.math.abs

class DescriptionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<DescriptionItem, RowUploadDescriptionBinding, UploadFragment>(
        RowUploadDescriptionBinding.inflate(inflater, viewGroup, false)
    ),
    ThrowVerificationResult.Receivable {

    /**
     * Matches a half- or full-width hash sign followed by characters that are neither whitespace
     * nor a hash sign; in "a #cat#dog x" it finds "#cat" and "#dog" separately.
     */
    private val hashPattern = "[#＃]([^\\s#＃]+)".toRegex()

    /**
     * Created on the first bind of the input and then reused, so removing it before adding keeps
     * only one instance attached.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Built lazily because it needs the parent's layout inflater; its rows are Wrap records
     * created by HashTagHolder.
     */
    private val popupHolder: PopupListHolder<Wrap<ServicesPhotosHashTagRecord>> by lazy {
        PopupListHolder<Wrap<ServicesPhotosHashTagRecord>>(parent.layoutInflater) {
            register(
                Wrap::class.java,
                HashTagHolder.Companion
            )
        }.apply {
            parentTraceable = this@DescriptionHolder.parentTraceable
        }
    }

    /**
     * Detaches the model watcher and the verification registration before the base class tears
     * down.
     */
    override fun onDestroy() {
        binding.input.removeTextChangedListener(oldWatcher)
        oldWatcher = null
        unregisterVerification?.invoke()
        unregisterVerification = null
        super.onDestroy()
    }

    private val hashTagColor = ViewUtil.getColor(R.color.link_middle)
    private val defaultColor = ViewUtil.getColor(R.color.text_dark)
    /**
     * The item model that the last bind attached as a text watcher, kept so the next bind or
     * destroy can detach it.
     */
    private var oldWatcher: TextWatcher? = null
    /**
     * Undo closure for the current verification registration; it is invoked before each new
     * registration.
     */
    private var unregisterVerification: (() -> Unit)? = null

    init {
        // Starts hidden; errors are shown through the input layout's error instead (see receive).
        gone(binding.txtErrorMessage)
        register(binding.layoutInput) { item ->
            unregisterVerification?.invoke()
            // Unregistering first avoids a double registration when the same item is bound again.
            item.model.throwVerificationResult.unregister(this@DescriptionHolder)
            item.model.throwVerificationResult.register(this@DescriptionHolder)
            val verification = item.model.throwVerificationResult
            // Captures this item's verification object, so the undo still targets it after the
            // holder is bound to another item.
            unregisterVerification = { verification.unregister(this@DescriptionHolder) }
            // Shows any error the model already holds right away.
            receive(item.model.model.error)
        }

        // 入力イベント登録
        register(binding.input) { item ->
            val watcher = textWatcher ?: object : TextWatcher {

                override fun afterTextChanged(s: Editable) {

                    // Skips coloring and lookup while bind is restoring text.
                    if (ignoreChange) {
                        return
                    }

                    if (parent.activity == null) {
                        return
                    }

                    // 色を初期化
                    s.setSpan(ForegroundColorSpan(defaultColor), 0, s.length, 0)
                    colorTheHashtag(s)
                    // Only the text before the cursor is searched; with "#ca|t" it passes "#ca".
                    findHashTag(
                        item.hashTagModel,
                        binding.input.text.toString().substring(0, binding.input.selectionEnd)
                    )
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // NOP
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // NOP
                }
            }.also {
                textWatcher = it
            }
            // Removing and then adding keeps exactly one copy of the watcher attached across
            // rebinds.
            view.removeTextChangedListener(watcher)
            view.addTextChangedListener(watcher)
            // Moving the cursor also triggers a lookup with the text up to the selection end, not
            // just editing.
            view.onCursorListener = (NBTextInputEditText.ChangeCursorListenerEntity { selEnd, selStart ->
                if (ignoreChange) {
                    return@ChangeCursorListenerEntity
                }
                item.hashTagModel.find(
                    view.text.toString().substring(0, selEnd)
                )
            })
            // On release, a posted scroll moves the description section's header to the top, or
            // does nothing (offset 0) when that holder isn't found; returning false leaves the
            // touch to the text field.
            view.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    parent.post {
                        val recyclerView = parent.recyclerView
                        val sectionItemHolder = parent.getRecyclerHolder<Section3Holder>(
                            parent.model.descriptionSectionIndex
                        )
                        val offset = sectionItemHolder?.itemView?.top ?: 0
                        recyclerView.smoothScrollBy(0, offset)
                    }
                }
                // タッチイベントは消費しない
                false
            }
            val observer = hashTagObserver ?: AbstractObserver(this@DescriptionHolder) {
                // Posted so the layout values read below reflect the latest text.
                parent.post {

                    if (item.hashTagModel.tagStringList.isEmpty()) {
                        hidePopup()
                        return@post
                    }

                    val lineNumber = binding.input.layout.getLineForOffset(binding.input.selectionStart)
                    val baseline = binding.input.layout.getLineBaseline(lineNumber)

                    val ascent = binding.input.layout.getLineAscent(lineNumber)
                    val point: Point = binding.input.locationOnScreen()
                    val rect: Rect = Rect()
                    parent.safeActivity.window.decorView.getWindowVisibleDisplayFrame(rect)

                    // Screen y of the cursor line's top: baseline plus the negative ascent gives
                    // the line top inside the layout; e.g. baseline 60, ascent -45, input y 300,
                    // frame top 50 and px(8)=24 give 389.
                    val posY = baseline + ascent + point.y + rect.top + px(8)

                    val mp = popupHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams

                    val absY = binding.input.locationOnScreen().y

                    // A negative y means the input's top has scrolled off screen, so the popup is
                    // pushed down by that amount plus px(40).
                    if (absY < 0) {
                        mp.topMargin = abs(absY) + px(40)

                        val height = binding.input.bottom - binding.input.top
                        // len is the part of the input's height still on screen; with height 1000
                        // and absY -300 it is 700, so posY 400 gives a bottom margin of 300 +
                        // px(16).
                        val len = height - abs(absY)

                        if (len > posY) {
                            mp.bottomMargin = (len - posY + px(16))
                        } else {
                            mp.bottomMargin = px(16)
                        }
                    } else {
                        // When the input is fully on screen, the popup uses no margins.
                        mp.topMargin = 0
                        mp.bottomMargin = 0
                    }

                    popupHolder.itemView.layoutParams.width = windowWidth / 2

                    // Animation runs only when the popup first appears: both the popup and the
                    // input slide in from one popup width to the left over 300 ms.
                    if (!popupHolder.isShowing()) {
                        // スライドイン
                        popupHolder.itemView.createTranslationXAnimator(
                            -popupHolder.itemView.layoutParams.width.toFloat(),
                            0f
                        ).apply {
                            duration = 300L
                        }.start()

                        // スライドイン
                        binding.input.createTranslationXAnimator(
                            -popupHolder.itemView.layoutParams.width.toFloat(),
                            0f
                        ).apply {
                            duration = 300L
                        }.start()
                    }

                    popupHolder.show(item.hashTagModel.copyList)
                }
            }.also {
                hashTagObserver = it
            }
            // Removing and then adding keeps this observer registered once on the model.
            item.hashTagModel.unregisterObserver(observer)
            item.hashTagModel.registerObserver(observer)

            // ポップアップを付け直す
            binding.layoutPopup.apply {
                // Moves the shared popup view into this row's container; removing it first keeps
                // only one child.
                removeAllViews()
                addView(popupHolder.itemView)
            }

            // Suppresses the watcher and cursor listener while the stored text is restored below.
            ignoreChange = true

            // 値復帰
            view.removeTextChangedListener(oldWatcher)
            view.setText(item.model.input, TextView.BufferType.NORMAL)
            // The item model is itself a TextWatcher, so later edits are written back into it.
            view.addTextChangedListener(item.model)
            oldWatcher = item.model

            // 色反映
            view.setSelection(view.text.toString().length)
            // The watcher was suppressed, so the restored text is colored here directly.
            view.text?.also { colorTheHashtag(it) }

            // With findEnabled false, this call starts no lookup.
            findHashTag(item.hashTagModel, item.model.input ?: "", false)

            ignoreChange = false

        }.destroy {
            // Only the hashtag watcher is removed here; the model watcher is removed in onDestroy.
            view.removeTextChangedListener(textWatcher)
        }
    }

    /**
     * True only while bind restores text; read by the text watcher and the cursor listener.
     */
    private var ignoreChange = false

    /**
     * Cached like textWatcher, so the same observer is unregistered and then registered again.
     */
    private var hashTagObserver: AbstractObserver? = null

    /**
     * Does nothing once the holder is no longer alive or when findEnabled is false.
     */
    private fun findHashTag(model: HashTagModel, s: String, findEnabled: Boolean = true) {
        if (!isAlive) {
            return
        }
        if (findEnabled) {
            model.find(s)
        }
    }

    /**
     * Spans end exclusively, hence last + 1: a match "#cat" at 0..3 is colored from 0 to 4.
     */
    private fun colorTheHashtag(editable: Editable) {
        hashPattern.findAll(binding.input.text.toString()).forEach { result ->
            editable.setSpan(
                ForegroundColorSpan(hashTagColor),
                result.range.first,
                result.range.last + 1,
                0
            )
        }
    }

    /**
     * The input slides back only when hide() reports success, moving from one popup width to the
     * right back to 0 over 100 ms.
     */
    fun hidePopup() {
        if (popupHolder.isShowing()) {
            if (popupHolder.hide()) {
                binding.input.createTranslationXAnimator(
                    popupHolder.itemView.layoutParams.width.toFloat(),
                    0f
                ).apply {
                    duration = 100L
                }.start()
            }
        }
    }

    /**
     * Clearing first means a null error removes any message shown before.
     */
    override fun receive(error: ResponseError?) {
        binding.layoutInput.error = null
        if (error != null) {
            binding.layoutInput.error = error.message
        }
    }

    /**
     * Factory that the list uses to create this holder.
     */
    companion object : HolderFactory<DescriptionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DescriptionHolder {
            return DescriptionHolder(
                viewGroup,
                inflater
            )
        }
    }
}
