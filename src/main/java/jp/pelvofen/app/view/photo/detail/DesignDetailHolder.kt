/*
 * Shows one Photo's design detail as a grid list inside a swipe-to-refresh layout. The bound photo
 * goes into a DesignDetailModel, and an expanded model built on it feeds the list adapter; a
 * holder generator maps each item class to its view holder at the full column span. Binding the
 * list rebuilds the adapter, does the one-time decoration and registration setup, clears caches,
 * loads the model, then restores scroll for the current photo. Pull-to-refresh reloads the photo
 * through PhotoCache and rebinds it. Whether the detail info was shown is saved per photo id in
 * onSave and read back in notifyItemChanged.
 */
package jp.pelvofen.app.view.photo.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.album.timeline.PickupDesignAlbums
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.photo.DesignAnalysisModel
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.detail.DesignDetailExpandedModel
import jp.pelvofen.app.model.photo.detail.DesignDetailModel
import jp.pelvofen.app.util.DoubleRecyclerViewItemTouchListener
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.PhotoCache
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.ButtonItem
import jp.pelvofen.app.view.common.ButtonItemHolder
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.EmptyMessageHolder
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.LinkButton
import jp.pelvofen.app.view.common.LinkButtonHolder
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.photo.BasicDesignHolder
import jp.pelvofen.app.view.photo.DesignDetailDesignHolder
import jp.pelvofen.app.view.photo.MaskedUser
import jp.pelvofen.app.view.photo.MaskedUserHolder
import jp.pelvofen.app.view.salon.DesignDetailSalonItemHolder
import jp.pelvofen.app.view.salon.HeaderMenuForDesignDetail
import jp.pelvofen.app.view.salon.HeaderMenuForDesignDetailHolder
import jp.pelvofen.app.view.salon.SimpleSalonHolderItem
import jp.pelvofen.databinding.FragmentPhotoBinding

class DesignDetailHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<Photo, FragmentPhotoBinding, DesignDetailFragment<*>>(FragmentPhotoBinding.inflate(inflater, viewGroup, false)) {
    /**
     * Doubles as the marker that one-time list setup has run; while null, the decoration and
     * holder registrations still have to be created on the next bind.
     */
    var divider: GridItemDecoration? = null
    /**
     * Id of the photo last bound to the main list; onSave uses it as the key for the saved flag.
     */
    private var oldPhotoId: Int = 0
    /**
     * Removed before being added in the initializer, so repeated initialisation never attaches it
     * twice.
     */
    private val scrollTouchListener = DoubleRecyclerViewItemTouchListener()
    /**
     * Read once at construction, so a later change of the preference does not affect this holder's
     * layout manager, decoration or registrations.
     */
    val mCols = prefs.designTimelineColumn
    private val holderGenerator by lazy { RecyclerItemHolderGenerator<DesignDetailFragment<*>>(parent.layoutInflater) { parent } }
    private val originModel by lazy { DesignDetailModel() }
    /**
     * Drops the decoration's cached data before expanded items are inserted, so it is not reused
     * for the changed item list.
     */
    private val expandedModel by lazy { object : DesignDetailExpandedModel(originModel, parentTraceable) {
        override fun addExpandedItems(
            adder: ExpandedItemAdder<Any>,
            position: Int,
            originItem: Photo
        ) {
            divider?.clearCache()
            super.addExpandedItems(adder, position, originItem)
        }
    } }

    init {
        register(binding.swipeRefresh) { model ->
            val binder = this
            // Captures the bound model, so a pull refreshes whichever photo was bound last.
            binder.view.setOnRefreshListener { refresh(model) }
        }
        register(binding.mainList) { model ->
            val binder = this
            oldPhotoId = model.value.id
            // Because the adapter is cleared here, the null check below builds a fresh adapter on
            // every bind.
            binder.view.adapter = null
            // The layout manager is kept across binds; its span lookup asks expandedModel and
            // holderGenerator, so spans follow the registrations below.
            if (binder.view.layoutManager == null) {
                binder.view.layoutManager = AnimationDisabledGridLayoutManager(context,
                    mCols
                ).apply {
                    setSpanSizeLookup(expandedModel, holderGenerator)
                }
            }
            if (binder.view.adapter == null) {
                binder.view.adapter = object : AbstractRecyclerAdapter(holderGenerator, expandedModel), GridRecyclerAdapterDelegate {

                    override val space: Int get() = px(1)

                    override val spanCount: Int get() = mCols

                    // Picks the grid delegate's implementation instead of
                    // AbstractRecyclerAdapter's, since both supertypes supply this method.
                    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                        super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
                    }

                    override fun onCreateGridViewHolder(
                        holder: AbstractRecyclerItemHolder<Any, *>,
                        holderHeight: Int
                    ) {
                        // Only design cells get the Detail type and the computed height; every
                        // other holder type is left untouched.
                        val designHolder = holder.holder as? DesignDetailDesignHolder
                        designHolder?.init(BasicDesignHolder.Type.Detail, holderHeight)
                    }
                }
            }
            // Runs only on the first bind, as divider is set at the end of this block.
            if (divider == null) {
                val decoration = GridItemDecoration(mCols, px(1)) { binder.view.safeAdapter() }.apply {
                    columnSize = mCols
                    ViewUtil.getDrawable(
                        R.drawable.divider,
                        ViewUtil.getColor(R.color.dark)
                    )?.let { setDrawable(it) }
                }
                binder.view.addItemDecoration(decoration)
                with(holderGenerator) {
                    // Clearing first keeps the registrations from piling up if this block runs
                    // again.
                    clear()
                    register(Section::class.java, SectionHolder, mCols)
                    register(DividerDisabledSection::class.java, DividerDisabledSectionHolder, mCols)
                    register(ButtonItem::class.java, ButtonItemHolder, mCols)
                    register(EmptyMessage::class.java, EmptyMessageHolder, mCols)
                    register(Underline::class.java, UnderlineHolder, mCols)
                    register(Divider::class.java, DividerHolder, mCols)
                    register(ProgressItem::class.java, ProgressItemHolder, mCols)
                    register(RetryUI::class.java, RetryUIHolder, mCols)
                    register(LinkButton::class.java, LinkButtonHolder, mCols)
                    register(MaskedUser::class.java, MaskedUserHolder, mCols)
                    register(ImageItems::class.java, ImagesHolder, mCols)
                    register(LikedCount::class.java, LikedCountHolder, mCols)
                    register(OwnerItem::class.java, OwnerHolder, mCols)
                    register(SimpleSalonHolderItem::class.java, DesignDetailSalonItemHolder, mCols)
                    register(OwnerComment::class.java, OwnerCommentHolder, mCols)
                    register(OtherComment::class.java, OtherCommentHolder, mCols)
                    register(SendComment::class.java, SendCommentHolder, mCols)
                    register(LikedUsers::class.java, LikedUsersHolder, mCols)
                    register(DesignAnalysisModel::class.java, DesignAnalysisHolder, mCols)
                    register(HeaderMenuForDesignDetail::class.java, HeaderMenuForDesignDetailHolder, mCols)
                    register(SalonMenuItem::class.java, SalonMenuItemHolder, mCols)
                    register(DesignTag::class.java, DesignTagsHolder, mCols)
                    register(DesignColorTag::class.java, DesignColorTagHolder, mCols)
                    register(DesignDetailPrice::class.java, DesignDetailPriceHolder, mCols)
                    register(PickupDesignAlbums::class.java, DetailDesignAlbumsHolder, mCols)
                    register(DesignTimelineProgressItem::class.java, DesignTimelineProgressHolder, mCols)
                    register(UserFooter::class.java, UserFooterHolder, mCols)
                    register(DesignDetailButtonItem::class.java, DesignDetailButtonHolder, mCols)
                    register(ProductList::class.java, ProductListHolder, mCols)
                    register(InstructionsItem::class.java, InstructionsHolder, mCols)
                }
                // Photo is registered apart from the others, and the result of that registration
                // is handed to the decoration's includePadding.
                decoration.includePadding(holderGenerator.register(Photo::class.java, DesignDetailDesignHolder))
                divider = decoration
            }
            // Both caches are reset before the new photo is loaded, so nothing from the previous
            // photo's items survives.
            divider?.clearCache()
            expandedModel.clear()
            originModel.set(model)
            // Restore the scroll position only for the photo currently shown
            if (parent.photoId != model.value.id) return@register
            // Posted so the scroll runs after the current bind finishes; it reuses the position
            // and offset the fragment kept for the current holder.
            parent.post {
                (binder.view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(parent.currentHolderFirstVisiblePosition, parent.currentHolderOffset)
            }
        }.initializer {
            with(view) {
                removeOnItemTouchListener(scrollTouchListener)
                addOnItemTouchListener(scrollTouchListener)
            }
        }
    }

    fun refresh(model: Photo) {
        // Also turns the spinner on when refresh is called directly rather than from a pull;
        // finish() turns it off again.
        if (!binding.swipeRefresh.isRefreshing) binding.swipeRefresh.isRefreshing = true
        // The expanded model is refreshed right away, before the cache lookup answers.
        expandedModel.refresh(model.value)
        PhotoCache.instance().get(true, model.value.id, callback = object : ResultCallback<Photo?>(this) {
            override fun success(response: Photo?) {
                // A null result leaves the list as it is and only stops the spinner.
                if (null == response) return
                // Updates the fragment's timeline model first, then rebinds this holder with the
                // new photo.
                parent.timelineModel.set(response)
                notifyItemChanged(response)
            }

            override fun finish() {
                binding.swipeRefresh.isRefreshing = false
            }
        })
    }
    fun getTimelineBundle(model: Photo) = originModel.assembleModel.getTimelineBundle(model)
    override fun notifyItemChanged(model: Photo) {
        // Reads the saved flag from the fragment arguments, keyed by the photo id as a string (id
        // 42 gives key "42"); it falls back to false when the bundle or the key is missing.
        originModel.detailInfoDisplayed = (parent.safeArguments.getBundle(EXTRA_INFO_DISPLAYED)?.getBoolean(model.value.id.toString())) ?: false
        super.notifyItemChanged(model)
        // Unregistering first keeps expandedModel from being registered twice across repeated
        // updates.
        unregister(expandedModel)
        register(expandedModel)
        // Stores the rebound photo so later cache lookups see the latest version.
        PhotoCache.instance().put(model)
    }

    fun onSave(args: Bundle) {
        // Writes a new bundle with a single entry for oldPhotoId, which replaces any earlier
        // bundle saved under this key.
        args.putBundle(EXTRA_INFO_DISPLAYED, Bundle().apply { putBoolean(oldPhotoId.toString(), originModel.detailInfoDisplayed) })
    }

    /**
     * Stops observation of the expanded model before the origin model is released, then detaches
     * the adapter from the list.
     */
    override fun onDestroy() {
        super.onDestroy()
        expandedModel.unregisterAllObserver()
        originModel.release()
        binding.mainList.adapter = null
    }

    /**
     * Factory the list uses to create this holder from a parent and an inflater.
     */
    companion object : HolderFactory<DesignDetailHolder> {
        const val EXTRA_INFO_DISPLAYED = "holder_detail_info_displayed"
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): DesignDetailHolder = DesignDetailHolder(viewGroup, inflater)
    }

}
