/*
 * Builds a screen for creating or editing a nail note as a three-column grid list, and sends the
 * result to the server. Origin holds exactly one NailnoteForm, which is loaded from saved state,
 * fetched by id, or created empty. Model flattens that form into rows: a photo section, the media
 * tiles, inputs for gel, memo, duration, price and visit date, and finally the form itself for the
 * salon row. Pressing the update button uploads the media first, then calls the create or update
 * API. Field errors from that call scroll the list to the affected row. Picked photos and videos
 * come back through activity results and are merged into the form, which refreshes the list.
 */
package jp.pelvofen.app.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.common.ResponseErrorField
import jp.pelvofen.app.api.generated.NailnoteCreate
import jp.pelvofen.app.api.generated.NailnoteUpdate
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.fragment.dialog.ChooseActionDialog
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ResultCallbackWithProgress
import jp.pelvofen.app.model.common.TemporaryMediaModel
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.common.UploadedMedia
import jp.pelvofen.app.model.nailnote.NailnoteDictionary
import jp.pelvofen.app.model.nailnote.NailnoteForm
import jp.pelvofen.app.model.nailnote.NailnoteListItem
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AddImage
import jp.pelvofen.app.view.common.AddImageHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.NBProgressHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RequiredSection
import jp.pelvofen.app.view.common.RequiredSectionHolder
import jp.pelvofen.app.view.photo.nailnote.DateInputHolder
import jp.pelvofen.app.view.photo.nailnote.DateInputItem
import jp.pelvofen.app.view.photo.nailnote.DurationInputHolder
import jp.pelvofen.app.view.photo.nailnote.DurationInputItem
import jp.pelvofen.app.view.photo.nailnote.GelInputHolder
import jp.pelvofen.app.view.photo.nailnote.GelInputItem
import jp.pelvofen.app.view.photo.nailnote.MemoInputHolder
import jp.pelvofen.app.view.photo.nailnote.MemoInputItem
import jp.pelvofen.app.view.photo.nailnote.PriceInputHolder
import jp.pelvofen.app.view.photo.nailnote.PriceInputItem
import jp.pelvofen.app.view.photo.nailnote.RegisteredSalonHolder
import jp.pelvofen.app.view.verification.TemporaryMediaHolder
import jp.pelvofen.app.view.verification.TemporaryMediaItem
import jp.pelvofen.app.view.verification.UploadedMediaHolder
import jp.pelvofen.app.view.verification.UploadedMediaItem
import jp.pelvofen.databinding.FragmentEditNailnoteBinding

class EditNailnoteFragment : AbstractListFragment<FragmentEditNailnoteBinding>() {
    companion object {
        /**
         * Key used both for the fragment arguments and for the saved instance state.
         */
        private const val EXTRA_ID: String = "id"
        /**
         * Builds the arguments bundle; an id of 0 or less makes reload start an empty create-mode
         * form instead of fetching one.
         */
        fun arguments(id: Int): Bundle = Bundle().apply { putInt(EXTRA_ID, id) }
    }
    override fun generateViewBinding(inflater: LayoutInflater): FragmentEditNailnoteBinding {
        return FragmentEditNailnoteBinding
                .inflate(inflater, null, false)
                .apply {
                    loadingHolder = NBLoadingHolder(includeLayoutLoading)
                    progressHolder = NBProgressHolder(includeLayoutProgress)
                }
    }
    /**
     * Both orientations use three columns, so the media tiles fill a three-wide grid while the
     * other rows span all columns.
     */
    override val verticalCol: Int = 3
    override val horizontalCol: Int = 3
    override val dividerSize: Int = 2
    override val toolbar: Toolbar get() = binding.toolBar
    override val recyclerView: RecyclerView get() = binding.mainList
    override val layoutManager: RecyclerView.LayoutManager get() =
        AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            setSpanSizeLookup(model, holderGenerator)
        }
    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model), GridRecyclerAdapterDelegate {
            override val space: Int = px(dividerSize)
            override val spanCount: Int = mCols
            /**
             * Receives the height the grid delegate computed for a cell, and passes it to the
             * three media tile holders.
             */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                val inner = holder.holder
                if (inner is UploadedMediaHolder) {
                    inner.init(holderHeight)
                }
                if (inner is TemporaryMediaHolder) {
                    inner.init(holderHeight)
                }
                if (inner is AddImageHolder) {
                    inner.init(holderHeight) {
                        // With no form loaded yet, the tap does nothing.
                        val form = originModel.firstOrNull() ?: return@init
                        val items = arrayListOf(
                            "写真を選択",
                            "動画を選択"
                        )
                        ChooseActionDialog.show(items, cancelEnabled = true, parent = safeActivity as EditNailnoteActivity).setOnSelectedListener { i: Int, _: String ->
                            when (i) {
                                // Index 0 opens the photo picker, bounded by how many more media
                                // the form can take; any other index opens the video picker.
                                0 -> ChooseImageActivity.startActivity(safeActivity, null, form.verification.media.numberOfAdditions)
                                else -> ChooseVideoActivity.startActivity(safeActivity, false, false)
                            }
                        }
                    }
                }
            }
        }
    }
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Types registered with mCols span the whole row.
        manager.register(RequiredSection::class.java, RequiredSectionHolder.Companion, mCols)
        // The three media tile types are registered without a span argument and are grouped for
        // the divider's padding, so they sit side by side as grid cells.
        divider.includePadding(
            manager.register(UploadedMediaItem::class.java, UploadedMediaHolder.Companion),
            manager.register(TemporaryMediaItem::class.java, TemporaryMediaHolder.Companion),
            manager.register(AddImage::class.java, AddImageHolder.Companion)
        )
        manager.register(Underline::class.java, UnderlineHolder.Companion, mCols)
        manager.register(GelInputItem::class.java, GelInputHolder.Companion, mCols)
        manager.register(MemoInputItem::class.java, MemoInputHolder.Companion, mCols)
        manager.register(DurationInputItem::class.java, DurationInputHolder.Companion, mCols)
        manager.register(PriceInputItem::class.java, PriceInputHolder.Companion, mCols)
        manager.register(DateInputItem::class.java, DateInputHolder.Companion, mCols)
        // The form object is itself a list row, shown by the registered-salon holder as the last
        // entry Model adds.
        manager.register(NailnoteForm::class.java, RegisteredSalonHolder.Companion, mCols)
    }
    override fun onClickNavigation() {
        (safeActivity as EditNailnoteActivity).homeUp()
    }
    /**
     * Source list for Model; it holds a single NailnoteForm at index 0, and each change goes
     * through notifyUpdate so the expanded rows are rebuilt.
     */
    inner class Origin(args: Bundle) : ListModel<NailnoteForm>(),
        RequestCancelable by RequestCancelEntity() {
        val nailnoteId: Int = args.getInt(EXTRA_ID)
        internal val form: NailnoteForm
            get() = first()
        fun reload(savedInstanceState: Bundle?, callback: ResultCallback<NailnoteForm>) {
            // Clearing first keeps the list at one form even when reload runs more than once.
            clear()
            if (savedInstanceState != null) {
                synchronized(this) {
                    // The restore path rebuilds the form from the bundle's stored id and state,
                    // without a network call.
                    add(NailnoteForm(savedInstanceState.getInt(EXTRA_ID)).apply { onRestore(savedInstanceState) })
                    notifyUpdate()
                }
                callback.notifySuccess(form)
            }
            else {
                if (nailnoteId > 0) {
                    // A positive id means edit mode: the note is fetched through the dictionary
                    // and copied into a new form that keeps that id.
                    NailnoteDictionary.instance().get(nailnoteId, null, true, object : ResultCallback<NailnoteListItem>(this@EditNailnoteFragment) {
                        override fun success(response: NailnoteListItem) {
                            synchronized(this@Origin) {
                                add(NailnoteForm(nailnoteId).apply { set(response.value) })
                                notifyUpdate()
                            }
                            callback.notifySuccess(form)
                        }

                        override fun failure(error: ResponseError) {
                            callback.notifyFailure(error)
                        }
                    })
                }
                else {
                    // Any id of 0 or less gets a blank form, which the rest of the screen treats
                    // as create mode.
                    synchronized(this) {
                        add(NailnoteForm())
                        notifyUpdate()
                    }
                    callback.notifySuccess(form)
                }
            }
        }
        fun upload(callback: ResultCallbackWithProgress<NailnoteForm>) {
            // The two steps are media upload (progress 0) and the create or update call (progress
            // 1).
            setMaxProgress(2)
            setProgress(0, "メディアをアップロード中…")
            // The media upload runs through launch, and the block gets its result as a Boolean;
            // false ends with a media upload error and no API call.
            launch({ form.verification.media.upload() }) { success: Boolean ->
                if (!success) {
                    callback.notifyFailure(ResponseError.mediaUploadError())
                    return@launch
                }
                // A cancel made during the media upload stops the flow here, before the create or
                // update request is sent.
                if (isCancel) return@launch
                callback.notifyProgress(1, "ネイルノート${if (form.createMode) "新規作成" else "更新"}中…")
                (if (form.createMode) { call(NailnoteCreate.api, NailnoteCreate.Request(
                        form.salonId,
                        form.practitionerId,
                        form.verification.gel.input ?: "",
                        form.verification.visitedDate.input ?: "",
                        form.verification.duration.input?.toIntOrNull(),
                        form.verification.price.input?.toIntOrNull(),
                        form.verification.memo.input ?: "",
                        form.verification.media.convert()
                ), false, this) }
                else { call(NailnoteUpdate.api, NailnoteUpdate.Request(
                        form.salonId,
                        form.practitionerId,
                        form.verification.gel.input ?: "",
                        form.verification.visitedDate.input ?: "",
                        form.verification.duration.input?.toIntOrNull(),
                        form.verification.price.input?.toIntOrNull(),
                        form.verification.memo.input ?: "",
                        form.verification.media.convert(),
                        form.nailnoteId
                ), false, this) }).success { callback.notifySuccess(form) }.error { fail: ResponseError -> form.verification.receive(fail); callback.notifyFailure(fail) }
            }
        }
        /**
         * Changing the salon also clears the practitioner, so a practitioner chosen under the
         * previous salon is not kept.
         */
        fun set(salonId: Int?) {
            synchronized(this) {
                form.salonId = salonId
                form.practitionerId = null
                notifyUpdate()
            }
        }
        fun set(practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord?) {
            synchronized(this) {
                form.practitionerId = practitioner?.id
                notifyUpdate()
            }
        }
        /**
         * Takes the result intent from the photo or video picker and merges its media into the
         * form.
         */
        fun set(imageData: Intent) {
            synchronized(this) {
                form.set(imageData)
                notifyUpdate()
            }
        }
        /**
         * Writes the id under the same key reload reads on restore, then the form's own state when
         * a form exists.
         */
        fun onSave(outState: Bundle) {
            outState.putInt(EXTRA_ID, nailnoteId)
            firstOrNull()?.onSave(outState)
        }
        override fun unregisterAllObserver() {
            super.unregisterAllObserver()
            // Also detaches the form's own observers.
            firstOrNull()?.unregisterAllObserver()
        }
    }
    val originModel: Origin by lazy { Origin(safeArguments) }
    /**
     * Expands the single form into display rows, and rebuilds them each time Origin notifies an
     * update.
     */
    inner class Model(origin: Origin) : ExpandedListModel<Any, NailnoteForm>(origin, handlerToAudible) {
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: NailnoteForm) {
            // The divider cache is cleared before the rows are rebuilt, because media can be added
            // or removed and the rows shift.
            divider.clearCache()
            adder.add(RequiredSection("ネイル写真"))
            // Media already on the server and local temporary media get different tiles. Each tile
            // has a remove callback that deletes by index from the form's media list, and other
            // media types get no tile.
            originItem.verification.media.items.forEach { media ->
                when (media) {
                    is UploadedMedia -> {
                        adder.add(UploadedMediaItem(media) { index: Int -> originItem.verification.media.remove(index) })
                    }
                    is TemporaryMediaModel -> {
                        adder.add(TemporaryMediaItem(media) { index: Int -> originItem.verification.media.remove(index) })
                    }
                }
            }
            // The add tile appears only while the media list can take more items.
            if (originItem.verification.media.appendable) {
                adder.add(AddImage())
            }
            adder.add(Underline.space(16))
            adder.add(GelInputItem(originItem.verification.gel))
            adder.add(Underline.space(8))
            adder.add(MemoInputItem(originItem.verification.memo))
            adder.add(Underline.space(8))
            adder.add(DurationInputItem(originItem.verification.duration))
            adder.add(Underline.space(8))
            adder.add(PriceInputItem(originItem.verification.price))
            adder.add(Underline.space(8))
            adder.add(DateInputItem(originItem.verification.visitedDate))
            adder.add(Underline.space(16))
            // The form is added last, so the salon row sits at the bottom of the grid.
            adder.add(originItem)
        }
        override fun unregisterAllObserver() {
            super.unregisterAllObserver()
            // Unregistering here also cascades down to Origin and the form.
            originModel.unregisterAllObserver()
        }
    }
    val model: Model by lazy { Model(originModel) }
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The loading view stays up until reload reaches its finish callback.
        showLoading()
        binding.btnUpdate.setOnClickListener {
            // The progress view opened here is closed in finish, after either success or failure.
            showProgress()
            originModel.upload(object : ResultCallbackWithProgress<NailnoteForm>(this@EditNailnoteFragment) {
                override fun progress(progress: Int, message: String) {
                    setProgress(progress, message)
                }
                override fun success(response: NailnoteForm) {
                    // The wording follows the note id: a positive id means an existing note was
                    // updated.
                    AppToast.instance().show("ネイルノートを${if (originModel.nailnoteId > 0) "更新" else "作成"}しました")
                    // Temporary image files are cleared only after a successful save, so they stay
                    // available if a retry is needed.
                    AppUtils.clearImageTempFiles()
                    (safeActivity as AbstractFragmentActivity<*>).let {
                        it.setResult(RESULT_OK)
                        it.finish()
                    }
                }
                override fun failure(error: ResponseError) {
                    fun showMessage(fragment: EditNailnoteFragment, title: String, message: String) {
                        MessageDialog.show(title, message, parent = fragment)
                    }
                    // Checks the nested field errors in a fixed order (media, then gels, then
                    // memo), and acts only on the first one found.
                    val nested: Map<String, ResponseErrorField> = error.data.field.nested
                    val media = nested["media"]
                    if (media != null) {
                        // A media error scrolls smoothly to the photo section header and shows the
                        // server message in a dialog.
                        recyclerView.smoothScrollToPosition(model.indexOfFirst { (it as? RequiredSection)?.title == "ネイル写真" })
                        showMessage(this@EditNailnoteFragment, "ネイル写真", media.message)
                        return
                    }
                    if (nested["gels"] != null) {
                        // A gel error scrolls to the position of the memo row, the row that
                        // follows the gel input, and no dialog is shown.
                        recyclerView.scrollToPosition(model.indexOfFirst { (it as? MemoInputItem) != null })
                        return
                    }
                    if (nested["memo"] != null) {
                        // A memo error likewise scrolls to the duration row that follows it.
                        recyclerView.scrollToPosition(model.indexOfFirst { (it as? DurationInputItem) != null })
                        return
                    }
                    // Any other error shows its general message.
                    showMessage(this@EditNailnoteFragment, "エラー", error.message)
                }
                override fun finish() {
                    hideProgress()
                }
            })
        }
        // A bundle is passed only when the fragment is being recreated, and then it is the
        // arguments bundle; on a first start null is passed, so reload takes the id-based path.
        originModel.reload(if (savedInstanceState != null) safeArguments else null, object : ResultCallback<NailnoteForm>(this@EditNailnoteFragment) {
            override fun success(response: NailnoteForm) {
                // The title and button text are set from the loaded form's createMode.
                setTitle(if (response.createMode) "新規ネイルノート作成" else "ネイルノート編集")
                binding.btnUpdate.text = if (response.createMode) "ネイルノートを作成する" else "ネイルノートを更新する"
            }
            override fun finish() {
                hideLoading()
            }
        })
    }
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Results that were cancelled or carry no intent are ignored.
        if (resultCode != RESULT_OK) return
        if (data == null) return
        if (requestCode == Const.REQUEST_CHOOSE_IMAGE || requestCode == Const.REQUEST_CHOOSE_VIDEO) {
            originModel.set(data)
        }
    }
    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Saved so that the next reload can rebuild the same form.
        originModel.onSave(outState)
    }
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Releasing the whole observer chain here keeps Origin and the form from notifying a
        // destroyed view.
        model.unregisterAllObserver()
    }
}
