/*
 * Drives a screen that creates or edits one nail note as a grid list of photos, input rows and a
 * salon row, all built from a single NailnoteForm. Origin owns that form as its first item: reload
 * fills it from the dictionary, from a saved bundle or as a blank form. The set and remove methods
 * then change it under a lock and call notifyUpdate. Model listens to Origin and expands the form
 * into the rows the adapter shows. The update button first uploads pending temporary images
 * through the form, then sends the form with EditNailnote. Reload must have run before anything
 * reads Origin's form.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.nailnote.EditNailnote
import jp.pelvofen.kotlin.api.nailnote.EditNailnoteImage
import jp.pelvofen.kotlin.api.nailnote.NailnoteForm
import jp.pelvofen.kotlin.api.nailnote.NailnoteImageValidation
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.AbstractTemporaryImageModel
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.RequestCancelCallback
import jp.pelvofen.kotlin.model.common.RequestCancelEntity
import jp.pelvofen.kotlin.model.common.RequestCancelable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ResultCallbackWithProgress
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.nailnote.NailNote
import jp.pelvofen.kotlin.model.nailnote.NailnoteDictionary
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.RequiredSection
import jp.pelvofen.kotlin.view.adapter.binder.RequiredSectionHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.GridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.DateInput
import jp.pelvofen.kotlin.view.binder.DateInputHolder
import jp.pelvofen.kotlin.view.binder.DurationInput
import jp.pelvofen.kotlin.view.binder.DurationInputHolder
import jp.pelvofen.kotlin.view.binder.GelInput
import jp.pelvofen.kotlin.view.binder.GelInputHolder
import jp.pelvofen.kotlin.view.binder.ImageAdder
import jp.pelvofen.kotlin.view.binder.ImageAdderHolder
import jp.pelvofen.kotlin.view.binder.ImageHolder
import jp.pelvofen.kotlin.view.binder.ImageValidationErrorHolder
import jp.pelvofen.kotlin.view.binder.MemoInput
import jp.pelvofen.kotlin.view.binder.MemoInputHolder
import jp.pelvofen.kotlin.view.binder.PriceInput
import jp.pelvofen.kotlin.view.binder.PriceInputHolder
import jp.pelvofen.kotlin.view.binder.RegisteredSalonHolder
import jp.pelvofen.model.core.validation.ValidateErrorHandler
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class EditNailnoteFragment : AbstractListFragment() {
    companion object {
        /**
         * Key shared by the fragment arguments and the saved state bundle; arguments, onSave and
         * reload all read or write the id under it.
         */
        private const val EXTRA_ID = "id"

        /**
         * An id above zero opens an existing note; reload treats 0 or a negative id as create mode
         * and starts from an empty NailnoteForm.
         */
        fun arguments(id: Int): Bundle = Bundle().also {
            it.putInt(EXTRA_ID, id)
        }
    }

    override val layoutResourceId = R.layout.fragment_edit_nailnote
    override val verticalCol = 3
    override val horizontalCol = 3
    override val dividerSize = 2

    @ById(R.id.btn_update)
    lateinit var btnUpdate: NbButton

    @NBClick(R.id.btn_update)
    fun onClickUpdate(v: View) {
        // The progress shown here is hidden again by the upload callback's finish.
        showProgress()
        originModel.upload(object : ResultCallbackWithProgress<NailnoteForm>(this@EditNailnoteFragment) {
            override fun progress(progress: Int, message: String) {
                this@EditNailnoteFragment.setProgress(progress, message)
            }

            override fun success(response: NailnoteForm) {
                // The message word is picked from nailnoteId, so an id of 0 gives the "created"
                // wording and an id of 12 gives the "updated" wording.
                AppToast.instance().show("ネイルノートを${if (originModel.nailnoteId > 0) "更新" else "作成"}しました")
                // Temporary image files are deleted only after the server accepted the note; the
                // activity then returns RESULT_OK and closes.
                AppUtils.clearImageTempFiles()
                (safeActivity as AbstractFragmentActivity).let {
                    it.setResult(RESULT_OK)
                    it.finish()
                }
            }

            override fun finish() {
                this@EditNailnoteFragment.hideProgress()
            }
        })
    }

    override fun onClickNavigation() {
        (safeActivity as EditNailnoteActivity).homeUp()
    }

    /**
     * The adapter mixes the list adapter with the grid delegate, so spanCount and space (the
     * divider width converted with px) feed the grid sizing.
     */
    override fun createAdapter() = object : AbstractRecyclerAdapter(holderGenerator, model), GridRecyclerAdapterDelegate {
        override val spanCount: Int = mCols

        override val space: Int = px(this@EditNailnoteFragment.dividerSize)

        override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
            // Both supertypes offer this method, so the call explicitly takes the grid delegate's
            // version instead of the list adapter's.
            super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
        }

        // Only image tiles and the add-image tile are resized, to a square of holderHeight on each
        // side; all other holders keep their layout size.
        override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
            (holder.holder as? ImageHolder)?.itemView?.layoutParams?.also {
                it.width = holderHeight
                it.height = holderHeight
            }
            (holder.holder as? ImageAdderHolder)?.itemView?.layoutParams?.also {
                it.width = holderHeight
                it.height = holderHeight
            }
        }
    }

    override val layoutManager: RecyclerView.LayoutManager
        get() = AnimationDisabledGridLayoutManager(safeContext, mCols).also {
            it.setSpanSizeLookup(model, holderGenerator)
        }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment?>) {
        // Every type here except the image tile and the add-image tile is registered with mCols;
        // those two are the cells squared in onCreateGridViewHolder.
        manager.register(RequiredSection::class.java, RequiredSectionHolder, mCols)

        // image list
        divider.includePadding(
            manager.register(EditNailnoteImage::class.java, ImageHolder),
            manager.register(ImageAdder::class.java, ImageAdderHolder)
        )
        manager.register(NailnoteImageValidation::class.java, ImageValidationErrorHolder, mCols)

        manager.register(Underline::class.java, UnderlineHolder, mCols)
        manager.register(GelInput::class.java, GelInputHolder, mCols)
        manager.register(MemoInput::class.java, MemoInputHolder, mCols)
        manager.register(DurationInput::class.java, DurationInputHolder, mCols)
        manager.register(PriceInput::class.java, PriceInputHolder, mCols)
        manager.register(DateInput::class.java, DateInputHolder, mCols)
        // The form object itself is the last row Model adds, and it is drawn as the
        // registered-salon row.
        manager.register(NailnoteForm::class.java, RegisteredSalonHolder, mCols)
    }

    val originModel: Origin by lazy {
        // Lazy, so Origin is built on first use and reads the arguments then; Model below depends
        // on it.
        Origin(safeArguments)
    }

    val model: Model by lazy {
        Model(originModel)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        showLoading()
        // A null bundle makes reload start fresh, either fetched or blank; a non-null bundle makes
        // it rebuild the form from that bundle.
        originModel.reload(safeArguments.takeIf { savedInstanceState != null }, object : ResultCallback<NailnoteForm>(this@EditNailnoteFragment) {
            override fun success(response: NailnoteForm) {
                // Title and button text both follow the form's createMode, which is set once the
                // form exists.
                title = if (response.createMode) "新規ネイルノート作成" else "ネイルノート編集"
                btnUpdate.text = if (response.createMode) "ネイルノートを作成する" else "ネイルノートを更新する"
            }

            override fun finish() {
                this@EditNailnoteFragment.hideLoading()
            }
        })
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        // Only a successful image-chooser result is handled; a null intent is ignored, so nothing
        // is added.
        if (resultCode == RESULT_OK && requestCode == Const.REQUEST_CHOOSE_IMAGE) {
            if (data == null) return
            originModel.set(data)
        }
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Stores the id and the form's state so that a later reload with a bundle can rebuild the
        // same form.
        originModel.onSave(outState)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        // Model's override also unregisters Origin's observers, and through it the form's
        // observers.
        model.unregisterAllObserver()
    }

    /**
     * Rebuilds all rows from the single form whenever the origin notifies an update.
     */
    inner class Model(origin: Origin) : ExpandedListModel<Any, NailnoteForm>(origin, handlerToAudible) {
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: NailnoteForm) {
            // The rows are rebuilt from scratch on each expansion, so divider cache entries are
            // dropped first.
            divider.clearCache()
            btnUpdate.update(originItem.updateEnabled)

            // Replaced on every expansion; each validation change re-evaluates whether the update
            // button is enabled.
            originItem.validationObserver = AbstractObserver(this@EditNailnoteFragment) {
                btnUpdate.update(originItem.updateEnabled)
            }

            adder.add(RequiredSection("ネイル写真"))

            // Images already stored on the server come first, in URL order, and newly picked
            // temporary files follow; a temporary image without a file aborts the build with
            // AssertionError.
            for (imageUrl in originItem.imageUrls) {
                adder.add(EditNailnoteImage(imageUrl = imageUrl))
            }
            originItem.temporaryImageModel.images.forEach {
                val tempFile = it.tempFile ?: throw AssertionError("tempFile is null.")
                adder.add(EditNailnoteImage(tempFile = tempFile))
            }
            // Once the total image count reaches MAX_IMAGE_SIZE, the add-image tile is left out,
            // so no more photos can be picked.
            if (originItem.getImageSize() < NailnoteForm.Companion.MAX_IMAGE_SIZE) adder.add(ImageAdder())

            // Each failed image validation adds a 1-unit spacer and then its error row; passing
            // validations add nothing.
            originItem.imageValidationList.filter { !it.isSuccess }.forEach {
                adder.add(Underline.space(1))
                adder.add(it)
            }

            // A 16-unit gap separates whole sections, and the input rows are separated by 8-unit
            // gaps.
            adder.add(Underline.space(16))

            adder.add(GelInput(originItem.gelsValidation))

            adder.add(Underline.space(8))

            adder.add(MemoInput(originItem.memoValidation))

            adder.add(Underline.space(8))

            adder.add(DurationInput(originItem.durationValidation))

            adder.add(Underline.space(8))

            adder.add(PriceInput(originItem.priceValidation))

            adder.add(Underline.space(8))

            adder.add(DateInput(originItem.dateValidation))

            adder.add(Underline.space(16))

            adder.add(originItem)
        }

        override fun unregisterAllObserver() {
            super.unregisterAllObserver()
            // Origin's observers are released together with this model's observers.
            originModel.unregisterAllObserver()
        }
    }

    /**
     * Holds at most one NailnoteForm, added by reload, and tracks the cancellable API calls made
     * for it.
     */
    inner class Origin(args: Bundle) : ListModel<NailnoteForm>(), RequestCancelable by RequestCancelEntity() {
        /**
         * Reads the first list item, so every caller needs reload to have added the form already.
         */
        private val form: NailnoteForm get() = first()

        val nailnoteId = args.getInt(EXTRA_ID)

        init {
            // cancelling the request also cancels the pending image uploads
            registerRequestCancelCallback(object : RequestCancelCallback() {
                override fun onAfterCancel() {
                    form.temporaryImageModel.cancel()
                }
            })
        }

        /**
         * Clears the list, then takes one of three paths: fetch an existing note, create a blank
         * form, or restore from the bundle.
         */
        fun reload(savedInstanceState: Bundle?, callback: ResultCallback<NailnoteForm>) {
            clear()
            if (savedInstanceState == null) {
                // Fetches the note by id through the dictionary; the form is built from the
                // response before the caller gets success.
                if (nailnoteId > 0) NailnoteDictionary.instance().get(nailnoteId, true, object : ResultCallback<NailNote>(this@EditNailnoteFragment) {
                    override fun success(response: NailNote) {
                        // The callback arrives asynchronously, so the add and the notify run under
                        // the same lock as the other mutators; the caller is told outside the
                        // lock.
                        synchronized(this@Origin) {
                            add(NailnoteForm(nailnoteId = nailnoteId).also {
                                it.set(response)
                            })
                            this@Origin.notifyUpdate()
                        }
                        callback.notifySuccess(form)
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
                else {
                    synchronized(this) {
                        add(NailnoteForm())
                        notifyUpdate()
                    }
                    callback.notifySuccess(form)
                }
                return@reload
            }

            synchronized(this) {
                // In the restore path the id comes from the bundle, not from the arguments.
                add(NailnoteForm(nailnoteId = savedInstanceState.getInt(EXTRA_ID)).also {
                    it.onRestore(savedInstanceState)

                    // Only a restored form gets this observer, so changes in its temporary images
                    // refresh the list.
                    it.temporaryImageModel.registerObserver(AbstractObserver(this@EditNailnoteFragment) {
                        this@Origin.notifyUpdate()
                    })
                })
                notifyUpdate()
            }
            callback.notifySuccess(form)
        }

        fun upload(callback: ResultCallbackWithProgress<NailnoteForm>) {
            val temporaryImageModel = form.temporaryImageModel
            // Total steps are the images not yet uploaded plus two. For 3 pending images max is 5:
            // step 1 starts the upload, and step 4 (max minus 1) marks the API call.
            val max = temporaryImageModel.unUploadedTemporarySize + 2
            maxProgress = max
            setProgress(1, "画像をアップロード中…")
            //画像アップロード
            temporaryImageModel.upload(temporaryImageModel.unUploadedStartIndex, object : ResultCallbackWithProgress<AbstractTemporaryImageModel<*>>() {
                override fun progress(progress: Int, message: String) {
                    // Only the message is forwarded; the step count of the image upload is not
                    // passed on.
                    callback.notifyProgress(message)
                }

                override fun failure() {
                    callback.notifyFailure()
                }

                override fun success(response: AbstractTemporaryImageModel<*>) {
                    // A cancel during the image upload stops here, and the caller's callback gets
                    // neither success nor failure.
                    if (isCancel) return

                    callback.notifyProgress(max - 1, "ネイルノート${if (form.createMode) "新規作成" else "更新"}中…")
                    //画像アップロードが成功したらAPI経由でアップロード処理
                    val nailnote = EditNailnote(form, false, object : ValidateErrorHandler<ResponseError>("") {
                        // Each server error key is matched to the validation item with the same
                        // validationTarget; an item that takes the error is marked FAILURE and
                        // counted. For keys memo and other where only memo matches, the count is
                        // 1, so the field shows the error and the empty string is returned instead
                        // of the general message.
                        override fun parseError(error: ResponseError?): String {
                            if (error == null) return ""

                            var errorCount = 0
                            for (target in error.errors.keys)
                                form.getValidationItems()
                                        .firstOrNull { it.validationTarget == target }
                                        ?.also {
                                            if (it.errorHandler.postError(error)) {
                                                it.finish(AbstractValidation.ValidationResult.FAILURE)
                                                errorCount++
                                            }
                                        }

                            // The refresh is posted rather than run inline, so the rows are
                            // rebuilt with the new failure states.
                            post {
                                notifyUpdate()
                            }

                            return if (errorCount > 0) "" else error.message
                        }

                        override fun displayError(message: String) {
                            AppToast.instance().error(message)
                        }
                    })
                    // Registering the call lets a cancel reach it; finish removes it from the
                    // registry again.
                    registerApi(nailnote)
                    nailnote.success { callback.notifySuccess(form) }
                    nailnote.failure { callback.notifyFailure() }
                    nailnote.finish { unregisterApi(nailnote) }
                    nailnote.execute()
                }
            })
        }

        /**
         * Removes the image and redraws, which also brings back the add-image tile once the count
         * drops below the maximum.
         */
        fun remove(item: EditNailnoteImage) {
            synchronized(this) {
                form.remove(item)
                notifyUpdate()
            }
        }

        /**
         * Choosing a salon, or clearing it with null, always resets the practitioner.
         */
        fun set(salon: Salon?) {
            synchronized(this) {
                form.salonId = salon?.getId()
                form.practitionerId = null
                notifyUpdate()
            }
        }

        fun set(practitioner: Practitioner?) {
            synchronized(this) {
                form.practitionerId = practitioner?.getId()
                notifyUpdate()
            }
        }

        /**
         * Files are added in order; when form.set returns false, the later files are skipped and
         * no upload starts, while files already added stay in the form.
         */
        fun set(imageData: Intent) {
            synchronized(this) {
                val result = imageData.getSerializableExtra("result") as ChooseImageResult
                // the upload only starts when every chosen file was accepted
                run loop@{
                    for (file in result.choseFiles) {
                        if (!form.set(File(file))) return@loop
                    }
                    form.temporaryImageModel.upload()
                }
                // The list is refreshed whether or not the upload was started.
                notifyUpdate()
            }
        }

        fun onSave(outState: Bundle) {
            // The id is always written; the form's state is added only if reload has created one.
            outState.putInt(EXTRA_ID, nailnoteId)
            firstOrNull()?.onSave(outState)
        }

        override fun unregisterAllObserver() {
            super.unregisterAllObserver()
            // Also releases the form's own observers, if a form exists.
            firstOrNull()?.unregisterAllObserver()
        }
    }
}
