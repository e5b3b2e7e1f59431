/*
 * Shows one photo's memo and comments as a refreshable list, lets the user post new comments and
 * delete comments by swiping rows left. OriginModel holds the single Photo loaded through
 * PhotoCache. exModel turns it into rows: the photo record when its memo is non-empty, then the
 * comments in reverse order, each drawn by the holder registered in registerViewHolder.
 * onAfterCreateView wires the send button and runs the first fetch, and that fetch's success calls
 * init to set up the text watcher, swipe deletion and the optional keyboard. Every successful add
 * or delete runs fetch again, which rebuilds the rows.
 */
package jp.pelvofen.app.fragment.design

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.PhotoAddComment
import jp.pelvofen.app.api.generated.PhotoDeleteComment
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecordComment
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.PVManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.PhotoCache
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SwipeHelper
import jp.pelvofen.app.view.photo.CommentHolder
import jp.pelvofen.app.view.photo.OwnerCommentHolder
import jp.pelvofen.databinding.FragmentDesignCommentBinding

class DesignCommentFragment : AbstractRefreshListFragment<FragmentDesignCommentBinding>() {

    /**
     * Key "photo_id" must be put in the arguments; the id is used both for the cache lookup and
     * for the add-comment request.
     */
    private val photoId by lazy { safeArguments.getInt("photo_id") }

    private val originModel by lazy {
        OriginModel()
    }

    private val exModel by lazy {
        // Row example: with a non-empty memo and comments [a, b, c], the rows are [record, c, b,
        // a]; with an empty memo they are [c, b, a].
        object : ExpandedListModel<Any, Photo>(originModel, handlerToAudible) {

            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
                originItem.value.run {
                    if (memo.isNotEmpty()) adder.add(originItem.value)

                    comments.reversed().forEach { adder.add(it) }
                }
            }
        }
    }

    inner class OriginModel : ListModel<Photo>() {
        override fun removeAt(index: Int): Photo = super.removeAt(index)

        /**
         * Turns the refresh spinner on before the cache request; finish turns it off again after
         * either outcome.
         */
        fun fetch(callback: ResultCallback<Photo>? = null) {
            binding.swipeRefreshMain.isRefreshing = true
            PhotoCache.instance().get(
                true,
                photoId,
                null,
                object : ResultCallback<Photo?>(this@DesignCommentFragment) {
                    override fun success(response: Photo?) {
                        // The photo is gone; leave the screen
                        if (response == null) {
                            // Leaves through the same path as the toolbar's navigation button.
                            onClickNavigation()
                            return
                        }
                        // Passes the fresh photo to DesignTimelineDictionary before the list is
                        // rebuilt.
                        DesignTimelineDictionary.instance().updateComment(response)
                        // Clear, add and notify run under the model's lock as one step, so the
                        // model holds exactly this one Photo afterwards.
                        synchronized(this@OriginModel) {
                            clear()
                            add(response)
                            notifyUpdate()
                        }
                        // The caller's callback runs only after the model is updated, so it sees
                        // the new rows.
                        callback?.notifySuccess(response)
                    }

                    override fun failure(error: ResponseError) {
                        callback?.notifyFailure(error)
                    }

                    override fun finish() {
                        binding.swipeRefreshMain.isRefreshing = false
                    }
                }
            )
        }
    }

    /**
     * Runs once, from the first successful fetch in onAfterCreateView; later fetches do not call
     * it again. It records a page view keyed by the photo id.
     */
    internal fun init(photo: ServicesPhotosRecordPhotoRecord) {
        PVManager.instance().put(PV("id.design.comment?id=${photo.id}"))

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Over 140 characters disables sending and shows a toast; empty text disables it
            // silently. For example, 141 characters gives the toast, and deleting back to 140
            // enables the button again.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.toString()?.let {
                    when {
                        it.length > 140 -> disableSendButton(true)
                        it.isEmpty() -> disableSendButton(false)
                        else -> binding.btnComment.apply(true)
                    }
                }
            }
        })

        // Setting empty text after the watcher is attached fires onTextChanged, so the send button
        // starts disabled.
        binding.etComment.setText("", TextView.BufferType.NORMAL)

        val swipeHelper = object : SwipeHelper(recyclerView, 0, ItemTouchHelper.LEFT) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<UnderlayButton>?) {}

            // Maps a row back to a comment. With a memo and comments [a, b, c], swiping row 2
            // gives offset 1 and reversed list [c, b, a], so index 1 deletes b.
            override fun onSwiped(position: Int) {
                val current = originModel.firstOrNull()?.value ?: return
                // Row 0 with a memo is the record row, not a comment, so nothing is deleted.
                if (position == 0 && current.memo.isNotEmpty()) return

                // With a memo, comments start at row 1, and rows list the comments in reverse.
                val offset = if (current.memo.isNotEmpty()) 1 else 0

                showDeleteDialog(current.comments.reversed()[position - offset].id) {
                    // Passed as the dismiss callback, so the swiped row is restored whichever
                    // button closes the dialog.
                    recoverSwipedItem(position)
                }
            }

            // Swiping is allowed only when the logged-in user owns the photo, and never for row 0
            // when the photo passed to init has a memo. Swiping is refused until the model holds a
            // photo.
            override fun swipeEnable(position: Int): Boolean {
                val photoUserId = originModel.firstOrNull()?.value?.user?.id ?: return false

                val offset = if(position == 0 && photo.memo.isNotEmpty()) 1 else 0

                return (prefs.loggedUserId == photo.user.id || prefs.loggedUserId == photoUserId)
                        && offset == 0
            }
        }

        ItemTouchHelper(swipeHelper).attachToRecyclerView(recyclerView)

        // EXTRA_SHOW_KEYBOARD comes from arguments(); when it is true the comment box gets focus
        // and the keyboard opens.
        when (safeArguments.getBoolean(EXTRA_SHOW_KEYBOARD)) {
            true -> {
                binding.etComment.requestFocus()
                ViewUtil.showKeybord(binding.etComment)
            }
            false -> {}
        }
    }

    /**
     * Only the over-length case passes true, so empty text never shows the toast.
     */
    private fun disableSendButton(errorMessageEnabled: Boolean) {
        if (errorMessageEnabled) AppToast.instance().show(
            getString(R.string.msg_comment_length_max140)
        )

        binding.btnComment.apply(false)
    }

    /**
     * True for the photo owner or the comment's author; false while no photo is loaded.
     */
    fun deleteEnabled(model: ServicesPhotosRecordPhotoRecordComment): Boolean {
        val photoUserId = originModel.firstOrNull()?.value?.user?.id ?: return false

        return prefs.loggedUserId == photoUserId || prefs.loggedUserId == model.user.id
    }

    /**
     * The positive button deletes the comment and refetches on success. The dismiss callback goes
     * to finished on that path and to the negative button otherwise.
     */
    fun showDeleteDialog(commentId: Int, dismissCallback: () -> Unit = {}) {
        val dialog = ConfirmationDialog.show(
            "",
            "\u30b3\u30e1\u30f3\u30c8\u3092\u524a\u9664\u3057\u3066\u3082\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f",
            negativeText = "\u30ad\u30e3\u30f3\u30bb\u30eb",
            positiveText = "\u524a\u9664\u3059\u308b",
            parent = this
        )

        dialog.setPositiveCallback {
            PhotoDeleteComment.api.call(
                PhotoDeleteComment.Request(commentId)
            ).success {
                originModel.fetch()
            }.finished(dismissCallback).setHeartbeatSensible(this)
        }

        dialog.setNegativeCallback { dismissCallback() }
    }

    override val toolbar: Toolbar get() = binding.toolBar

    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    override val recyclerView: RecyclerView get() = binding.mainList

    /**
     * Built on exModel, so adapter positions are the expanded rows that onSwiped maps back to
     * comments.
     */
    override fun createAdapter(): AbstractRecyclerAdapter = AbstractRecyclerAdapter(holderGenerator, exModel)

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // The record row shows the owner's memo, and each comment row uses CommentHolder.
        manager.register(ServicesPhotosRecordPhotoRecord::class.java, OwnerCommentHolder)
        manager.register(ServicesPhotosRecordPhotoRecordComment::class.java, CommentHolder)
    }

    /**
     * Pull-to-refresh reloads through the same fetch, with the base class's result callback.
     */
    override fun refreshList() {
        originModel.fetch(getResultCallback())
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentDesignCommentBinding {
        // Passes no parent and does not attach, and hooks the included loading layout up as the
        // loading holder.
        return FragmentDesignCommentBinding.inflate(inflater, null, false).apply {
            loadingHolder = NBLoadingHolder(includeLayoutLoading)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("\u30b3\u30e1\u30f3\u30c8")
        // Hides the home navigation menu while this screen is shown; onBeforeDestroyView shows it
        // again.
        getHomeFragment(parentFragment)?.homeActivity?.hideNavigationMenu()

        // Caps the input height at a third and a half of the window, e.g. 1400 px gives 400 px.
        binding.etComment.maxHeight = (windowHeight / 3.5f).toInt()

        binding.btnComment.setOnClickListener {
            // When AppUtils.requestLogin returns true the tap is dropped and nothing is sent.
            if (AppUtils.requestLogin(this)) return@setOnClickListener

            binding.etComment.text.toString().let {

                // Checks the same limits as the watcher again at send time: over 140 shows the
                // toast, and empty text does nothing.
                if (it.length > 140) {
                    disableSendButton(true)
                    return@setOnClickListener
                }
                if (it.isEmpty()) return@setOnClickListener

                PhotoAddComment.api.call(
                    PhotoAddComment.Request(photoId, it)
                ).success {
                    // After a successful post, it logs the event, clears the box (the watcher then
                    // disables the button), hides the keyboard and reloads the comments.
                    FirebaseManager.Event.SendComment.send(photoId)
                    binding.etComment.setText("")
                    ViewUtil.hideKeybord(binding.etComment)

                    originModel.fetch()
                }.setHeartbeatSensible(this)
            }
        }

        // The first load sets up the screen: init needs the photo record, so it waits for this
        // success.
        originModel.fetch(object : ResultCallback<Photo>(this) {
            override fun success(response: Photo) {
                init(response.value)
            }
        })
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Shows the navigation menu that onAfterCreateView hid.
        getHomeFragment(parentFragment)?.homeActivity?.showNavigationMenu()
    }

    companion object {
        private const val EXTRA_SHOW_KEYBOARD = "show_keyboard"

        @JvmStatic
        fun arguments(photoFragmentArgs: Bundle, showTheKeyboard: Boolean = false): Bundle {

            photoFragmentArgs.putBoolean(EXTRA_SHOW_KEYBOARD, showTheKeyboard)

            return photoFragmentArgs
        }
    }
}
