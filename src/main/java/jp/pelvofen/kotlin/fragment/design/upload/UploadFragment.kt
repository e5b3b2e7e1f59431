/*
 * Builds the nail photo upload and edit screen as one RecyclerView list whose shared form state
 * lives in the hosting DesignUploadActivity's UploadModel. PhotoTagList supplies the tag
 * categories as the origin list, and DesignUploadFragmentModel wraps it, adding fixed rows before
 * and after the category rows and recording where the images and description rows land. On resume
 * the fragment registers observers on the Twitter flag and the temporary media and calls reload.
 * Reload fetches the login user and then notifies the origin list, which rebuilds every row
 * through the model's hooks. Observers are removed on pause and on view destruction.
 */
package jp.pelvofen.kotlin.fragment.design.upload

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.activity.ChooseVideoActivity
import jp.pelvofen.kotlin.activity.DesignUploadActivity
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.fragment.dialog.DesignTemplate
import jp.pelvofen.kotlin.fragment.dialog.DesignUploadImageActionDialog
import jp.pelvofen.kotlin.fragment.dialog.DesignUploadImageActionDialog.Action
import jp.pelvofen.kotlin.model.DividerDisabledSection
import jp.pelvofen.kotlin.model.MediaTemporary
import jp.pelvofen.kotlin.model.MediaTemporaryModel
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.photo.HashTagModel
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.photo.PhotoTag
import jp.pelvofen.kotlin.model.photo.PhotoTagCategory
import jp.pelvofen.kotlin.model.photo.upload.ShareabilityModel
import jp.pelvofen.kotlin.model.photo.upload.ShareableSNS
import jp.pelvofen.kotlin.model.photo.upload.UploadModel
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.PhotoTagManager
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.DividerDisabledSectionHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.binder.photo.PhotoColorTag
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.photo.upload.Description
import jp.pelvofen.kotlin.view.binder.photo.upload.DescriptionHolder
import jp.pelvofen.kotlin.view.binder.photo.upload.Footer
import jp.pelvofen.kotlin.view.binder.photo.upload.FooterHolder
import jp.pelvofen.kotlin.view.binder.photo.upload.Header
import jp.pelvofen.kotlin.view.binder.photo.upload.HeaderHolder
import jp.pelvofen.kotlin.view.binder.photo.upload.Price
import jp.pelvofen.kotlin.view.binder.photo.upload.PriceHolder
import jp.pelvofen.kotlin.view.binder.photo.upload.SNSHolder
import jp.pelvofen.kotlin.view.binder.photo.upload.SalonHolder
import jp.pelvofen.kotlin.view.binder.photo.upload.SalonItem
import jp.pelvofen.kotlin.view.binder.photo.upload.ToolbarHolder
import jp.pelvofen.kotlin.view.binder.photo.upload.ToolbarItem
import jp.pelvofen.kotlin.view.binder.photo.upload.UploadImagesHolder
import jp.pelvofen.kotlin.view.binder.photo.upload.UploadPhotoColorTagHolder
import jp.pelvofen.kotlin.view.binder.photo.upload.UploadPhotoTagHolder

class UploadFragment : AbstractListFragment() {

    override val layoutResourceId = R.layout.fragment_upload
    /**
     * model is built from originModel, and its constructor reads designUploadActivity, so neither
     * may be touched before the fragment is attached to a DesignUploadActivity.
     */
    val originModel by lazy { PhotoTagList() }
    val model by lazy { DesignUploadFragmentModel(originModel) }
    /**
     * The cast throws ClassCastException if this fragment is hosted by any other activity.
     */
    val designUploadActivity get() = safeActivity as DesignUploadActivity
    val uploadModel: UploadModel get() = designUploadActivity.model

    /**
     * Runs when the temporary media changes. If any image has a validation error, the list first
     * scrolls to the top so the images row comes into view. Both branches post the images-row
     * refresh instead of running it inline. findImagesHolder yields null while that row is not
     * laid out, and the refresh is then skipped.
     */
    private val temporaryObserver: Observer by lazy {
        AbstractObserver(this) {
            val hasError = uploadModel.temporaryModel.images.any { it.validationError.isNotEmpty() }
            if (hasError) {
                recyclerView.smoothScrollToPosition(0)
                post {
                    findImagesHolder()?.notifyItemChanged(uploadModel.temporaryModel)
                }
            } else {
                post {
                    findImagesHolder()?.notifyItemChanged(uploadModel.temporaryModel)
                }
            }
        }
    }


    /**
     * The Twitter flag is captured once, when the observer is first created. Only a true flag
     * triggers a server check. If the account turns out not to be linked, the flag is set false,
     * the whole list is redrawn so the share row shows off, and the activity is asked to start
     * linking.
     */
    private val twitterObserver: Observer by lazy {
        val twitter = uploadModel.twitterEnabled
        AbstractObserver(this) {
            if (twitter.isTrue) {
                uploadModel.shareabilityModel.reload(object : ResultCallback<ShareabilityModel>(this@UploadFragment) {
                    override fun success(response: ShareabilityModel) {
                        if (!response.isEnabledTw) {
                            uploadModel.twitterEnabled.setFalse()
                            recyclerView.adapter?.notifyDataSetChanged()
                            designUploadActivity.requestTwitterCoupling()
                        }
                    }
                })
            }
        }
    }

    /**
     * These arguments feed the empty state that reload shows when fetching the login user fails.
     */
    override fun getEmptyStateArguments(): Bundle {
        return bundleOf(
                "empty_state_message" to "エラーが発生しました",
                "empty_state_action" to "再試行"
        )
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // Each time the adapter reports an update, onRestoreViewState is called.
        return object : AbstractRecyclerAdapter(holderGenerator, model) {
            override fun notifyAdapterUpdate() {
                onRestoreViewState()
            }
        }
    }

    /**
     * The Instagram branch passes 10, allows all ratios and opens on the Instagram screen without
     * registering an edit target. The other branch registers temp as the edit target first, then
     * passes 1 with fixed ratios.
     */
    private fun callChooseImageActivity(temp: MediaTemporary) {
        if (temp.isFirstImageFromInstagram) {
            ChooseImageActivity.startActivity(
                    designUploadActivity,
                    null,
                    10,
                    supportAllRatios = true,
                    startingScreen = ChooseImageActivity.Screen.Instagram
            )
        } else {
            uploadModel.temporaryModel.registerEditTarget(temp)
            ChooseImageActivity.startActivity(designUploadActivity, null, 1, supportAllRatios = false)
        }
    }

    private fun callChooseVideoActivity(temp: MediaTemporary) {
        uploadModel.temporaryModel.registerEditTarget(temp)
        ChooseVideoActivity.startActivity(designUploadActivity)
    }

    fun showImageActionDialog(temp: MediaTemporary) {
        // A slot with neither a local temp file nor a posted URL is empty, so the picker opens
        // directly and no dialog is shown. The slot's media type decides whether the video or the
        // image picker opens.
        if (temp.tempFile == null && temp.postedMediaUrl == null) {
            if (temp.isVideoMedia) {
                callChooseVideoActivity(temp)
            } else {
                callChooseImageActivity(temp)
            }
            return
        }
        // alwaysEdit is true only for the first slot of the list.
        val alwaysEdit = uploadModel.temporaryModel.images.first() == temp
        DesignUploadImageActionDialog.show(this, alwaysEdit, temp.isFirstImageFromInstagram, temp.index != 1) { action ->
            when (action) {
                Action.ChooseInstagram -> {
                    callChooseImageActivity(temp)
                }
                Action.ChooseImage -> {
                    callChooseImageActivity(temp)
                }
                Action.ChooseVideo -> {
                    callChooseVideoActivity(temp)
                }
                // resetTempFile empties the slot. notifyUpdate then lets temporaryObserver,
                // registered in onAfterResume, redraw the images row.
                Action.DeleteImage -> {
                    temp.resetTempFile()
                    uploadModel.temporaryModel.notifyUpdate()
                }
                else -> {
                    //no op
                }
            }
        }
    }

    /**
     * Because of type erasure, `as? T` checks nothing at run time. A wrong T surfaces as
     * ClassCastException where the result is used, not here. Null is returned when the position
     * has no bound holder.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getRecyclerHolder(index: Int): T? {
        return (recyclerView.findViewHolderForAdapterPosition(index) as? AbstractRecyclerItemHolder)?.holder as? T
    }

    /**
     * Looks the row up by layout position, whereas getRecyclerHolder uses adapter position.
     */
    private fun findImagesHolder(): UploadImagesHolder? {
        return (recyclerView.findViewHolderForLayoutPosition(model.imagesIndex) as? AbstractRecyclerItemHolder)?.holder as? UploadImagesHolder
    }

    override fun onClickNavigation() {
        designUploadActivity.homeUp()
    }

    /**
     * Maps each row model class to its holder. Every item type the model's hooks add needs an
     * entry here for the generator to build a view for it.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(PhotoTagCategory::class.java, UploadPhotoTagHolder)
        manager.register(PhotoColorTag::class.java, UploadPhotoColorTagHolder)
        manager.register(MediaTemporaryModel::class.java, UploadImagesHolder)
        manager.register(Description::class.java, DescriptionHolder)
        manager.register(Section::class.java, SectionHolder)
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
        manager.register(Price::class.java, PriceHolder)
        manager.register(ShareableSNS::class.java, SNSHolder)
        manager.register(Footer::class.java, FooterHolder)
        manager.register(Header::class.java, HeaderHolder)
        manager.register(ToolbarItem::class.java, ToolbarHolder)
        manager.register(SalonItem::class.java, SalonHolder)
        manager.register(Underline::class.java, UnderlineHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // createMode decides between the create and edit titles.
        setTitle(if (model.createMode) "ネイル写真の投稿" else "ネイル写真編集")
        setOnClickEmptyStateAction {
            model.reload()
        }
        model.registerObserver(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //スクロール状態が変わるたびに、説明文欄のpopupを消す
                getRecyclerHolder<DescriptionHolder>(model.descriptionIndex)?.hidePopup()
            }
        })
    }

    /**
     * Registers observers before reloading, so changes made during the reload reach them. The list
     * is rebuilt on every resume.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        uploadModel.twitterEnabled.registerObserver(twitterObserver)
        uploadModel.temporaryModel.registerObserver(temporaryObserver)
        model.reload()
    }

    override fun onBeforePause() {
        super.onBeforePause()
        // Saves the current Twitter choice before the observer is detached.
        prefs.setTwitterShareable(uploadModel.twitterEnabled.isTrue)
        uploadModel.twitterEnabled.unregisterObserver(twitterObserver)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // This also clears the hashtag model's observers, through the override in
        // DesignUploadFragmentModel.
        model.unregisterAllObserver()
        uploadModel.twitterEnabled.unregisterAllObserver()
        uploadModel.temporaryModel.unregisterObserver(temporaryObserver)
    }

    /**
     * Takes a snapshot of PhotoTagManager's categories when it is constructed, and later category
     * changes are not picked up.
     */
    inner class PhotoTagList : ListModel<PhotoTagCategory>() {
        init {
            PhotoTagManager.instance().categories.forEach { add(it) }
        }

        override fun removeAt(i: Int): PhotoTagCategory {
            return super.removeAt(i)
        }

        /**
         * Replaces the form data with the template, then rebuilds the search conditions from the
         * template's tags. Each tag is filed under its own category id, and ids unknown to
         * PhotoTagManager are skipped. The final notifyUpdate rebuilds the list.
         */
        fun setTemplate(template: DesignTemplate) {
            synchronized(this) {
                uploadModel.data.loadFrom(template)
                model.conditions.resetConditions()
                uploadModel.data.tags.forEach {
                    val tagId = it.toInt()
                    val tag: PhotoTag? = PhotoTagManager.instance().photoTag(tagId)
                    if (tag != null) {
                        model.conditions.addPhotoTagId(tag.categoryId, tagId)
                    }
                }
                notifyUpdate()
            }
        }
    }

    inner class DesignUploadFragmentModel constructor(origin: PhotoTagList) : ExpandedListModel<Any, PhotoTagCategory>(origin, handlerToAudible) {

        /**
         * This index and the two below stay 0 until onBeforeOriginModelUpdate first runs.
         */
        var imagesIndex = 0
            private set

        var descriptionIndex = 0
            private set

        var descriptionSectionIndex = 0
            private set

        /**
         * salons and hasSalon throw UninitializedPropertyAccessException until a reload succeeds.
         * No row rebuild may therefore run before the first successful getLoginUser.
         */
        lateinit var loginUser: LoginUser.UserData

        val conditions: PhotoSearchConditions = designUploadActivity.model.conditions
        val description = Description(designUploadActivity.model, HashTagModel(conditions, this@UploadFragment))
        val price = Price(designUploadActivity.model.data)
        val salons: List<Salon> get() = loginUser.salons
        val hasSalon get() = salons.isNotEmpty()
        val createMode get() = designUploadActivity.model.createMode

        override fun unregisterAllObserver() {
            super.unregisterAllObserver()
            description.hashTagModel.unregisterAllObserver()
        }

        /**
         * The selected tags are always derived from conditions. Example: conditions {A: [3, 5], B:
         * [7]} flatten to 3, 5, 7. Because tags were just cleared, each id is toggled in starting
         * from an empty list.
         */
        fun reload() {
            hideEmptyStateView()
            uploadModel.data.tags.clear()
            conditions.tags.flatMap {
                it.value
            }.forEach {
                uploadModel.data.toggleTag(it)
            }
            PelvofenSession.instance { it.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@UploadFragment) {
                override fun success(response: LoginUser.UserData) {
                    loginUser = response
                    // In create mode, only the first successful reload preselects every salon of
                    // the user. The flag defaults to true and is written into the fragment's
                    // arguments, so later reloads do not add the salons again.
                    if (uploadModel.createMode && safeArguments.getBoolean(EXTRA_FIRST_RELOAD, true)) {
                        salons.forEach { uploadModel.data.salons.add(it.id) }
                        safeArguments.putBoolean(EXTRA_FIRST_RELOAD, false)
                    }
                    // Notifying the origin list triggers the rebuild hooks below.
                    origin.notifyUpdate()
                }

                override fun failure() {
                    showEmptyStateView()
                }
            }) }
        }

        /**
         * Indexes come from size at the moment of adding. Example in create mode: toolbar 0,
         * header 1, divider 2, so imagesIndex is 3, the description section is 4 and
         * descriptionIndex is 5. In edit mode there is no header, so each index is one lower.
         */
        override fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            adder.add(ToolbarItem(model.createMode))
            if (createMode) {
                adder.add(Header())
            }
            adder.add(DividerDisabledSection("ネイル写真"))
            imagesIndex = size
            adder.add(uploadModel.temporaryModel)
            adder.add(Section("説明文"))
            descriptionSectionIndex = size - 1
            adder.add(description)
            descriptionIndex = size - 1
            adder.add(Section("詳細情報"))
        }

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: PhotoTagCategory) {
            // The color category becomes a PhotoColorTag bound to conditions. Every other category
            // is added as it is.
            if (originItem.tagCategory == "color") {
                adder.add(PhotoColorTag(originItem, conditions))
            } else {
                adder.add(originItem)
            }
        }

        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            adder.add(price)
            if (hasSalon) {
                adder.add(Section("この写真を表示するサロン"))
                salons.forEachIndexed { index, salon ->
                    adder.add(SalonItem(salon.name, salon.id, salon.menuGroups.filter { it.menus.isNotEmpty() }))
                    // Underlines go between salons, never after the last one. With three salons,
                    // they follow indexes 0 and 1.
                    if (salons.size > 1 && index < salons.size - 1) {
                        adder.add(Underline(16))
                    }
                }
            }
            // Share toggles appear only when creating. The Instagram toggle also needs the
            // Instagram app to be present.
            if (model.createMode) {
                adder.add(Section("シェア"))
                adder.add(uploadModel.twitterEnabled)
                if (uploadModel.instagramAppExists) {
                    adder.add(uploadModel.instagramEnabled)
                }
            }
            adder.add(Footer())
        }
    }

    companion object {
        /**
         * This argument key records whether the first reload in create mode has already
         * preselected the salons.
         */
        private const val EXTRA_FIRST_RELOAD = "first_reload"
    }
}
