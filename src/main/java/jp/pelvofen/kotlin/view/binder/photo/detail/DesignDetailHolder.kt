/*
 * Binds a Photo to a detail screen made of a swipe-to-refresh wrapper around a grid RecyclerView
 * whose rows come from an expanded model built over DesignDetailModel. The list binder's update
 * step creates the layout manager, adapter, grid decoration and item-type registrations, then
 * clears the divider cache, empties the expanded model and loads the photo into the origin model.
 * Pulling to refresh clears filled pickup albums, refreshes the design analysis and re-fetches the
 * photo, rebinding it on success. Whether detail info is displayed is kept per photo id in a
 * nested bundle: onSave writes it and notifyItemChanged reads it back from the fragment's
 * arguments.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.DividerDisabledSection
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.ExpandedPickupDesignAlbums
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.photo.DesignAnalysisModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.detail.DesignDetailExpandedModel
import jp.pelvofen.kotlin.model.photo.detail.DesignDetailModel
import jp.pelvofen.kotlin.util.DoubleRecyclerViewItemTouchListener
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.PhotoCache
import jp.pelvofen.kotlin.view.adapter.DividerDisabledSectionHolder
import jp.pelvofen.kotlin.view.adapter.EmptyMessage
import jp.pelvofen.kotlin.view.adapter.EmptyMessageHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.binder.Divider
import jp.pelvofen.kotlin.view.adapter.binder.DividerHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.core.GridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.DesignDetailDesignHolder
import jp.pelvofen.kotlin.view.binder.MaskedUser
import jp.pelvofen.kotlin.view.binder.MaskedUserHolder
import jp.pelvofen.kotlin.view.binder.MoreAction
import jp.pelvofen.kotlin.view.binder.MoreActionHolder
import jp.pelvofen.kotlin.view.binder.SectionWithAction
import jp.pelvofen.kotlin.view.binder.SectionWithActionHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.kotlin.view.binder.salon.SmallSalon

class DesignDetailHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<Photo, DesignDetailFragment<*>>(inflater.inflate(R.layout.fragment_photo, viewGroup, false)) {

    /**
     * One listener instance per holder, so the initializer can remove it before adding it and
     * never registers it twice.
     */
    private val scrollTouchListener = DoubleRecyclerViewItemTouchListener()
    /**
     * Read once at construction; the grid span count, adapter spanCount and decoration all use
     * this value.
     */
    private val mCols: Int = prefs.designTimelineColumn
    /**
     * Id of the last photo passed to update, used by onSave as its bundle key; it stays 0 until
     * the first update.
     */
    private var oldPhotoId: Long = 0

    companion object : HolderFactory<DesignDetailHolder> {
        /**
         * Key of the nested bundle mapping a photo id string to its detail-info-displayed flag.
         */
        const val EXTRA_INFO_DISPLAYED = "holder_detail_info_displayed"

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignDetailHolder {
            return DesignDetailHolder(viewGroup, inflater)
        }
    }

    private val originModel by lazy { DesignDetailModel() }
    /**
     * Lazy, so it is built on first use in update, when parent is available for its handler and
     * for getParent.
     */
    private val expandedModel by lazy {
        object : DesignDetailExpandedModel(originModel, parent.handlerToAudible) {
            override fun getParent(): DesignDetailFragment<*> {
                return this@DesignDetailHolder.parent
            }

            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
                // Clears the decoration's cache before expanded rows are inserted, so it does not
                // keep state from the earlier row layout.
                divider?.clearCache()
                super.addExpandedItems(adder, position, originItem)
            }
        }
    }
    private val holderGenerator by lazy {
        // Parent is passed as a lambda, so it is read when the generator needs it rather than when
        // it is built.
        RecyclerItemHolderGenerator<DesignDetailFragment<*>>(LayoutInflater.from(context), parent = { parent })
    }

    val listViewBinder: ViewBinder<RecyclerView, Photo> = Binder<RecyclerView>(R.id.main_list)
            .initializer {
                view.apply {
                    removeOnItemTouchListener(scrollTouchListener)
                    addOnItemTouchListener(scrollTouchListener)
                }
            }
            .update { model: Photo ->
                oldPhotoId = model.id
                view.apply {
                    // Because the adapter is nulled here, the null check below always passes and
                    // every update builds a new adapter over the same generator and expanded
                    // model.
                    adapter = null
                    // The layout manager is kept across updates; only the first update creates it
                    // and attaches the span lookup.
                    if (layoutManager == null) {
                        layoutManager = AnimationDisabledGridLayoutManager(this@DesignDetailHolder.context, mCols).apply {
                            setSpanSizeLookup(expandedModel, holderGenerator)
                        }
                    }
                    if (adapter == null) {
                        adapter = object : AbstractRecyclerAdapter<Any, RecyclerView.ViewHolder>(holderGenerator, expandedModel), GridRecyclerAdapterDelegate {
                            // One pixel of spacing, matching the px(1) width given to the
                            // decoration.
                            override val space: Int = px(1)
                            override val spanCount: Int = mCols

                            // Only DesignDetailDesignHolder cells are initialised, in Detail mode
                            // with the computed height; other holder types are left as created.
                            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                                (holder.holder as? DesignDetailDesignHolder)?.init(AbstractDesignHolder.PhotoTimelineMode.Detail, holderHeight)
                            }
                        }
                    }

                    // The decoration and the holder registrations are set up only once per holder
                    if (divider == null) divider = GridItemDecoration(
                            adapter as AbstractRecyclerAdapter<Any, RecyclerView.ViewHolder>, mCols, px(1)
                    ).apply {
                        // Uses the same mCols as the layout manager, so decoration columns line up
                        // with grid spans.
                        columnSize = mCols
                        // The divider drawable is set only when the tinted drawable can be loaded.
                        ViewUtil.getDrawable(R.drawable.divider, ViewUtil.getColor(R.color.dark))?.apply { setDrawable(this) }
                        addItemDecoration(this)
                        holderGenerator.apply {
                            // The generator is cleared before registering, so it holds only the
                            // types listed here.
                            clear()
                            register(DividerDisabledSection::class.java, DividerDisabledSectionHolder, mCols)
                            register(MoreAction::class.java, MoreActionHolder, mCols)
                            register(EmptyMessage::class.java, EmptyMessageHolder, mCols)
                            register(MaskedUser::class.java, MaskedUserHolder, mCols)
                            register(ImageItems::class.java, ImagesHolder, mCols)
                            register(OwnerItem::class.java, OwnerHolder, mCols)
                            register(SmallSalon::class.java, DesignDetailSalonItemHolder, mCols)
                            register(Underline::class.java, UnderlineHolder, mCols)
                            register(Divider::class.java, DividerHolder, mCols)
                            register(OwnerComment::class.java, OwnerCommentHolder, mCols)
                            register(OtherComment::class.java, OtherCommentHolder, mCols)
                            register(SendComment::class.java, SendCommentHolder, mCols)
                            register(SectionWithAction::class.java, SectionWithActionHolder, mCols)
                            register(Section::class.java, SectionHolder, mCols)
                            register(LikedUsers::class.java, LikedUsersHolder, mCols)
                            register(DesignAnalysisModel::class.java, DesignAnalysisHolder, mCols)
                            register(SalonMenuHeader::class.java, SalonMenuHeaderHolder, mCols)
                            register(SalonMenuItem::class.java, SalonMenuItemHolder, mCols)
                            register(DesignTag::class.java, DesignTagsHolder, mCols)
                            register(DesignColorTag::class.java, DesignColorTagHolder, mCols)
                            register(DesignDetailPrice::class.java, DesignDetailPriceHolder, mCols)
                            register(ExpandedPickupDesignAlbums::class.java, DetailDesignAlbumsHolder, mCols)
                            register(DesignTimelineProgressItem::class.java, DesignTimelineProgressHolder, mCols)
                            register(UserFooter::class.java, UserFooterHolder, mCols)
                            // Photo is the one type registered without mCols and is wrapped in
                            // includePadding.
                            includePadding(register(Photo::class.java, DesignDetailDesignHolder))
                        }
                    }
                }
                // Order matters: the divider cache and the expanded rows are cleared before the
                // new photo is set, so rows are rebuilt from this photo only.
                divider?.clearCache()
                expandedModel.clear()
                originModel.set(model)
                // The fragment's saved scroll position applies only to the photo it currently
                // shows; other photos skip the restore.
                if (parent.photoId != model.id) return@update
                // Restore the scroll position kept by the fragment for the current photo
                parent.post {
                    (view.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(parent.currentHolderFirstVisiblePosition, parent.currentHolderOffset)
                }
            }

    init {
        // Registers the list binder so it runs with this holder's other binders.
        put(listViewBinder)
        put(R.id.swipe_refresh) { photo: Photo ->
            view.apply {
                // Each bind of the refresh view replaces the listener with one that captures the
                // current photo.
                setOnRefreshListener {
                    // Pickup albums are cleared only when they hold data
                    DesignAlbumsDictionary.instance()[ExpandedPickupDesignAlbums.dictionaryKey(photo.user.id, photo.id)]
                            ?.takeUnless { it.emptyData }
                            ?.clear()
                    // The analysis refresh runs on its own, apart from the photo fetch below.
                    expandedModel.originModel.designAnalysisModel.refresh(photo.id)
                    // A null response is ignored; a non-null photo replaces the timeline entry and
                    // is rebound, which also stores it back in PhotoCache.
                    PhotoCache.instance().get(true, photo.id, object : ResultCallback<Photo>(this@DesignDetailHolder) {
                        override fun success(response: Photo?) {
                            response ?: return
                            this@DesignDetailHolder.parent.timelineModel.set(response)
                            notifyItemChanged(response)
                        }

                        // Stops the refresh indicator once the request finishes.
                        override fun finish() {
                            this@put.view.setRefreshing(false)
                        }

                    })
                }
            }
        }
    }

    /**
     * Assigned only inside the list binder's update, so it stays null until the first bind.
     */
    private var divider: GridItemDecoration? = null

    /**
     * Delegates to the origin model's assemble model.
     */
    fun getTimelineBundle(model: Photo): Bundle {
        return originModel.assembleModel.getTimelineBundle(model)
    }

    override fun notifyItemChanged(model: Photo) {
        // A missing bundle or entry counts as false; for photo id 42 the flag is read under the
        // key "42".
        originModel.detailInfoDisplayed = parent.safeArguments.getBundle(EXTRA_INFO_DISPLAYED)?.getBoolean(model.id.toString())
                ?: false
        // The flag is set before rebinding so the rebuilt rows can use it.
        super.notifyItemChanged(model)
        // Each rebound photo is written to PhotoCache.
        PhotoCache.instance().put(model)
    }

    fun onSave(args: Bundle) {
        // A new nested bundle replaces any earlier one under EXTRA_INFO_DISPLAYED, so only the
        // flag of oldPhotoId is kept; for oldPhotoId 42 it holds just "42".
        Bundle().apply { putBoolean(oldPhotoId.toString(), originModel.detailInfoDisplayed); args.putBundle(EXTRA_INFO_DISPLAYED, this) }
    }

    override fun onDestroy() {
        // Observers are removed and the model released after the base teardown.
        super.onDestroy()
        expandedModel.unregisterAllObserver()
        originModel.release()
        // Detaching the adapter lets the RecyclerView drop its reference to the adapter and its
        // holders.
        listViewBinder.view.setAdapter(null)
    }
}
