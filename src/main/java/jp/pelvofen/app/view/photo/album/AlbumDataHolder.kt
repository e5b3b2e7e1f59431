/*
 * Binds the album create/edit form of DesignAlbumEditActivity to an AlbumData model and submits
 * it. Registered binders fill the title, description and public switch, show hints only while
 * those fields are empty, and label the submit button by the parent model's edit mode. A text
 * watcher on the title keeps the error text and the submit button state in step with a 1–20
 * character limit. Submitting runs the parent model's update in a coroutine. On success it either
 * offers a photo-adding dialog or returns the title and album id to the caller with RESULT_OK and
 * closes the activity.
 */
package jp.pelvofen.app.view.photo.album

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import jp.pelvofen.app.activity.DesignAlbumEditActivity
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.album.DesignAlbumChooseItemDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.ActivityDesignAlbumEditBinding

class AlbumDataHolder(binding: ActivityDesignAlbumEditBinding) :
    NBHolder<AlbumData, ActivityDesignAlbumEditBinding, DesignAlbumEditActivity>(
        binding
    ), View.OnFocusChangeListener {

    /**
     * Setting this rewrites the submit button's label at once, apart from the label that the
     * btnUpdate binder picks on each bind.
     */
    var buttonTextMessage: String = "アルバムを作成する"
        set(value) {
            field = value
            binding.btnUpdate.text = value
        }

    /**
     * Holds the last view whose focus changed, so onDestroy can hide the keyboard from it. It
     * stays null if no input ever changed focus.
     */
    private var focusEditTextView: View? = null

    init {
        val holder = this
        register(
            binding.btnUpdate
        ) { album ->
            view.text = if (holder.parent.model.form.editMode) "アルバムを更新する" else "アルバムを作成する"
            view.apply(album.title.isNotEmpty())
            view.setOnClickListener {
                // A click with an empty title does nothing, because data returns null in that
                // case.
                val data = holder.data ?: return@setOnClickListener
                val model = holder.parent.model
                // The loading indicator shown here is hidden again in the callback's finish().
                holder.parent.showLoading()
                val callback = object : ResultCallback<Int>(holder) {
                    override fun success(response: Int) {
                        val id = response
                        // Only a newly created album with no photos yet gets the dialog. Edits,
                        // and new albums that already have photoIds, complete straight away.
                        if (!model.form.editMode && model.photoIds.isEmpty()) {
                            val confirmationDialog = ConfirmationDialog.show(
                                message = "アルバムを作成しました",
                                negativeText = "アルバム一覧へ",
                                positiveText = "写真追加",
                                parent = this@AlbumDataHolder.parent
                            )
                            // Adding photos opens the chooser for the new album id, and the
                            // activity completes only after photos have been added.
                            confirmationDialog.setPositiveCallback {
                                val dialog = DesignAlbumChooseItemDialog.show(
                                    id,
                                    false,
                                    this@AlbumDataHolder.parent,
                                    this@AlbumDataHolder.parent
                                )
                                dialog.setAddedCallback {
                                    AppToast.instance().show("ネイル写真を追加しました")
                                    this@AlbumDataHolder.completed(data.title, id)
                                }
                            }
                            // Choosing the album list completes with the new id at once.
                            confirmationDialog.setNegativeCallback {
                                this@AlbumDataHolder.completed(data.title, id)
                            }
                        } else {
                            if (model.form.editMode) {
                                AppToast.instance().show("「" + data.title + "」を更新しました")
                            }
                            this@AlbumDataHolder.completed(data.title, id)
                        }
                    }

                    override fun finish() {
                        this@AlbumDataHolder.parent.hideLoading()
                    }
                }
                // A null result value counts as a failure. Otherwise the first element of the pair
                // is the album id that success receives.
                launch({ model.update() }, holder) { result -> result.value?.let { callback.notifySuccess(it.first) } ?: callback.notifyFailure() }
            }
        }
        register(
            binding.includeLayoutInputAlbum.includeRowEditInputTitle.input
        ) { model ->
            view.setText(model.title, TextView.BufferType.NORMAL)
        }.initializer {
            view.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // The text is checked on every change. For example, 21 characters sets the
                    // error and passes false to btnUpdate.apply, while an empty title clears the
                    // error but still passes false.
                    val text = charSequence?.toString() ?: ""
                    binding.includeLayoutInputAlbum.includeRowEditInputTitle.layoutInput.error =
                        if (text.length > 20 ) "20文字以下にしてください" else null
                    binding.btnUpdate.apply(text.isNotEmpty() && text.length <= 20)
                }

                override fun afterTextChanged(editable: Editable?) {

                }
            })
            // The title and description share this holder as their focus listener, so
            // focusEditTextView tracks whichever of them changed focus last.
            view.setOnFocusChangeListener(holder)
        }
        register(
            binding.includeLayoutInputAlbum.includeRowEditInputDescription.input
        ) { model ->
            view.setText(model.description, TextView.BufferType.NORMAL)
        }.initializer {
            view.setOnFocusChangeListener(holder)
        }
        // The hint shows only while the bound description is empty and is cleared once it has
        // text.
        register(
            binding.includeLayoutInputAlbum.includeRowEditInputDescription.layoutInput
        ) { model ->
            view.hint =
                if (model.description.isEmpty()) "アルバムの説明を入力してください" else ""
        }
        register(
            binding.includeLayoutInputAlbum.switchPublic
        ) { model ->
            view.isChecked = model.isPublic
        }
        register(
            binding.includeLayoutInputAlbum.includeRowEditInputTitle.layoutInput
        ) { model ->
            view.hint =
                if (model.title.isEmpty()) "アルバムのタイトルを入力してください" else ""
        }
    }

    /**
     * Returns the title and album id to the starting activity with RESULT_OK, then closes this
     * activity.
     */
    private fun completed(title: String, albumId: Int) {
        this.parent.setResult(
            Activity.RESULT_OK,
            Intent().putExtra("title", title).putExtra("album_id", albumId)
        )
        this.parent.finish()
    }

    /**
     * Reads from the views at call time rather than from the bound model, so it reflects edits
     * that have not been saved.
     */
    val data: AlbumData?
        get() {

            if (binding.includeLayoutInputAlbum.includeRowEditInputTitle.input.text.toString().isEmpty()) {
                return null
            }
            return AlbumData(
                binding.includeLayoutInputAlbum.includeRowEditInputTitle.input.text.toString(),
                binding.includeLayoutInputAlbum.includeRowEditInputDescription.input.text.toString(),
                binding.includeLayoutInputAlbum.switchPublic.isChecked
            )
        }

    /**
     * The view is stored whether it gained or lost focus.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        this.focusEditTextView = view
    }

    /**
     * Hides the keyboard from the last focused input before the base class does its own cleanup.
     */
    override fun onDestroy() {
        val focusEditTextView = focusEditTextView
        if (focusEditTextView != null) {
            ViewUtil.hideKeybord(focusEditTextView)
        }
        super.onDestroy()
    }

}
