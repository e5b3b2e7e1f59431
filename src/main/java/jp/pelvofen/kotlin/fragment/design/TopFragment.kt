/*
 * Builds the top design screen as a refreshable list. A one-item origin model holds the signed-in
 * user, or null for non-members, and is expanded into a fixed sequence of section rows. Each row
 * is drawn by the holder registered for its class. The origin model is reloaded once when the view
 * is created and again on every refresh, after refresh has cleared the cached timelines, trend
 * words, pickup albums and section objects. Results of reloading go to resultCallback, the adapter
 * restores saved view state after each update, and album-update results are handed to a
 * NewDesignAlbum helper that shows a snackbar.
 */
package jp.pelvofen.kotlin.fragment.design

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.PickupAlbums
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.FeaturedDesignTimelineModel
import jp.pelvofen.kotlin.model.photo.TrendWords
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.view.NewDesignAlbum
import jp.pelvofen.kotlin.view.NewDesignAlbumDelegate
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.NailDesignRecommendationBanner
import jp.pelvofen.kotlin.view.adapter.binder.top.FeaturedDesignHolder
import jp.pelvofen.kotlin.view.adapter.binder.top.TopDesignBanner
import jp.pelvofen.kotlin.view.adapter.binder.top.TopDesignCollectedModel
import jp.pelvofen.kotlin.view.adapter.binder.top.TopEvents
import jp.pelvofen.kotlin.view.adapter.binder.top.TopEventsHolder
import jp.pelvofen.kotlin.view.adapter.binder.top.TopLatestDesignHolder
import jp.pelvofen.kotlin.view.adapter.binder.top.TopLatestTimeline
import jp.pelvofen.kotlin.view.adapter.binder.top.TopPickupAlbumsHolder
import jp.pelvofen.kotlin.view.adapter.binder.top.TopPopularDesignHolder
import jp.pelvofen.kotlin.view.adapter.binder.top.TopPopularTimeline
import jp.pelvofen.kotlin.view.adapter.binder.top.TopRecipe
import jp.pelvofen.kotlin.view.adapter.binder.top.TopRecipeHolder
import jp.pelvofen.kotlin.view.adapter.binder.top.TopRecommendDesignHolder
import jp.pelvofen.kotlin.view.adapter.binder.top.TopRecommendedTimeline
import jp.pelvofen.kotlin.view.adapter.binder.top.TopTrend
import jp.pelvofen.kotlin.view.adapter.binder.top.TopTrendHolder
import jp.pelvofen.kotlin.view.adapter.binder.top.TopVideos
import jp.pelvofen.kotlin.view.adapter.binder.top.TopVideosHolder
import jp.pelvofen.kotlin.view.adapter.binder.top.TrendWordsHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.util.Dates

class TopFragment
    : AbstractRefreshListFragment(),
    NewDesignAlbumDelegate
{
    // Holds the snackbar logic that showSnackbarForNewDesignAlbum and onAfterActivityResult
    // delegate to.
    private val newDesignAlbum = NewDesignAlbum()

    // The only kind of origin row; its user is null for non-members, and it decides whether the
    // recipe section is added during expansion.
    inner class OriginItem constructor(val user : User?)
        : Observable()

    inner class OriginModel
        : ListModel<OriginItem>()
    {
        // Leaves exactly one OriginItem in the list on success. Members wait for an asynchronous
        // login-user fetch; if it fails the previous content stays and only notifyFailure is sent.
        // Non-members get a null-user item at once and report success synchronously.
        fun reload() {
            if (prefs.userIsMember) {
                PelvofenSession.instance { session ->
                    session.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@TopFragment) {
                        override fun success(response: LoginUser.UserData) {
                            // Clearing, adding and notifying happen under the model's lock so
                            // observers never see an empty or doubled list; the result callback is
                            // notified after the lock is released.
                            synchronized(this@OriginModel) {
                                clear()
                                add(OriginItem(response.user))
                                notifyUpdate()
                            }
                            resultCallback.notifySuccess(this@OriginModel)
                        }

                        override fun failure(error: ResponseError) {
                            resultCallback.notifyFailure()
                        }
                    })
                }
            } else {
                synchronized(this@OriginModel) {
                    clear()
                    add(OriginItem(null))
                    notifyUpdate()
                }
                resultCallback.notifySuccess(this@OriginModel)
            }
        }
    }

    // Turns each origin item into the section rows below; the base class receives the origin model
    // and handlerToAudible.
    inner class ExpandedModel(origin : OriginModel)
        : ExpandedListModel<Any, OriginItem>(origin, handlerToAudible)
    {
        /**
         * Kept as fields so the same instances are added on every expansion and cleared together
         * by refresh.
         */
        private val trend : TopTrend = TopTrend()
        private val events : TopEvents = TopEvents()
        private val recipe : TopRecipe = TopRecipe()

        /**
         * Clears every cache and section object the expansion reads from. refreshList calls this
         * before reloading the origin model, so the rebuilt rows start from cleared data.
         */
        fun refresh() {
            DesignTimelineCache.instance().get(DesignTimelineKind.Featured.name)?.clear()
            TrendWords.instance().clear()
            // Uses the same id lookup as addExpandedItems; when no album has been stored yet,
            // nothing is cleared.
            var album = DesignAlbumsDictionary.instance().get(PickupAlbums.id(-1L))
            album?.clear()

            DesignTimelineCache.instance().get("top_design_" + DesignTimelineKind.TopVideos.name)?.clear()
            DesignTimelineCache.instance().get("top_design_" + DesignTimelineKind.TopRecommend.name)?.clear()
            DesignTimelineCache.instance().get("top_design_" + DesignTimelineKind.TopPopular.name)?.clear()
            DesignTimelineCache.instance().get("top_design_" + DesignTimelineKind.TopNew.name)?.clear()
            trend.clear()
            events.clear()
            recipe.clear()
        }

        /**
         * The order of the add calls is the order of rows on screen. For example, a null user or a
         * non-manicurist yields ten rows, and a manicurist yields eleven, with recipe placed after
         * events.
         */
        override fun addExpandedItems(adder : ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            adder.add(TrendWords.instance())
            adder.add(DesignTimelineCache.instance().get(DesignTimelineModel.bundle(DesignTimelineKind.Featured)))
            // The safe cast gives null when the entry is missing or of another type; a new
            // PickupAlbums is then stored, so refresh can find and clear it later.
            var album = DesignAlbumsDictionary.instance().get(PickupAlbums.id(-1L)) as? PickupAlbums
            if (album == null) {
                album = PickupAlbums()
                DesignAlbumsDictionary.instance().put(album)
            }
            adder.add(album)
            adder.add(DesignTimelineCache.instance().get(TopDesignCollectedModel.topTimelineBundle(DesignTimelineKind.TopVideos, DesignTimelineKind.SearchResult)))
            // A new banner is built on every expansion, with start and end instants parsed from
            // fixed strings.
            adder.add(NailDesignRecommendationBanner(
                Dates.parse("yyyy-MM-dd HH:mm:ss", "2021-09-21 00:00:00"), Dates.parse("yyyy-MM-dd HH:mm:ss", "2021-10-31 23:59:59")))
            adder.add(trend)
            adder.add(events)

            // Comparing with true treats both a null user and a null manicurist flag as false.
            if (originItem.user?.manicurist == true) {
                adder.add(recipe)
            }

            adder.add(DesignTimelineCache.instance().get(TopDesignCollectedModel.topTimelineBundle(DesignTimelineKind.TopRecommend, DesignTimelineKind.Recommend)))
            adder.add(DesignTimelineCache.instance().get(TopDesignCollectedModel.topTimelineBundle(DesignTimelineKind.TopPopular, DesignTimelineKind.Popular)))
            adder.add(DesignTimelineCache.instance().get(TopDesignCollectedModel.topTimelineBundle(DesignTimelineKind.TopNew, DesignTimelineKind.New)))
        }
    }

    // Lazy creation gives exModel and the fragment's methods one shared originModel instance,
    // built on first use.
    private val originModel : OriginModel by lazy { OriginModel() }
    private val exModel : ExpandedModel by lazy { ExpandedModel(originModel) }

    override val horizontalCol: Int = 1

    override val pv: PV
        get() = PV("id.design.top").apply { disableAutoLogging() }

    // Automatic first loading is off because onAfterCreateView starts the initial reload itself.
    override val firstLoadingEnabled: Boolean = false

    // Caches must be cleared before reload, because reload's update triggers the expansion that
    // reads them.
    override fun refreshList() {
        exModel.refresh()
        originModel.reload()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        val self = this
        // Captures the fragment as self because inside the anonymous adapter this refers to the
        // adapter.
        return object : AbstractRecyclerAdapter(holderGenerator, exModel) {
            override fun notifyAdapterUpdate() {
                super.notifyAdapterUpdate()
                // Posting defers restoring scroll and view state until the updated items have been
                // laid out.
                self.post { self.onRestoreViewState() }
            }
        }
    }

    // Maps each row class to its holder; a row's class must be registered here to be matched to a
    // holder.
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(TrendWords::class.java, TrendWordsHolder)
        manager.register(FeaturedDesignTimelineModel::class.java, FeaturedDesignHolder)
        manager.register(PickupAlbums::class.java, TopPickupAlbumsHolder)
        manager.register(NailDesignRecommendationBanner::class.java, TopDesignBanner)
        manager.register(TopTrend::class.java, TopTrendHolder)
        manager.register(TopEvents::class.java, TopEventsHolder)
        manager.register(TopRecipe::class.java, TopRecipeHolder)
        manager.register(TopRecommendedTimeline::class.java, TopRecommendDesignHolder)
        manager.register(TopPopularTimeline::class.java, TopPopularDesignHolder)
        manager.register(TopLatestTimeline::class.java, TopLatestDesignHolder)
        manager.register(TopVideos::class.java, TopVideosHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        recyclerView.setBackgroundColor(ViewUtil.getColor(R.color.windowBackground))
        // Starts the first load, since firstLoadingEnabled is false.
        originModel.reload()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        if (requestCode == Const.REQUEST_DESIGN_ALBUM_UPDATE) {
            // A result without data shows no snackbar.
            val intent = data ?: return
            // The cast throws if the hosting activity is not an AbstractActivity; a null anchor id
            // is passed on to the helper.
            showSnackbarForNewDesignAlbum(intent, refreshLayout, safeActivity as AbstractActivity, null)
        }
    }

    override fun showSnackbarForNewDesignAlbum(intent: Intent, targetView : View, activity: AbstractActivity, anchorViewId: Int?) {
        newDesignAlbum.showSnackbarForNewDesignAlbum(intent, targetView, activity, anchorViewId)
    }
}
