/*
 * Turns each design photo of the detail model into the display rows of its detail screen, in a
 * fixed top-to-bottom order, by overriding addExpandedItems of ExpandedListModel. Liked users and
 * pickup albums come from two ReloadOnlyOnceForListModel loaders kept in fields. Each loader is
 * bound to one photo id, with its model registered on this list and the origin model as its
 * observer. When a different photo is expanded, the old loader is unregistered and a new one is
 * made. Restore state and the analysis and assemble models are read from the shared
 * DesignDetailModel, and refresh resets the cached parts so they load again.
 */
package jp.pelvofen.app.model.photo.detail

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.fragment.album.PickupDesignAlbumsFragment
import jp.pelvofen.app.fragment.design.DesignCommentFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.ButtonAction
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.PickupDesignAlbums
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.NeighboringTimeline
import jp.pelvofen.app.model.photo.timeline.UserPostedTimeline
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.user.timeline.PhotoLikedUserTimeline
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.PhotoTagManager
import jp.pelvofen.app.view.common.ButtonItem
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.LinkButton
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.photo.MaskedUser
import jp.pelvofen.app.view.photo.detail.DesignColorTag
import jp.pelvofen.app.view.photo.detail.DesignDetailButtonItem
import jp.pelvofen.app.view.photo.detail.DesignDetailPrice
import jp.pelvofen.app.view.photo.detail.DesignTag
import jp.pelvofen.app.view.photo.detail.DesignTimelineProgressItem
import jp.pelvofen.app.view.photo.detail.ImageItems
import jp.pelvofen.app.view.photo.detail.InstructionsItem
import jp.pelvofen.app.view.photo.detail.LikedCount
import jp.pelvofen.app.view.photo.detail.LikedUsers
import jp.pelvofen.app.view.photo.detail.OtherComment
import jp.pelvofen.app.view.photo.detail.OwnerComment
import jp.pelvofen.app.view.photo.detail.OwnerItem
import jp.pelvofen.app.view.photo.detail.ProductList
import jp.pelvofen.app.view.photo.detail.SalonMenuItem
import jp.pelvofen.app.view.photo.detail.SendComment
import jp.pelvofen.app.view.photo.detail.UserFooter
import jp.pelvofen.app.view.salon.HeaderMenuForDesignDetail
import jp.pelvofen.app.view.salon.SimpleSalonHolderItem

/**
 * Expanded list over the photos of originModel; parent is a function, so the fragment is looked up
 * at each call, including inside click callbacks run later.
 */
open class DesignDetailExpandedModel(
    val originModel: DesignDetailModel,
    val parent: () -> DesignDetailFragment<*>,
) : ExpandedListModel<Any, Photo>(originModel, parent().handlerToAudible),
    RequestCancelable by RequestCancelEntity(),
    TimelineRestorable {

    /**
     * Loader for users who liked the photo; only built when the logged-in user owns the photo, and
     * read and written inside synchronized(this).
     */
    private var likedUserLoader: ReloadOnlyOnceForListModel<PhotoLikedUserTimeline>? = null
    /**
     * Loader for albums holding the photo; built on every expansion and kept only while its
     * model's photoId matches the expanded photo.
     */
    private var pickupAlbumLoader: ReloadOnlyOnceForListModel<PickupDesignAlbums>? = null

    init {
        // Registering the origin model here makes its photos the source of the expansion.
        register(originModel)
    }

    /**
     * Reads always come from originModel.restoreState, so position restore follows the origin
     * model's state.
     */
    override var restoreState: TimelineState? = null
        get() = originModel.restoreState
        set(value) {
            field = value
        }

    /**
     * Drops cached data for the given photo so the next expansion loads it again.
     */
    fun refresh(photo: ServicesPhotosRecordPhotoRecord) {
        // Clears the album dictionary entry stored under this photo id; if no entry exists, the
        // safe call does nothing.
        DesignAlbumsDictionary.instance()["pickup_design_album_timeline.${photo.id}"]?.clear()
        // Either loader is still null if its section has not been expanded yet, and then the call
        // is skipped.
        pickupAlbumLoader?.reset()
        likedUserLoader?.reset()
        // The analysis model is refreshed for the same photo id that addExpandedItems compares
        // against.
        originModel.designAnalysisModel.refresh(photo.id)
    }

    /**
     * Finds the row to scroll back to after a restore.
     */
    override fun restorePosition(state: TimelineState): Int {
        // Only Photo items can match; rows such as dividers or comments give null through the safe
        // cast. For example, if the Photo whose id equals restoreId sits at index 7, the result is
        // 7.
        val hit = this.firstOrNull {
            (it as? Photo)?.value?.id == state.restoreId
        }
        // With no matching photo, the position comes from the TimelineRestorable default instead.
        return if (hit == null) {
            super<TimelineRestorable>.restorePosition(state)
        } else {
            indexOf(hit)
        }
    }

    /**
     * Appends the rows for one photo through adder; the order of the add calls is the order on
     * screen.
     */
    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        // All rows are built inside the session callback because the masked-user check needs the
        // session.
        PelvofenSession.instance { session ->
            val photo = originItem.value
            // Owner view: the photo's user id equals the stored logged-in user id. It decides the
            // analysis and liked-user rows and whether the detail block appears.
            val isOwnerLogin = photo.user.id == NBPrefs.instance().loggedUserId
            // A notice row comes first when the photo's author is in the session's masked list.
            if (session.designTimelineMaskedUserIds.contains(photo.user.id)) {
                adder.add(MaskedUser())
            }
            adder.add(OwnerItem(photo.user))
            adder.add(ImageItems(photo))
            adder.add(DesignDetailButtonItem(originItem))
            adder.add(LikedCount(originItem))
            // Each salon gets its own row with a 72 icon size; with 3 salons, 2 small spacers go
            // between them and none after the last.
            photo.salons.forEachIndexed { index, model ->
                adder.add(
                    SimpleSalonHolderItem(
                        salon = model,
                        iconSize = 72,
                        reservationTapEvent = FirebaseManager.Event.ActionTapReservationFromDesignDetail,
                    )
                )
                if (index < photo.salons.size - 1) {
                    adder.add(Underline.space(4))
                }
            }
            adder.add(OwnerComment(photo))
            // Owner-only rows: design analysis, liked users, then an underline.
            if (isOwnerLogin) {
                // The analysis model is shared, so it is refreshed only when it still holds
                // another photo's id, which avoids reloading on every expansion.
                val aId = originModel.designAnalysisModel.photoId
                if (aId != photo.id) {
                    originModel.designAnalysisModel.refresh(photo.id)
                }
                adder.add(originModel.designAnalysisModel)

                // drop the loader left over from another photo
                synchronized(this) {
                    // The loader is kept when it already belongs to this photo (old becomes null);
                    // otherwise it becomes old and is torn down below.
                    val old = likedUserLoader?.let { model ->
                        if (model.model.photoId == photo.id) {
                            return@let null
                        }
                        model
                    }
                    // Unregistering both the list model and the observer stops the old photo's
                    // timeline from still pushing updates into this list.
                    old?.let { model ->
                        unregister(model.model)
                        model.unregisterObserver(originModel)
                        likedUserLoader = null
                    }
                }
                // Reuses the loader for this photo or builds one from the dictionary entry for its
                // bundle; the cast assumes that entry is a PhotoLikedUserTimeline.
                synchronized(this) {
                    likedUserLoader
                        ?: (UserTimelineDictionary.instance()
                            .get(PhotoLikedUserTimeline.bundle(photo.id)) as PhotoLikedUserTimeline)
                            .let { model ->
                                ReloadOnlyOnceForListModel(model)
                                    .apply {
                                        // The model is registered on this list and the origin
                                        // model observes the loader, so loads and state changes
                                        // reach the detail model.
                                        this@DesignDetailExpandedModel.register(this.model)
                                        registerObserver(originModel)
                                        likedUserLoader = this
                                    }
                            }
                }.run {
                    // The row depends on the loader state: a spinner before or during loading, the
                    // user list on success, a retry row on failure.
                    when (reloadState) {
                        ReloadState.Still, ReloadState.Reloading -> {
                            // The progress row gets the loader itself, like the retry row in the
                            // failure case.
                            adder.add(ProgressItem(this))
                        }
                        ReloadState.Success -> {
                            adder.add(LikedUsers(originItem, model.map { it.value }))
                        }
                        ReloadState.Failure -> {
                            adder.add(RetryUI(this))
                        }
                    }
                }
                adder.add(Underline())
            }

            // A compose-comment row appears here only for non-owners while the detail block is
            // still closed; once it is open, the same row is added at the end of that block.
            if (!originModel.detailInfoDisplayed && !isOwnerLogin) {
                adder.add(SendComment({
                    parent().replaceFragment(
                        DesignCommentFragment::class.java,
                        DesignCommentFragment.arguments(parent().designDetailArguments(photo.id), true),
                    )
                }))
            }
            // The detail block is shown to the owner, or when there are menus, tags or comments to
            // show.
            if (isOwnerLogin || photo.menus.isNotEmpty() || photo.tags.isNotEmpty() || photo.comments.isNotEmpty()) {
                // While closed, only a button that calls openDetailInfo sits between two dividers;
                // the full block is built on a later expansion once detailInfoDisplayed is true.
                if (!originModel.detailInfoDisplayed) {
                    adder.add(Divider(1, R.color.divider))
                    adder.add(ButtonItem(
                        title = "詳細情報を見る",
                        onClickCallback = {
                            originModel.openDetailInfo()
                        },
                    ))
                    adder.add(Divider(16, R.color.surface_light_gray))
                } else {
                    with(Intermediary.ForSalon) {
                        // Keeps only salons that have at least one menu with a matching salonId
                        // that is not disabled; a salon without such menus gets no header.
                        photo.salons
                            .filter {
                                val menus = photo.menus
                                return@filter menus.isNotEmpty() &&
                                        menus.any { menu -> menu.salonId == it.id && menu.isDisable().not() }
                            }
                            .let { salons ->
                                if (salons.isNotEmpty()) {
                                    adder.add(Divider(16, R.color.surface_light_gray))
                                    adder.add(DividerDisabledSection("このデザインができるメニュー"))
                                    // If no tax rate is stored, the section divider and header
                                    // added above stay, but no salon or menu rows follow.
                                    val rate = NBPrefs.instance().taxRate ?: return@let
                                    salons.forEach { salon ->
                                        adder.add(HeaderMenuForDesignDetail(SimpleSalonHolderItem(salon, 72)))
                                        // isEnd marks the last enabled menu of each salon; with 3
                                        // such menus, only the third gets isEnd true.
                                        photo.menus.filter {
                                            it.salonId == salon.id && it.isDisable().not()
                                        }.let { menus ->
                                            menus.forEachIndexed { index, menu ->
                                                adder.add(SalonMenuItem(
                                                    menu,
                                                    Tax(salon.taxIndication, rate),
                                                    salon.booking,
                                                    isEnd = index == menus.size - 1,
                                                    photo = originItem,
                                                ))
                                            }
                                        }
                                    }
                                }
                            }
                    }
                    // The section shows when there are tags or a price.
                    if (photo.tags.isNotEmpty() || photo.price != null) {
                        adder.add(Divider(16, R.color.surface_light_gray))
                        adder.add(DividerDisabledSection("デザインの詳細情報"))
                        // Tags are grouped by category id, and groups whose category
                        // PhotoTagManager does not know are skipped. The color category gets a
                        // color row and all others a plain tag row, each carrying that group's tag
                        // ids.
                        PhotoTagManager.instance().let { manager ->
                            mutableListOf<Any>().let { list ->
                                photo.tags.groupBy { it.categoryId }.forEach { entry ->
                                    manager.category(entry.key)?.let { category ->
                                        val tags = entry.value.map { it.id }
                                        if (category.id == Intermediary.ForPhoto.Tag.CATEGORY_COLOR) {
                                            list.add(DesignColorTag(category, tags))
                                        } else {
                                            list.add(DesignTag(category, tags))
                                        }
                                    }
                                }
                                // The price row, when present, comes after all tag rows.
                                photo.price?.apply {
                                    list.add(DesignDetailPrice(this))
                                }
                                // Underlines go only between entries; with 4 entries there are 3,
                                // and none after the last.
                                list.forEachIndexed { index, any ->
                                    adder.add(any)
                                    if (index < list.size - 1) {
                                        adder.add(Underline())
                                    }
                                }
                            }
                        }
                        adder.add(Divider(24, R.color.light))
                    }
                    // The header shows the total comment count and a more action that opens the
                    // full comment screen without the extra true flag.
                    if (photo.comments.isNotEmpty()) {
                        adder.add(Divider(16, R.color.surface_light_gray))
                        adder.add(DividerDisabledSection(
                            title = "コメント(${photo.comments.size})",
                            buttonAction = ButtonAction.more {
                                parent().replaceFragment(
                                    DesignCommentFragment::class.java,
                                    parent().designDetailArguments(photo.id),
                                )
                            }
                        ))
                        // At most the first 3 comments are shown; 5 comments show 3, and 2 show
                        // both.
                        photo.comments.filterIndexed { index, _ -> index < 3 }.forEach {
                            adder.add(OtherComment(it))
                        }
                    } else {
                        adder.add(Divider(16, R.color.surface_light_gray))
                        adder.add(DividerDisabledSection("コメント"))
                    }
                    // Inside the open block the compose row always ends the detail section,
                    // whether or not comments exist.
                    adder.add(SendComment({
                        parent().replaceFragment(
                            DesignCommentFragment::class.java,
                            DesignCommentFragment.arguments(parent().designDetailArguments(photo.id), true),
                        )
                    }))
                }
            }
            // Same rule as for the liked-user loader: a loader for another photo is unregistered
            // and cleared. This one runs without the synchronized block.
            val old = pickupAlbumLoader?.let { model ->
                if (model.model.photoId == photo.id) {
                    return@let null
                }
                model
            }
            old?.let { model ->
                unregister(model.model)
                model.unregisterObserver(originModel)
                pickupAlbumLoader = null
            }
            // After the step above, the loader is either null or bound to this photo; a null model
            // also counts as a mismatch, since the let result is not false.
            if (pickupAlbumLoader == null ||
                pickupAlbumLoader?.model?.let {
                    it.photoId != photo.id
                } != false
            ) {
                // The album model is fetched from the dictionary by this photo's bundle and wired
                // like the liked-user loader: registered here and observed by the origin model.
                DesignAlbumsDictionary.instance().get<PickupDesignAlbums>(PickupDesignAlbums.bundle(photo.id))
                    .let { model ->
                        ReloadOnlyOnceForListModel(model)
                            .apply {
                                this@DesignDetailExpandedModel.register(this.model)
                                registerObserver(originModel)
                                pickupAlbumLoader = this
                            }
                    }
            }
            // Loading and failure show a plain section title plus a spinner or retry row. On
            // success, an empty album list leaves only a divider.
            pickupAlbumLoader?.let { model ->
                when (model.reloadState) {
                    ReloadState.Still, ReloadState.Reloading -> {
                        adder.add(Section("保存されているアルバム"))
                        adder.add(ProgressItem(pickupAlbumLoader!!))
                        adder.add(Divider(16, R.color.surface_light_gray))
                    }
                    ReloadState.Success -> {
                        if (model.model.isNotEmpty()) {
                            adder.add(DividerDisabledSection("保存されているアルバム"))
                            // The album list model itself is added as a row, followed by a link to
                            // the full pickup-album screen for the same photo id.
                            adder.add(model.model)
                            adder.add(LinkButton(
                                title = "ネイルアルバムをもっと見る",
                                backgroundColorId = R.color.surface_white,
                                onClick = {
                                    parent().replaceFragment(PickupDesignAlbumsFragment::class.java, PickupDesignAlbumsFragment.arguments(model.model.photoId))
                                },
                            ))
                            adder.add(Divider(16, R.color.surface_light_gray))
                        } else {
                            adder.add(Divider(16, R.color.surface_light_gray))
                        }
                    }
                    ReloadState.Failure -> {
                        adder.add(Section("保存されているアルバム"))
                        adder.add(RetryUI(pickupAlbumLoader!!))
                        adder.add(Divider(16, R.color.surface_light_gray))
                    }
                }
            }
            // Ingredient and instruction sections appear only when their lists are non-empty.
            originItem.value.let {
                if (it.recipeIngredients.isNotEmpty()) {
                    adder.add(DividerDisabledSection("使用アイテム"))
                    adder.add(ProductList(it.recipeIngredients))
                    adder.add(Divider(16, R.color.surface_light_gray))
                }

                if (it.recipeInstructions.isNotEmpty()) {
                    adder.add(DividerDisabledSection("作り方"))
                    // Steps are numbered from 1: the first instruction gets 1, the third gets 3.
                    it.recipeInstructions.forEachIndexed { index, step ->
                        adder.add(InstructionsItem(index + 1, step))
                    }
                    adder.add(Divider(16, R.color.surface_light_gray))
                }
            }
            val userId = photo.user.id
            // Registers two timelines with the assemble model in a fixed order: index 0 is the
            // neighboring timeline and index 1 is the author's posted timeline. The second key
            // adds the photo id, so each photo gets its own entry.
            originModel.assembleModel.register(*DesignTimelineDictionary.instance().run {
                arrayOf(
                    AssembleItem(
                        timeline = this[NeighboringTimeline.bundle(photo.id)],
                        sectionTitle = "このデザインもおすすめ",
                    ),
                    AssembleItem(
                        timeline = this[UserPostedTimeline.bundle(listOf(userId), "${UserPostedTimeline.id(listOf(userId))}_${photo.id}")],
                        sectionTitle = String.format("%sさんのデザイン", photo.user.displayName),
                    )
                )
            })
            // Every item the assemble model holds is appended, in its own order.
            for (model in originModel.assembleModel.items) {
                adder.add(model)
            }
            // The non-null assertions need both items registered above to be present at indexes 0
            // and 1; note that index 0 is the neighboring timeline despite the variable name.
            val userAssemble = originModel.assembleModel.getItem(0)!!
            val salonAssemble = originModel.assembleModel.getItem(1)!!
            // The two checks are exact opposites, so exactly one runs: a progress row while either
            // timeline has more pages, or the author footer once both have ended.
            if (!userAssemble.pageEnd || !salonAssemble.pageEnd) {
                adder.add(DesignTimelineProgressItem(originModel.assembleModel))
            }
            if (userAssemble.pageEnd && salonAssemble.pageEnd) {
                adder.add(UserFooter(photo.user))
                adder.add(Divider(16, R.color.dark))
            }
        }
    }
}
