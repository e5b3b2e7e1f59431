/*
 * Shows the comment thread of one photo, identified by the "photo_id" argument. It lets the user
 * post comments and swipe to delete them. onAfterCreateView calls reload, and only after the first
 * successful load does it run init and the superclass view setup, so both comment lists hold data
 * by then. Posting and deleting go through originCommentList, the list on the fetched photo, and
 * each ends with another reload. commentList is a separate list that each reload refills from the
 * response, and it is the one the adapter displays.
 */
package jp.pelvofen.kotlin.fragment.design

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Comment
import jp.pelvofen.kotlin.model.photo.CommentList
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.PVManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.PhotoCache
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.photo.CommentHolder
import jp.pelvofen.view.MyEditTextView
import jp.pelvofen.view.SwipeHelper
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class DesignCommentFragment : AbstractListFragment() {

    /**
     * Bundle.getLong returns 0 when the key is absent.
     */
    val photoId: Long by lazy { safeArguments.getLong("photo_id") }

    @ById(R.id.et_comment)
    lateinit var editComment: MyEditTextView

    @ById(R.id.btn_comment)
    lateinit var btnSend: NbButton

    /**
     * Kept across reloads and refilled from each fetched photo; the adapter, swipe handler and
     * delete dialog index into it.
     */
    private lateinit var commentList: CommentList

    /**
     * Replaced on every reload with the fetched photo's own list; send and delete are issued
     * against it.
     */
    private lateinit var originCommentList: CommentList

    /**
     * Holds the photo owner's id, set by reload; it is 0 until the first load succeeds.
     */
    private var userId: Long = 0L

    @NBClick(R.id.btn_comment)
    fun onClickSendComment(v: View) {
        if (AppUtils.requestLogin(this)) return

        val comment = editComment.text.toString()
        // A 141-character comment is rejected here with the length toast, even if the button was
        // somehow enabled.
        if (comment.length > 140) {
            disableSendButton(true)
            return
        }

        // Both lists are assigned in the same success branch of reload, so checking one covers the
        // other.
        if (!::commentList.isInitialized) return
        originCommentList.send(comment, object : ResultCallback<CommentList>(this) {
            override fun success(response: CommentList) {
                editComment.setText("")
                ViewUtil.hideKeybord(editComment)
                reload()
            }
        })
    }

    internal fun init(photo: Photo) {
        PVManager.instance().put(PV("id.design.comment?id=${photo.id}"))

        editComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString() ?: return

                // Text of 0 characters disables the button silently; 141 or more disables it and
                // shows the toast; 1 to 140 enables it.
                if (text.length > 140 || text.isEmpty()) {
                    disableSendButton(text.length > 140)
                    return
                }

                btnSend.update(true)

            }
        })

        // The watcher is registered first, so this empty text runs onTextChanged and starts the
        // button disabled.
        editComment.setText("", TextView.BufferType.NORMAL)

        // 投稿者だった場合は削除出来るようにする
        ItemTouchHelper(object : SwipeHelper(recyclerView, 0, ItemTouchHelper.LEFT) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {}

            // Swiping is allowed when the logged-in user owns the photo or wrote the comment at
            // that position.
            override fun swipeEnable(position: Int): Boolean {
                val userId = prefs.loggedUserId
                val designUserId = photo.user.id
                val comment = commentList[position]

                return userId == designUserId || userId == comment.user.id
            }

            override fun onSwiped(position: Int) {
                // 確認ダイアログ生成
                val comment = commentList[position]
                // The swipe is undone whenever the dialog ends, whether the user cancels or the
                // delete request finishes.
                showDeleteDialog(comment.id) { recoverSwipedItem(position) }
            }
        }).attachToRecyclerView(recyclerView)

        if (safeArguments.getBoolean(EXTRA_SHOW_KEYBOARD)) {
            editComment.requestFocus()
            ViewUtil.showKeybord(editComment)
        }
    }

    private fun reload(callback: ResultCallback<Photo>? = null) {
        showLoading()
        PhotoCache.instance().get(true, photoId, object : ResultCallback<Photo?>(this) {
            override fun success(response: Photo?) {
                // With no photo, the code calls onClickNavigation and leaves the fields and lists
                // unchanged.
                if (response == null) {
                    // エラー処理
                    onClickNavigation()
                    return
                }
                userId = response.user.id
                originCommentList = response.comments
                // The existing list object is reused when there is one; otherwise a new list is
                // created for the photo id, and then the response is loaded into it.
                commentList = (if (::commentList.isInitialized) commentList else CommentList(response.id)).loadFrom(response)
                commentList.notifyUpdate()

                // Only the first load passes a callback; reloads after posting or deleting pass
                // none.
                callback?.notifySuccess(response)
            }

            override fun failure() {
                callback?.notifyFailure()
            }

            override fun finish() {
                // The loading indicator shown at the start of reload is hidden here.
                hideLoading()
            }
        })

    }

    private fun disableSendButton(errorMessageEnabled: Boolean) {
        if (errorMessageEnabled) {
            AppToast.instance().show(getString(R.string.msg_comment_length_max140))
        }
        btnSend.update(false)
    }

    fun deleteEnabled(model: Comment): Boolean {
        val userId = prefs.loggedUserId

        // Uses the same rule as swipeEnable, but compares against the owner id stored by reload
        // rather than a captured photo.
        return userId == this.userId || userId == model.user.id
    }

    fun showDeleteDialog(commentId: Long, dismissCallback: () -> Unit = {}) {
        // positiveCallback and negativeCallback are assigned after show returns, on the dialog
        // instance it returns.
        ConfirmationDialog.show(message = "コメントを削除してもよろしいですか？", negativeText = "キャンセル", positiveText = "削除する", parent = this).also {
            it.positiveCallback = {
                originCommentList.delete(commentId, object : ResultCallback<CommentList>(this) {
                    override fun success(response: CommentList) {
                        reload()
                    }

                    override fun finish() {
                        dismissCallback()
                    }
                })
            }
            it.negativeCallback = {
                dismissCallback()
            }
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter =
            object : AbstractRecyclerAdapter(holderGenerator, commentList) {
                override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, itemCount: Int) {
                    (holder.holder as CommentHolder).run {
                        enabledDelete()
                        // Every row gets delete enabled; the underline stays only on the first row
                        // when its comment was written by the photo owner.
                        if (position != 0 || commentList[position].user.id != userId) {
                            disableUnderline()
                        }
                    }
                }
            }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(Comment::class.java, CommentHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        setTitle("コメント")
        parentFragment.getHomeFragment()?.homeActivity?.hideNavigationMenu()
        // The comment box may grow to at most the window height divided by 3.5; for a 2000-pixel
        // window that is 571 pixels.
        editComment.setMaxHeight((windowHeight / 3.5f).toInt())
        // The super call is captured in a lambda so it can run later, inside the load callback,
        // after init.
        val superAfterCreateView = { super.onAfterCreateView(itemView, savedInstanceState) }
        reload(object : ResultCallback<Photo>(this) {
            override fun success(response: Photo) {
                init(response)
                superAfterCreateView()
            }
        })
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Restores the navigation menu that onAfterCreateView hid.
        parentFragment.getHomeFragment()?.homeActivity?.showNavigationMenu()
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_design_comment

    companion object {

        private const val EXTRA_SHOW_KEYBOARD = "show_keyboard"

        @JvmStatic
        fun arguments(photoFragmentArgs: Bundle, showTheKeyboard: Boolean = false) : Bundle =
            photoFragmentArgs.also { it.putBoolean(EXTRA_SHOW_KEYBOARD, showTheKeyboard) }

    }
}
