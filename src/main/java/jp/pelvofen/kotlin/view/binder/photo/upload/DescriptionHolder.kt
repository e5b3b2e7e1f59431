/*
 * Binds the upload screen's description row: an edit text whose typed text is saved to the upload
 * model, recoloured so that hashtag runs stand out, and passed up to the cursor to
 * HashTagModel.find. The model's observer then either hides the suggestion popup or positions it
 * beside the cursor and slides it in. While update writes the stored comment back, ignoreChange is
 * set so that the watcher and the cursor listener neither save nor search. Comments longer than
 * 2200 characters show an error and are not searched.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.photo.HashTag
import jp.pelvofen.kotlin.model.photo.HashTagModel
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.createTranslationXAnimator
import jp.pelvofen.kotlin.util.locationOnScreen
import jp.pelvofen.kotlin.view.PopupListHolder
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.view.MyEditTextView

class DescriptionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<Description, UploadFragment>(inflater.inflate(R.layout.row_upload_description, viewGroup, false)) {

    /**
     * Starts hidden; only findHashTag toggles it, by the length limit.
     */
    private val errorHolder = Binder<View>(R.id.txt_error_message)
            .initializer { state = BinderState.Gone }

    private val layoutPopupBinder = Binder<RelativeLayout>(R.id.layout_popup)

    /**
     * True only during update's setText and setSelection, so those programmatic edits are not
     * saved back or searched.
     */
    private var ignoreChange = false

    // Matches tags starting with a half-width or full-width hash sign
    private val hashPattern = Regex("[#＃]([^\\s#＃]+)")

    val editBinder = Binder<MyEditTextView>(R.id.edit_description)
            .initializer {

                // Removing before adding keeps one watcher on the view even if the initializer
                // runs again.
                view.removeTextChangedListener(textWatcher)
                view.addTextChangedListener(textWatcher)
                view.changeCursorListener = { start, _ ->
                    if (!ignoreChange) {
                        // Passes the text before the cursor; for "hi #cat" with the cursor after
                        // "a" (start 6) that is "hi #ca". This skips findHashTag's length check.
                        hashTagModel.find(view.text.toString().substring(0, start))
                    }
                }
                view.setOnTouchListener { _, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        // Deferred until after the touch, then scrolls the list by the description
                        // section's top so the section reaches the top; a missing section scrolls
                        // by 0.
                        parent.post {
                            val recyclerView = parent.recyclerView
                            val section = parent.getRecyclerHolder(parent.model.descriptionSectionIndex) as SectionHolder?
                            recyclerView.smoothScrollBy(0, section?.itemView?.top ?: 0)
                        }
                    }
                    // Returning false leaves the touch to the edit text itself.
                    false
                }
            }
            .update {
                // Unregistering first stops a rebind from registering the same observer twice.
                hashTagModel.unregisterObserver(observer)
                hashTagModel.registerObserver(observer)

                // The shared popup view is re-parented into this row on each bind, so any earlier
                // child is cleared first.
                layoutPopupBinder.view.removeAllViews()
                layoutPopupBinder.view.addView(popupHolder.itemView)
                ignoreChange = true
                view.setText(it.comment, TextView.BufferType.NORMAL)
                // カーソルを一番後ろに持ってくる
                view.setSelection(view.text.toString().length)
                // findEnabled false means only the error visibility is refreshed, with no search.
                findHashTag(it.comment, false)
                ignoreChange = false
            }
            .destroy { view.removeTextChangedListener(textWatcher) }

    /**
     * Lazy because it needs parent, which is read on first use.
     */
    private val popupHolder by lazy {
        PopupListHolder<HashTag>(parent.layoutInflater) {
            register(HashTag::class.java, HashTagHolder)
        }.apply { parentTraceable = this@DescriptionHolder.parentTraceable }
    }

    private val hashTagColor = ViewUtil.getColor(R.color.primary_400)
    private val defaultColor = ViewUtil.getColor(R.color.secondary_900)

    private val textWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (!ignoreChange) {
                    parent.uploadModel.comment = editable.toString()
                    // Resets the whole text to the default colour, then recolours each match.
                    // IntRange is inclusive but setSpan's end is exclusive, so "a #tag" gives
                    // match 2..5 and a span of 2 to 6.
                    editable.setSpan(ForegroundColorSpan(defaultColor), 0, editable.length, 0)

                    hashPattern.findAll(editBinder.view.text.toString()).forEach {
                        editable.setSpan(ForegroundColorSpan(hashTagColor), it.range.first, it.range.last + 1, 0)
                    }
                    // Routed through findHashTag so that the length limit applies.
                    findHashTag(editBinder.view.text.toString().substring(0, editBinder.view.selectionEnd))
                }
            }
        }
    }


    private val observer by lazy {
        AbstractObserver(this) {
            // Posted, so the layout and cursor position are read on a later pass of the UI thread.
            parent.post {
                if (hashTagModel.tagStringList.isEmpty()) {
                    hidePopup()
                    return@post
                }
                val editText = editBinder.view
                val selectPosY = editText.layout.getLineForOffset(editText.selectionStart)
                // Baseline plus the negative ascent gives the top of the cursor's line, e.g. 40 +
                // (-30) = 10.
                val paddingY = editText.layout.getLineBaseline(selectPosY) + editText.layout.getLineAscent(selectPosY)
                val point = editText.locationOnScreen()
                val rect = Rect()
                parent.safeActivity.window.decorView.getWindowVisibleDisplayFrame(rect)

                val cursorY = rect.top + point.y + paddingY + px(8)

                // Keep the popup inside the visible part of the edit text when it is scrolled off the top
                (popupHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // A negative y means the edit text is scrolled above the screen. The popup is
                    // then pushed below by that amount plus 40px, and when more edit text than
                    // cursorY remains visible the excess is added to the bottom margin. For a
                    // height of 1000, y -300 and cursorY 500, that is 700 > 500, so the margin is
                    // 16px + 200.
                    val diffY = editBinder.view.locationOnScreen().y
                    if (diffY < 0) {
                        topMargin = Math.abs(diffY) + px(40)
                        val editHeight = editBinder.view.bottom - editBinder.view.top
                        bottomMargin = if (editHeight - Math.abs(diffY) > cursorY) {
                            px(16) + editHeight - Math.abs(diffY) - cursorY
                        } else {
                            px(16)
                        }
                    } else {
                        topMargin = 0
                        bottomMargin = 0
                    }
                }

                popupHolder.itemView.layoutParams.width = windowWidth / 2

                // Both views slide in from one popup width to the left over 300 ms, only on first
                // show.
                if (!popupHolder.isShowing) {
                    createTranslationXAnimator(popupHolder.itemView, -popupHolder.itemView.layoutParams.width.toFloat(), 0f).apply {
                        duration = 300
                    }.start()
                    createTranslationXAnimator(editBinder.view, -popupHolder.itemView.layoutParams.width.toFloat(), 0f).apply {
                        duration = 300
                    }.start()
                }

                popupHolder.show(hashTagModel.copyList)
            }

        }
    }

    private val hashTagModel: HashTagModel
        get() = parent.model.description.hashTagModel

    fun hidePopup() {
        // Slides the edit text back from one popup width only when a showing popup actually hid.
        if (popupHolder.isShowing && popupHolder.hide())
            createTranslationXAnimator(editBinder.view, popupHolder.itemView.layoutParams.width.toFloat(), 0f).apply {
                duration = 100
            }.start()
    }

    private fun findHashTag(comment: String, findEnabled: Boolean = true) {
        // Calls after the holder has died do nothing.
        if (!isAlive) return
        val isMaxOver = comment.length > 2200
        errorHolder.setVisible(b = *booleanArrayOf(isMaxOver))
        if (!isMaxOver && findEnabled) {
            hashTagModel.find(comment)
        }
    }


    init {
        // Registers the binders with the holder so that their lifecycle blocks run.
        put(errorHolder)
        put(editBinder)
        put(layoutPopupBinder)
    }

    companion object : HolderFactory<DescriptionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DescriptionHolder(viewGroup, inflater)
    }
}
