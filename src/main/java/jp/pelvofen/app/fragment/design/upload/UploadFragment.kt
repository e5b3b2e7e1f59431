/*
 * Builds the form screen for posting or editing a nail design photo as one three-column grid of
 * rows: media tiles, description, tags, price, products used, instructions, salons and share
 * toggles. DesignUploadModel (originModel) holds the form data and the inner
 * DesignUploadFragmentModel expands each DesignForm in it into flat row items, which the adapter
 * draws through the holders bound in registerViewHolder. onAfterCreateView wires the buttons,
 * attaches the drag helper and calls reload to fill the model, and picker results come back
 * through onAfterActivityResult into originModel. upload sends the form and then shows the
 * completion panel in create mode, or otherwise finishes the activity with the photo id.
 */
package jp.pelvofen.app.fragment.design.upload

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import jp.pelvofen.R
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.ChooseVideoActivity
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SelectProductActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.fragment.dialog.ChooseActionDialog
import jp.pelvofen.app.fragment.dialog.DesignUploadTemplateDialog
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.model.InstagramShareModel
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ResultCallbackWithProgress
import jp.pelvofen.app.model.common.TemporaryMediaModel
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.common.UploadedMedia
import jp.pelvofen.app.model.photo.HashTagModel
import jp.pelvofen.app.model.photo.upload.DesignForm
import jp.pelvofen.app.model.photo.upload.DesignUploadModel
import jp.pelvofen.app.model.photo.upload.ShareabilityModel
import jp.pelvofen.app.util.AppReviewManager
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.PhotoTagManager
import jp.pelvofen.app.util.RemoteConfig
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.util.scrollListener
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AddImage
import jp.pelvofen.app.view.common.AddImageHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.MessageHolder
import jp.pelvofen.app.view.common.MessageItem
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.NBProgressHolder
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RequiredSection2
import jp.pelvofen.app.view.common.RequiredSection2Holder
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.RightEndTextButtonHolder
import jp.pelvofen.app.view.common.RightEndTextButtonItem
import jp.pelvofen.app.view.common.Section3
import jp.pelvofen.app.view.common.Section3Holder
import jp.pelvofen.app.view.photo.search.PhotoColorTag
import jp.pelvofen.app.view.photo.upload.DescriptionHolder
import jp.pelvofen.app.view.photo.upload.DescriptionItem
import jp.pelvofen.app.view.photo.upload.Footer
import jp.pelvofen.app.view.photo.upload.FooterHolder
import jp.pelvofen.app.view.photo.upload.Header
import jp.pelvofen.app.view.photo.upload.HeaderHolder
import jp.pelvofen.app.view.photo.upload.PriceHolder
import jp.pelvofen.app.view.photo.upload.PriceItem
import jp.pelvofen.app.view.photo.upload.ProductAdd
import jp.pelvofen.app.view.photo.upload.ProductAddHolder
import jp.pelvofen.app.view.photo.upload.ProductUsed
import jp.pelvofen.app.view.photo.upload.ProductUsedHolder
import jp.pelvofen.app.view.photo.upload.RecipeInstructionHolder
import jp.pelvofen.app.view.photo.upload.RecipeInstructionItem
import jp.pelvofen.app.view.photo.upload.SNSHolder
import jp.pelvofen.app.view.photo.upload.SalonHolder
import jp.pelvofen.app.view.photo.upload.SalonItem
import jp.pelvofen.app.view.photo.upload.ShareableSNS
import jp.pelvofen.app.view.photo.upload.UploadPhotoColorTagHolder
import jp.pelvofen.app.view.photo.upload.UploadPhotoTagHolder
import jp.pelvofen.app.view.verification.TemporaryMediaHolder
import jp.pelvofen.app.view.verification.TemporaryMediaItem
import jp.pelvofen.app.view.verification.UploadedMediaHolder
import jp.pelvofen.app.view.verification.UploadedMediaItem
import jp.pelvofen.databinding.FragmentUploadBinding

class UploadFragment : AbstractListFragment<FragmentUploadBinding>() {

    companion object {
        /**
         * Builds the argument Bundle for this fragment. The keys "photo_id" and "thanks" must
         * match the ones originModel's lazy initializer reads.
         */
        fun arguments(photoId: Int, thanksId: Int): Bundle = Bundle().apply {
            putInt("photo_id", photoId)
            putInt("thanks", thanksId)
        }
    }

    /**
     * Rebuilds the row list from the form on each expansion. TimelineRestorable is delegated to a
     * TimelineRestoreEntity whose lambda reads the fragment's arguments when it is called, not
     * when the entity is built.
     */
    inner class DesignUploadFragmentModel(origin: DesignUploadModel) : ExpandedListModel<Any, DesignForm>(origin, handlerToAudible), TimelineRestorable by TimelineRestoreEntity({ arguments }) {

        // Created on the first expansion and reused after that, so every rebuilt description row
        // shares one HashTagModel.
        var hashTagModel: HashTagModel? = null
            private set
        // Position of the "説明文" header in this list. It is read as size - 1 right after the add,
        // so it relies on each add growing this list at once.
        var descriptionSectionIndex: Int = 0
            private set
        // Position of the description row. The scroll listener uses it to find the on-screen
        // DescriptionHolder.
        var descriptionIndex: Int = 0
            private set

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: DesignForm) {
            // Drops the divider's cache before rows are rebuilt, since item positions can shift
            // between expansions.
            divider.clearCache()

            val hashTagModel = this.hashTagModel ?: HashTagModel(originItem.conditions, "", this@UploadFragment).also { this.hashTagModel = it }
            // The Header row appears only when creating, not when editing.
            if (originModel.createMode) {
                adder.add(Header())
            }
            // The failure handler in upload finds this header by the exact title "ネイル写真", so
            // renaming it stops that scroll.
            adder.add(RequiredSection2("ネイル写真"))
            adder.add(Underline.space(8))
            // UploadedMedia rows delete by list position and TemporaryMediaModel rows delete the
            // model itself. Media of any other type gets no row.
            originItem.verification.media.items.forEach {
                if (it is UploadedMedia) {
                    adder.add(UploadedMediaItem(it, originModel.createMode) { position ->
                        originItem.verification.media.remove(position)
                    })
                } else if (it is TemporaryMediaModel) {
                    adder.add(TemporaryMediaItem(it) {
                        originItem.verification.media.remove(it)
                    })
                }
            }
            // The add tile shows only when creating and while the media list still accepts more
            // items.
            if (originModel.createMode && originItem.verification.media.appendable) {
                adder.add(AddImage())
            }
            adder.add(Underline.space(4))
            adder.add(Section3("説明文"))
            descriptionSectionIndex = size - 1
            adder.add(DescriptionItem(hashTagModel, originItem.verification.memo))
            descriptionIndex = size - 1

            // The failure handler in upload looks up this header by the title "詳細情報" when the memo
            // is rejected.
            adder.add(Section3("詳細情報"))
            // The category with id 2 is wrapped in a PhotoColorTag bound to the form conditions.
            // Every other category is added as the raw record and drawn by UploadPhotoTagHolder.
            PhotoTagManager.instance().categories.forEach {
                if (it.id == 2) {
                    adder.add(PhotoColorTag(it, originItem.conditions))
                } else {
                    adder.add(it)
                }
            }
            adder.add(PriceItem(originItem))

            adder.add(Section3("ネイルレシピ"))
            adder.add(MessageItem("デザインに使用した商品") {
                typeface = Typeface.DEFAULT_BOLD
            })
            // A fetch error shows its message in the error color with a retry that calls
            // fetchProducts. Otherwise a spinner shows while fewer display entries than
            // ingredients exist: with 3 ingredients and 1 display entry, a ProgressItem is added
            // before that one ProductUsed row.
            if (originItem.recipeIngredientsError != null) {
                adder.add(MessageItem(originItem.recipeIngredientsError!!.message) {
                    setTextColor(ViewUtil.getColor(R.color.error_middle))
                })
                adder.add(RetryUI { originItem.fetchProducts() })
            } else if (originItem.recipeIngredients.isNotEmpty() && originItem.recipeIngredientsForDisplay.size != originItem.recipeIngredients.size) {
                adder.add(ProgressItem())
            }
            originItem.recipeIngredientsForDisplay.forEach {
                adder.add(ProductUsed(it))
            }
            // The add-product row appears at 9 ingredients and is hidden at 10.
            if (originItem.recipeIngredients.size < 10) {
                adder.add(ProductAdd {
                    // Each ingredient must carry a type1 recipe id or a type2 EC id, else this
                    // throws. The ids go to the product picker, whose result returns through
                    // onAfterActivityResult.
                    val productIds = originItem.recipeIngredients.map {
                        it.type1?.recipeProductId ?: it.type2?.ecProductId ?: throw AssertionError("illegal operation.")
                    }
                    SelectProductActivity.startActivity(safeActivity, productIds.toIntArray())
                })
            }

            adder.add(MessageItem("作り方") {
                typeface = Typeface.DEFAULT_BOLD
            })
            // Steps are numbered from 1, so the first instruction is shown as step 1.
            originItem.verification.recipeInstructions.forEachIndexed { index, item ->
                adder.add(RecipeInstructionItem(index + 1, item))
            }
            // Same cap as products: the add button disappears once 10 instructions exist.
            if (originItem.verification.recipeInstructions.size < 10) {
                adder.add(RightEndTextButtonItem("作り方を追加", R.color.link_middle, R.drawable.ic_add, null, 16, R.color.link_middle) {
                    originItem.addRecipeInstructions()
                })
            }

            // Menu groups with no items are filtered out per salon. An Underline goes between
            // salons but not after the last: with 3 salons, it follows index 0 and index 1.
            if (originModel.salons.isNotEmpty()) {
                adder.add(Section3("この写真を表示するサロン"))
                (originModel.salons.toList()).forEachIndexed { index, item ->
                    adder.add(SalonItem(item.name, item.id, item.menuGroups.filter { it.items.isNotEmpty() }, originItem))
                    if (originModel.salons.count() > 1 && index < originModel.salons.count() - 1) {
                        adder.add(Underline(16))
                    }
                }
            }
            // Share toggles exist only in create mode. The Twitter toggle is always added there,
            // the Instagram one only when that app exists.
            if (originModel.createMode) {
                adder.add(Section3("シェア"))
                adder.add(originModel.twitterEnabled)
                if (originModel.instagramAppExists) {
                    adder.add(originModel.instagramEnabled)
                }
            }
            // Footer is always the last row.
            adder.add(Footer(originItem))
        }

        // Clears the wrapped model's observers as well as this list's own.
        override fun unregisterAllObserver() {
            originModel.unregisterAllObserver()
            super.unregisterAllObserver()
        }
    }

    /**
     * Fires when the Twitter toggle changes. If the toggle is not off, it reloads the shareability
     * state, and when the account cannot post to Twitter it turns the toggle back off, redraws all
     * rows and opens account editing for Twitter coupling.
     */
    private val twitterShareableSNSObserver by lazy {
        AbstractObserver(this) {
            if (!originModel.twitterEnabled.isFalse) {
                originModel.shareabilityModel.reload(object : ResultCallback<ShareabilityModel>(this@UploadFragment) {
                    override fun success(response: ShareabilityModel) {
                        if (!response.isEnabledTw) {
                            originModel.twitterEnabled.setFalse()
                            recyclerView.adapter?.notifyDataSetChanged()
                            AccountEditActivity.startActivity(safeActivity, WebAppContext.TwitterCoupling)
                        }
                    }
                })
            }
        }
    }

    /**
     * Drag-only helper: the swipe flags are 0, and only ProductUsed rows are allowed to move.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {

            // Rows other than ProductUsed report no movement, so dragging them never starts.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return if (model[viewHolder.bindingAdapterPosition] !is ProductUsed) {
                    makeMovementFlags(ItemTouchHelper.ACTION_STATE_IDLE, 0)
                } else {
                    super.getMovementFlags(recyclerView, viewHolder)
                }
            }

            // Maps adapter positions to indexes within the ProductUsed block and calls moveProduct
            // once per product passed. Moving D from index 3 to 1 in A,B,C,D walks [B,C] reversed,
            // calling moveProduct(D,C) then (D,B). Moving A from 0 to 2 walks [A,B,C]. This relies
            // on the ProductUsed rows having the same order as recipeIngredientsForDisplay.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val details = originModel.firstOrNull() ?: return false
                val adapter = recyclerView.adapter as AbstractRecyclerAdapter

                return model.run {
                    val start = indexOfFirst { it is ProductUsed }
                    // Returns false, leaving rows in place, when there are no product rows or
                    // either end of the move is not a product.
                    if (start < 0) return false
                    val end = indexOfLast { it is ProductUsed }
                    if (end < 0) return false
                    val source = this[viewHolder.bindingAdapterPosition] as? ProductUsed ?: return false
                    val destination = this[target.bindingAdapterPosition] as? ProductUsed ?: return false
                    val fromPosition = subList(start, end + 1).filterIsInstance<ProductUsed>().indexOf(source)
                    val toPosition = subList(start, end + 1).filterIsInstance<ProductUsed>().indexOf(destination)
                    val item = ProductUsed(details.recipeIngredientsForDisplay[fromPosition])
                    if (fromPosition > toPosition) {
                        details.recipeIngredientsForDisplay.subList(toPosition, fromPosition).reversed().forEach {
                            originModel.moveProduct(item, ProductUsed(it))
                        }
                    } else {
                        details.recipeIngredientsForDisplay.subList(fromPosition, toPosition + 1).forEach {
                            originModel.moveProduct(item, ProductUsed(it))
                        }
                    }
                    // Only the adapter is told about the move here. originModel is notified once
                    // the drag ends, in clearView.
                    adapter.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                    true
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // 滑動は操作しない
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Dims the row being dragged to half opacity.
                    viewHolder?.itemView?.alpha = 0.5f
                }
            }

            // Restores full opacity after the drop and then calls originModel.notifyUpdate once
            // for the whole gesture.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.alpha = 1.0f
                originModel.notifyUpdate()
            }
        })
    }

    /**
     * Built on first access from the fragment arguments. Bundle.getInt yields 0 for a missing key.
     */
    val originModel by lazy {
        DesignUploadModel(
            safeArguments.getInt("photo_id"),
            safeArguments.getInt("thanks")
        )
    }

    val model by lazy { DesignUploadFragmentModel(originModel) }

    /**
     * Three columns in both orientations. dividerSize is in dp and converted through px.
     */
    override val verticalCol = 3
    override val horizontalCol = 3
    override val dividerSize: Int = 8
    /**
     * Tile rows (media, add image, products) get half the spacing on each side and full spacing
     * below: with spacing 16 px that is Rect(8, 0, 8, 16). Other rows use the base decoration.
     * These are the same five types passed to includePadding in registerViewHolder.
     */
    override val divider by lazy {
        object : GridItemDecoration(mCols, px(dividerSize), adapter = { recyclerView.safeAdapter() }) {
            override fun generate(column: Int, position: Int, item: Any?): Rect {
                return when (item) {
                    is ProductUsed, is ProductAdd, is TemporaryMediaItem, is UploadedMediaItem, is AddImage -> {
                        Rect(spacing / 2, 0, spacing / 2, spacing)
                    }
                    else -> {
                        super.generate(column, position, item)
                    }
                }
            }
        }
    }
    override val toolbar: Toolbar
        get() = binding.toolBar
    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val emptyStateArguments: Bundle get() = Bundle().apply {
        putString("empty_state_message", "エラーが発生しました")
        putString("empty_state_action", "再試行")
    }

    /**
     * Inflates with no parent and wires the empty-state, loading and progress views from the
     * included layouts.
     */
    override fun generateViewBinding(inflater: LayoutInflater) = FragmentUploadBinding.inflate(inflater, null, false).also {
        initEmptyStateView(it.includeEmptyState, emptyStateArguments)
        loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        progressHolder = NBProgressHolder(it.includeLayoutProgress)
    }

    /**
     * The getter creates a new manager on every access. Span sizes come from the model and the
     * holder generator.
     */
    override val layoutManager: RecyclerView.LayoutManager
        get() = AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            setSpanSizeLookup(model, holderGenerator)
        }

    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(holderGenerator, model), GridRecyclerAdapterDelegate {
        override val space = px(dividerSize)
        override val spanCount = mCols
        override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
            // Square tile size is (window width - 24dp) / 3. A 1080 px window with px(24) = 72
            // gives 336 px tiles.
            val thumbSize = ((this@UploadFragment.windowWidth - px(24)) / 3f).toInt()
            (holder.holder as? UploadedMediaHolder)?.init(thumbSize)
            (holder.holder as? TemporaryMediaHolder)?.init(thumbSize)
            (holder.holder as? AddImageHolder)?.init(thumbSize) {
                // When the remote flag equals 1, video is off and the image picker opens directly.
                // Otherwise a dialog asks for photo or video. The dialog's photo path limits
                // selection to the media list's numberOfAdditions.
                if (RemoteConfig.instance().getLong(RemoteConfig.EXTRA_VIDEO_UPLOAD_DISABLED) == 1L) {
                    ChooseImageActivity.startActivity(this@UploadFragment.safeActivity, DesignUploadActivity::class.java, 10, originModel.importedFromInstagramEnabled)
                } else {
                    // Casts the host to DesignUploadActivity, so this screen must run inside that
                    // activity.
                    ChooseActionDialog.show(arrayListOf("写真を投稿する", "動画を投稿する"), cancelEnabled = true, parent = this@UploadFragment.safeActivity as DesignUploadActivity)
                            .setOnSelectedListener { position, _ ->
                                when (position) {
                                    0 -> {
                                        // With no form loaded, picking a photo does nothing.
                                        val details = originModel.firstOrNull() ?: return@setOnSelectedListener
                                        ChooseImageActivity.startActivity(safeActivity, selectableSize = details.verification.media.numberOfAdditions, instagramEnabled = originModel.importedFromInstagramEnabled)
                                    }
                                    1 -> {
                                        ChooseVideoActivity.startActivity(this@UploadFragment.safeActivity)
                                    }
                                }
                            }
                }
            }
            (holder.holder as? ProductUsedHolder)?.binding?.btnSort?.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    // Touching the sort handle starts a drag at once. The listener returns true,
                    // so the handle consumes every touch event.
                    MotionEvent.ACTION_DOWN -> {
                        itemTouchHelper.startDrag(holder)
                    }
                }
                true
            }
        }
    }

    override fun onClickNavigation() {
        (safeActivity as DesignUploadActivity).homeUp()
    }

    /**
     * Full-width rows are registered with span mCols. The five tile types take the default span
     * and are handed to divider.includePadding.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(ServicesPhotosRecordTagsTagCategoryRecord::class.java, UploadPhotoTagHolder, mCols)
        manager.register(PhotoColorTag::class.java, UploadPhotoColorTagHolder, mCols)
        manager.register(DescriptionItem::class.java, DescriptionHolder, mCols)
        manager.register(Section3::class.java, Section3Holder, mCols)
        manager.register(RequiredSection2::class.java, RequiredSection2Holder, mCols)
        manager.register(PriceItem::class.java, PriceHolder, mCols)
        manager.register(ShareableSNS::class.java, SNSHolder, mCols)
        manager.register(Footer::class.java, FooterHolder, mCols)
        manager.register(Header::class.java, HeaderHolder, mCols)
        manager.register(SalonItem::class.java, SalonHolder, mCols)
        manager.register(Underline::class.java, UnderlineHolder, mCols)
        manager.register(ProgressItem::class.java, ProgressItemHolder, mCols)
        manager.register(MessageItem::class.java, MessageHolder, mCols)
        manager.register(RetryUI::class.java, RetryUIHolder, mCols)
        manager.register(RecipeInstructionItem::class.java, RecipeInstructionHolder, mCols)
        manager.register(RightEndTextButtonItem::class.java, RightEndTextButtonHolder, mCols)

        divider.includePadding(
                manager.register(UploadedMediaItem::class.java, UploadedMediaHolder),
                manager.register(TemporaryMediaItem::class.java, TemporaryMediaHolder),
                manager.register(AddImage::class.java, AddImageHolder),
                manager.register(ProductUsed::class.java, ProductUsedHolder),
                manager.register(ProductAdd::class.java, ProductAddHolder)
        )
    }

    /**
     * Returns the inner holder at an adapter position, or null when the row is not laid out. The
     * cast is unchecked, so a wrong T fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getRecyclerHolder(index: Int): T? = (recyclerView.findViewHolderForAdapterPosition(index) as? AbstractRecyclerItemHolder<*, *>)?.holder as T?

    fun upload() {
        showProgress()
        // The model reports up to three progress steps through progress(), which moves the bar.
        setMaxProgress(3)
        originModel.upload(object : ResultCallbackWithProgress<DesignUploadModel>(this) {
            override fun progress(progress: Int, message: String) {
                setProgress(progress, message)
            }

            override fun success(response: DesignUploadModel) {
                // Create mode: logs the upload, asks for an app review and shows the completion
                // panel. The panel's message and button text depend on whether Instagram-shareable
                // media was produced.
                if (originModel.createMode) {
                    FirebaseManager.Event.UploadDesign.send(originModel.photoId)
                    AppReviewManager.instance().request(safeActivity, AppReviewManager.ManagementType.UploadDesign)
                    binding.viewCompletedDialog.visible()
                    binding.txtInstagramMessage.visibility = ViewUtil.getVisible(originModel.shareableMediaPath.isNotEmpty())
                    binding.btnUpload.text = if (originModel.shareableMediaPath.isNotEmpty()) {
                        "Instagramのフィードに投稿する"
                    } else {
                        "続けて投稿する"
                    }
                } else {
                    // Edit mode: releases the model, shows a toast and returns RESULT_OK with
                    // photo_id to the caller before finishing.
                    originModel.release()
                    AppToast.instance().show(getString(R.string.msg_success_update))
                    (safeActivity as DesignUploadActivity).setResult(Activity.RESULT_OK, Intent().putExtra("photo_id", originModel.photoId))
                    safeActivity.finish()
                }
            }

            // Errors are checked in order, and the first match wins: a twitter_unauthorized item,
            // then a nested media error, then a nested memo error, and otherwise a generic dialog.
            override fun failure(error: ResponseError) {
                error.data.field.nested.also { nested ->
                    error.data.field.items.firstOrNull { it.code == "twitter_unauthorized" }?.let {
                        showMessage("指定したSNSにシェアする権限がありません", it.message)
                    } ?: nested["media"]?.let {
                        recyclerView.smoothScrollToPosition(model.indexOfFirst { (it as? RequiredSection2)?.title == "ネイル写真" })
                        showMessage("ネイル写真", it.message)
                    } ?: nested["memo"]?.let {
                        // The memo branch shows no dialog. It jumps to the details header, which
                        // follows the description, and after 100 ms scrolls up half the window
                        // height so the description comes into view.
                        recyclerView.scrollToPosition(model.indexOfFirst { (it as? Section3)?.title == "詳細情報" })
                        postDelay(100) {
                            recyclerView.smoothScrollBy(0, (-windowHeight / 2))
                        }
                    } ?: run {
                        showMessage("エラー", error.message)
                    }
                }
            }

            private fun showMessage(title: String, message: String?) {
                // A null message is shown as empty text.
                MessageDialog.show(title, message ?: "", parent = this@UploadFragment)
            }

            override fun finish() {
                // Runs on both success and failure paths to hide the progress overlay.
                hideProgress()
            }
        })
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle(if (originModel.createMode) "ネイル写真の投稿" else "ネイル写真編集")
        binding.btnTemplate.setOnClickListener {
            // A chosen template is applied to the first form, if one is loaded.
            DesignUploadTemplateDialog.show(safeActivity.supportFragmentManager).setOnSelected {
                originModel.firstOrNull()?.set(it)
            }
        }
        // Completion-panel button. The share path is read before finishing. With a path, the memo
        // text is copied to the clipboard and the media goes to the Instagram share. Without one,
        // the model is released and the photo upload route is opened.
        binding.btnUpload.setOnClickListener {
            val path = originModel.shareableMediaPath
            safeActivity.finish()
            if (path.isNotEmpty()) {
                val details = originModel.firstOrNull()
                AppUtils.copyToClipboard(details?.verification?.memo?.input ?: "")
                InstagramShareModel.instance().shareFromDesignUpload(File(path), originModel.shareableMediaWithVideo, safeActivity)
            } else {
                originModel.release()
                HomeActivity.postScheme(safeActivity, "/account/photo_upload/")
            }
        }
        // Opens the uploaded design's page by photoId after releasing the model.
        binding.btnDesign.setOnClickListener {
            originModel.release()
            safeActivity.finish()
            HomeActivity.postScheme(safeActivity, "/design/${originModel.photoId}")
        }
        binding.btnExit.setOnClickListener {
            originModel.release()
            safeActivity.finish()
        }
        // Retry reruns reload with the saved state this view was created with.
        setOnClickEmptyStateAction {
            reload(savedInstanceState)
        }

        // On any scroll state change, closes the description popup, and while the user drags also
        // hides its keyboard. Nothing happens when the description row is off screen.
        recyclerView.scrollListener({
            getRecyclerHolder<DescriptionHolder>(model.descriptionIndex)?.apply {
                hidePopup()
                if (it == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ViewUtil.hideKeybord(binding.input)
                }
            }
        })

        val manager = itemTouchHelper
        manager.attachToRecyclerView(recyclerView)

        // A fresh start passes null. On re-creation it passes the fragment arguments instead of
        // the saved bundle.
        reload(if (savedInstanceState != null) safeArguments else null)
    }

    /**
     * Shows the loading view until finish. Only 4xx failures get a non-cancelable dialog offering
     * logout or close. Other failures show nothing here.
     */
    private fun reload(savedInstanceState: Bundle?) {
        showLoading()
        originModel.reload(savedInstanceState, object : ResultCallback<DesignUploadModel>(this) {

            override fun failure(error: ResponseError) {
                when (error.statusCode) {
                    in 400..499 -> {
                        SimpleDialog.show(this@UploadFragment, message = "写真情報を取得できませんでした。間違ったアカウントでログインしている可能性があります。正しいアカウントでもう一度ログインしてください。", positiveButton = "ログアウト", negativeButton = "閉じる", cancelEnabled = false)?.also {
                            it.setPositiveCallback { HomeActivity.logout(safeActivity) }
                            it.setNegativeCallback { safeActivity.finish() }
                        }
                    }
                }
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Saves the form so a re-created fragment can restore it.
        originModel.save(outState)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. Image and video picks share one handler, and a
        // Twitter coupling result marks Twitter as shareable.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            Const.REQUEST_CHOOSE_IMAGE, Const.REQUEST_CHOOSE_VIDEO -> {
                originModel.set(data)
            }
            Const.REQUEST_COUPLING_TW -> {
                prefs.twitterShareable = true
            }
            Const.REQUEST_SELECT_PRODUCT -> {
                originModel.setProduct(data)
            }
        }
    }

    override fun onBeforePause() {
        super.onBeforePause()

        // Stores the toggle state and stops observing while paused. onAfterResume registers again,
        // so the observer only reacts while the fragment is resumed.
        prefs.twitterShareable = originModel.twitterEnabled.isTrue
        originModel.twitterEnabled.unregisterObserver(twitterShareableSNSObserver)
    }

    override fun onAfterResume() {
        super.onAfterResume()

        originModel.twitterEnabled.registerObserver(twitterShareableSNSObserver)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        // Detaches the row list, originModel and every Twitter toggle observer when the view is
        // destroyed.
        model.unregisterAllObserver()
        originModel.twitterEnabled.unregisterAllObserver()
    }
}
