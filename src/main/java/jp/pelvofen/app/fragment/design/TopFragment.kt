/*
 * Builds the design top screen as one vertical list in which each content section is fetched once
 * by its own loader and drawn according to that loader's state. OriginModel holds a single
 * OriginItem carrying the logged-in user, or no user for non-members. ExpandedModel turns that one
 * item into every visible row in addExpandedItems. onAfterCreateView registers the expanded model
 * and reloads the origin to start the screen. Every loader reports its state changes to the origin
 * model. Pull-to-refresh resets all loaders and then reloads the origin, so the list is rebuilt
 * from the reset sections.
 */
package jp.pelvofen.app.fragment.design

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ApiV6ServicesFeaturedFeaturedPhotosWithHistoriesRecord
import jp.pelvofen.app.api.generated.ServicesPromotionBannerAdBannerRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.fragment.timeline.TopLatestDesignFragment
import jp.pelvofen.app.fragment.timeline.TopPopularDesignFragment
import jp.pelvofen.app.fragment.timeline.TopRecommendedDesignFragment
import jp.pelvofen.app.model.NBAdBanners
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.SeasonalDesignAlbums
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ReloadEntity
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadOnlyOnceForModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ResultCallbackPretend
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.photo.FeaturedDesign
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.TrendWords
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.user.User
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.photo.NewDesignAlbum
import jp.pelvofen.app.view.photo.NewDesignAlbumDelegate
import jp.pelvofen.app.view.top.NBBannerHolder
import jp.pelvofen.app.view.top.TopDesignCollectedModel
import jp.pelvofen.app.view.top.TopEvents
import jp.pelvofen.app.view.top.TopEventsHolder
import jp.pelvofen.app.view.top.TopFeaturedDesignHolder
import jp.pelvofen.app.view.top.TopLatestDesignHolder
import jp.pelvofen.app.view.top.TopLatestTimeline
import jp.pelvofen.app.view.top.TopPickupAlbumsHolder
import jp.pelvofen.app.view.top.TopPopularDesignHolder
import jp.pelvofen.app.view.top.TopPopularTimeline
import jp.pelvofen.app.view.top.TopRecipe
import jp.pelvofen.app.view.top.TopRecipeHolder
import jp.pelvofen.app.view.top.TopRecommendDesignHolder
import jp.pelvofen.app.view.top.TopRecommendedTimeline
import jp.pelvofen.app.view.top.TopTrend
import jp.pelvofen.app.view.top.TopTrendHolder
import jp.pelvofen.app.view.top.TopVideos
import jp.pelvofen.app.view.top.TopVideosHolder
import jp.pelvofen.app.view.top.TrendWordsHolder
import jp.pelvofen.databinding.FragmentListBinding

class TopFragment
  : AbstractRefreshListFragment<FragmentListBinding>(), NewDesignAlbumDelegate by NewDesignAlbum() {
  // A new PV is built on every read, each time with automatic logging turned off.
  override val pv: PV
    get() = PV("id.design.top").apply { disableAutoLogging() }
  // The base class's first load is turned off; onAfterCreateView starts loading itself through
  // originModel.reload().
  override val firstLoadingEnabled = false
  override val horizontalCol = 1
  private val originModel by lazy { OriginModel() } // ログイン状態とユーザーデータ
  // Creating exModel also forces creation of originModel, because the expanded model is built on
  // top of it.
  private val exModel by lazy { ExpandedModel(originModel) }

  override fun generateViewBinding(inflater: LayoutInflater): FragmentListBinding =
    FragmentListBinding.inflate(inflater, null, false).apply {
      // The empty-state view is set up once, when the binding is inflated.
      initEmptyStateView(includeEmptyState, emptyStateArguments)
    }

  override val recyclerView: RecyclerView
    get() { return binding.mainList }

  override val refreshLayout: SwipeRefreshLayout
    get() { return binding.swipeRefreshMain }

  // Every loader is reset before the origin reloads, so the list rebuilt after the reload shows
  // the reset sections rather than the previous results.
  override fun refreshList() {
    exModel.refresh()
    originModel.reload()
  }

  // The adapter reads its rows from exModel and picks each row's view holder through
  // holderGenerator.
  override fun createAdapter() =
      AbstractRecyclerAdapter(holderGenerator, exModel)

  // Maps each row class the list can show to the holder that draws it.
  override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
    manager.register(Divider::class.java, DividerHolder)
    manager.register(Section::class.java, SectionHolder)
    manager.register(ProgressItem::class.java, ProgressItemHolder)
    manager.register(RetryUI::class.java, RetryUIHolder)
    manager.register(TrendWords::class.java, TrendWordsHolder)
    manager.register(ApiV6ServicesFeaturedFeaturedPhotosWithHistoriesRecord::class.java, TopFeaturedDesignHolder)
    manager.register(SeasonalDesignAlbums::class.java, TopPickupAlbumsHolder)
    manager.register(TopTrend::class.java, TopTrendHolder)
    manager.register(TopEvents::class.java, TopEventsHolder)
    manager.register(TopRecipe::class.java, TopRecipeHolder)
    manager.register(TopRecommendedTimeline::class.java, TopRecommendDesignHolder)
    manager.register(TopPopularTimeline::class.java, TopPopularDesignHolder)
    manager.register(TopLatestTimeline::class.java, TopLatestDesignHolder)
    manager.register(TopVideos::class.java, TopVideosHolder)
    manager.register(ServicesPromotionBannerAdBannerRecord::class.java, NBBannerHolder)
  }

  override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
    super.onAfterCreateView(itemView, savedInstanceState)

    // The list gets the window background colour, so gaps between section rows show that colour.
    recyclerView.setBackgroundColor(ViewUtil.getColor(R.color.windowBackground))

    register(exModel)
    // The divider cache is cleared on every origin update, because each rebuild can change which
    // rows exist and so where dividers fall.
    originModel.registerObserver(AbstractObserver(this) {
      divider.clearCache()
    })
    // This first reload fills the origin model, which starts the first expansion of the list.
    originModel.reload()
  }

  override fun onAfterActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
    super.onAfterActivityResult(requestCode, resultCode, data)
    // Only the album-update request is handled here. Without result data, no snackbar is shown.
    when (requestCode) {
      Const.REQUEST_DESIGN_ALBUM_UPDATE -> { // REQUEST_DESIGN_ALBUM_UPDATE

        data?: return

        showSnackbarForNewDesignAlbum(data, refreshLayout, safeActivity as AbstractActivity<*>)

      }
    }
  }

  override fun onBeforeDestroyView() {
    super.onBeforeDestroyView()

    // This override also removes the origin model's observers (see unregisterAllObserver below),
    // so model updates stop reaching a view that is gone.
    exModel.unregisterAllObserver()
  }


  // Expands the single origin item into the full set of top-page rows, with one loader per
  // section. Timeline restoring is delegated to an entity that reads the fragment arguments, and
  // request cancelling to a separate entity.
  private inner class ExpandedModel(origin: OriginModel) :
    ExpandedListModel<Any, OriginItem>(origin, handlerToAudible),
    TimelineRestorable by TimelineRestoreEntity({arguments}),
    RequestCancelable by RequestCancelEntity() {

    // Trend words come from a shared instance, so data loaded earlier is reused by this loader.
    private val trendWordsLoader = ReloadOnlyOnceForListModel(TrendWords.instance())

    // The loader starts as Success when the shared featured-design model already holds data, so a
    // revisited screen shows it without refetching. An empty model starts as Still. The model
    // itself serves as the cancel target.
    private val featuredDesignLoader = ReloadOnlyOnceForModel(
      model = FeaturedDesign.instance(), cancelable = FeaturedDesign.instance(),
      reloadable = ReloadEntity { p ->
        FeaturedDesign.instance().fetch(ResultCallbackPretend(p))
      },
      initialState = if (false == FeaturedDesign.instance().isEmpty()) ReloadState.Success else ReloadState.Still
    )

    // The pickup albums are looked up in the album dictionary by the seasonal bundle.
    private val pickupAlbumsLoader =
      ReloadOnlyOnceForListModel(DesignAlbumsDictionary.instance().get(SeasonalDesignAlbums.bundle()))

    private val trendLoader = ReloadOnlyOnceForListModel(TopTrend())

    private val eventLoader = ReloadOnlyOnceForListModel(TopEvents())

    private val recipeLoader = ReloadOnlyOnceForListModel(TopRecipe())

    // Tapping the video section sends a tap event and opens a search result for video designs in
    // latest order, with ads enabled.
    private val videosLoader = TopVideos {
      FirebaseManager.Event.ACTION_TAP_TOP_VIDEO_DESIGN_TOP.send()
      replaceFragment(
        DesignSearchResultFragment::class.java,
        DesignSearchTimeline.bundle(
          PhotoSearchConditions.instance().apply {
            this.hasVideo = true
            this.order = OrderManager.instance().designOrder(OrderManager.DesignOrder.Latest)
            this.enableAds()
          }
        )
      )
    }.loader()

    // Tapping the recommended section sends its event and opens the full recommended list, built
    // from this section's own timeline bundle.
    private val recommendLoader = TopRecommendedTimeline {
      FirebaseManager.Event.ACTION_TAP_TOP_FOCUS_DESIGN_TOP.send()
      replaceFragment(TopRecommendedDesignFragment::class.java, it.timeline.bundle)
    }.loader()

    // Tapping the popular section opens the full popular list with this section's timeline bundle.
    private val popularLoader = TopPopularTimeline {
      FirebaseManager.Event.ACTION_TAP_TOP_POPULAR_DESIGN_TOP.send()
      replaceFragment(TopPopularDesignFragment::class.java, it.timeline.bundle)
    }.loader()

    // Tapping the latest section opens the full latest list with this section's timeline bundle.
    private val latestLoader = TopLatestTimeline {
      FirebaseManager.Event.ACTION_TAP_TOP_NEW_DESIGN_TOP.send()
      replaceFragment(TopLatestDesignFragment::class.java, it.timeline.bundle)
    }.loader()

    // Wraps a top timeline model in a loader that cancels through the timeline and
    // clears it on reset. It starts as Success when the timeline is already filled.
    private fun <T: DesignTimeline> TopDesignCollectedModel<T>.loader(): ReloadOnlyOnceForModel<TopDesignCollectedModel<T>> =
      ReloadOnlyOnceForModel(
        model = this, cancelable = timeline,
        reloadable = ReloadEntity { p ->
          fetch(ResultCallbackPretend(p))
        },
        resettable = { timeline.clear() },
        initialState = if (false == timeline.isEmpty()) ReloadState.Success else ReloadState.Still
      )

    // The four timeline-based loaders register their timeline, and the other six register their
    // model.
    init {
      register(trendWordsLoader.model)
      register(featuredDesignLoader.model)
      register(pickupAlbumsLoader.model)
      register(videosLoader.model.timeline)
      register(trendLoader.model)
      register(eventLoader.model)
      register(recipeLoader.model)
      register(recommendLoader.model.timeline)
      register(popularLoader.model.timeline)
      register(latestLoader.model.timeline)

      // The origin model observes all ten loaders, so any loader changing state is passed on to
      // the origin model.
      trendWordsLoader.registerObserver(originModel)
      featuredDesignLoader.registerObserver(originModel)
      pickupAlbumsLoader.registerObserver(originModel)
      videosLoader.registerObserver(originModel)
      trendLoader.registerObserver(originModel)
      eventLoader.registerObserver(originModel)
      recipeLoader.registerObserver(originModel)
      recommendLoader.registerObserver(originModel)
      popularLoader.registerObserver(originModel)
      latestLoader.registerObserver(originModel)
    }

    // Resets all ten loaders. For the four timeline loaders, reset also clears the timeline
    // through the resettable set in loader().
    fun refresh() {
      trendWordsLoader.reset()
      featuredDesignLoader.reset()
      pickupAlbumsLoader.reset()
      videosLoader.reset()
      trendLoader.reset()
      eventLoader.reset()
      recipeLoader.reset()
      recommendLoader.reset()
      popularLoader.reset()
      latestLoader.reset()
    }

    // Runs for the origin item and adds rows section by section in a fixed order. A section that
    // is still or reloading adds a progress row tied to its loader, usually under a header. On
    // success a section adds its content only when it is non-empty, usually after a divider. On
    // failure it adds a header and a retry row bound to the loader. For example, if trend words
    // succeeded empty and featured designs are still loading, this stage adds just one
    // ProgressItem of px(320).
    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position:Int, originItem: OriginItem) {

      //トレンドワード
      when (trendWordsLoader.reloadState) {
        ReloadState.Still,
        ReloadState.Reloading -> {
          adder.add(Section("急上昇ワード\u293B"))
          // The progress row keeps the loader and a placeholder height of px(240).
          adder.add(ProgressItem(trendWordsLoader, px(240)))
        }
        ReloadState.Success -> {
          // An empty success adds nothing, so the trend-word section disappears entirely. No
          // divider is added before this first section.
          if (false == trendWordsLoader.model.suddenRiseWords.isEmpty()) {
            adder.add(trendWordsLoader.model)
          }
        }
        ReloadState.Failure -> {
          adder.add(Section("急上昇ワード\u293B"))
          adder.add(RetryUI(reloadOnlyOnce = trendWordsLoader))
        }
      }

      //ピックアップデザイン
      when (featuredDesignLoader.reloadState) {
        ReloadState.Still,
        ReloadState.Reloading -> {
          // While loading, the featured section shows only a placeholder with no header. A header
          // appears only on failure.
          adder.add(ProgressItem(featuredDesignLoader, px(320)))
        }
        ReloadState.Success -> {
          // Only the first featured record is shown. An empty model adds no rows, not even the
          // divider.
          featuredDesignLoader.model.firstOrNull()?.let {
            adder.add(Divider())
            adder.add(it)
          }
        }
        ReloadState.Failure -> {
          adder.add(Section("デザイン特集"))
          adder.add(RetryUI(reloadOnlyOnce = featuredDesignLoader))
        }
      }

      //オススメアルバム
      when(pickupAlbumsLoader.reloadState) {
        ReloadState.Still,
        ReloadState.Reloading -> {
          adder.add(Section("おすすめアルバム\u293B"))
          adder.add(ProgressItem(pickupAlbumsLoader, px(160)))
        }
        ReloadState.Success -> {
          // Empty pickup albums drop the whole section, including its divider.
          if (false == pickupAlbumsLoader.model.isEmpty()) {
            adder.add(Divider())
            adder.add(pickupAlbumsLoader.model)
          }
        }
        ReloadState.Failure -> {
          adder.add(Section("おすすめアルバム"))
          adder.add(RetryUI(reloadOnlyOnce = pickupAlbumsLoader))
        }
      }

      //動画から探す
      when(videosLoader.reloadState) {
        ReloadState.Still,
        ReloadState.Reloading -> {
          adder.add(Divider())
          // Unlike the other sections, the video section puts a divider before its header while
          // loading or failed.
          adder.add(Section("\uD83C\uDFA5 MOVIE \uD83C\uDFA5"))
          adder.add(ProgressItem(videosLoader, px(240)))
        }
        ReloadState.Success -> {
          if (false == videosLoader.model.timeline.isEmpty()) {
            adder.add(Divider())
            adder.add(videosLoader.model)
          }
        }
        ReloadState.Failure -> {
          adder.add(Divider())
          adder.add(Section("\uD83C\uDFA5 MOVIE \uD83C\uDFA5"))
          adder.add(RetryUI(reloadOnlyOnce = videosLoader))
        }
      }

      //プロモーションバナー
      NBAdBanners.instance().get(NBAdBanners.Kind.TOP)?.forEach { adder.add(it) }

      //デザイントレンド
      when(trendLoader.reloadState) {
        ReloadState.Still,
        ReloadState.Reloading -> {
          // The trend header takes its text from the model's title, so the header shows even
          // before data arrives.
          adder.add(Section(trendLoader.model.title))
          adder.add(ProgressItem(trendLoader, px(240)))
        }
        ReloadState.Success -> {
          if (false == trendLoader.model.isEmpty()) {
            adder.add(Divider())
            adder.add(trendLoader.model)
          }
        }
        ReloadState.Failure -> {
          adder.add(Section(trendLoader.model.title))
          adder.add(RetryUI(reloadOnlyOnce = trendLoader))
        }
      }

      //イベント情報
      when(eventLoader.reloadState) {
        ReloadState.Still,
        ReloadState.Reloading -> {
          // The events section uses a shorter px(160) placeholder.
          adder.add(Section("イベント情報"))
          adder.add(ProgressItem(eventLoader, px(160)))
        }
        ReloadState.Success -> {
          if (false == eventLoader.model.isEmpty()) {
            adder.add(Divider())
            adder.add(eventLoader.model)
          }
        }
        ReloadState.Failure -> {
          adder.add(Section("イベント情報"))
          adder.add(RetryUI(reloadOnlyOnce = eventLoader))
        }
      }

      //レシピ（ネイリスト専用）
      originItem.user?.takeIf { true == it.value?.manicuristFlag }?.let {
        when(recipeLoader.reloadState) {
          ReloadState.Still,
          ReloadState.Reloading -> {
            adder.add(Section(recipeLoader.model.title))
            adder.add(ProgressItem(recipeLoader, px(240)))
          }
          ReloadState.Success -> {
            if (false == recipeLoader.model.isEmpty()) {
              adder.add(Divider())
              adder.add(recipeLoader.model)
            }
          }
          ReloadState.Failure -> {
            adder.add(Section(recipeLoader.model.title))
            adder.add(RetryUI(reloadOnlyOnce = recipeLoader))
          }
        }
      }

      //注目のデザイン
      when(recommendLoader.reloadState) {
        ReloadState.Still,
        ReloadState.Reloading -> {
          adder.add(Section("注目のデザイン"))
          adder.add(ProgressItem(recommendLoader, px(240)))
        }
        ReloadState.Success -> {
          if (false == recommendLoader.model.timeline.isEmpty()) {
            adder.add(Divider())
            adder.add(recommendLoader.model)
          }
        }
        ReloadState.Failure -> {
          adder.add(Section("注目のデザイン"))
          adder.add(RetryUI(reloadOnlyOnce = recommendLoader))
        }
      }

      //人気のデザイン
      when(popularLoader.reloadState) {
        ReloadState.Still,
        ReloadState.Reloading -> {
          adder.add(Section("人気のデザイン"))
          adder.add(ProgressItem(popularLoader, px(240)))
        }
        ReloadState.Success -> {
          if (false == popularLoader.model.timeline.isEmpty()) {
            adder.add(Divider())
            adder.add(popularLoader.model)
          }
        }
        ReloadState.Failure -> {
          adder.add(Section("人気のデザイン"))
          adder.add(RetryUI(reloadOnlyOnce = popularLoader))
        }
      }

      //新着のデザイン
      when(latestLoader.reloadState) {
        ReloadState.Still,
        ReloadState.Reloading -> {
          adder.add(Section("最新のデザイン"))
          adder.add(ProgressItem(latestLoader, px(240)))
        }
        ReloadState.Success -> {
          if (false == latestLoader.model.timeline.isEmpty()) {
            adder.add(Divider())
            adder.add(latestLoader.model)
          }
        }
        ReloadState.Failure -> {
          adder.add(Section("最新のデザイン"))
          adder.add(RetryUI(reloadOnlyOnce = latestLoader))
        }
      }

    }

    // Removes every observer of the origin model, including the divider-cache observer added in
    // onAfterCreateView, and then the expanded model's own observers.
    override fun unregisterAllObserver() {
      originModel.unregisterAllObserver()
      super.unregisterAllObserver()
    }

  }////end of ExpandedModel

  // Origin row; user is null for non-members and otherwise the logged-in user's data.
  inner class OriginItem(val user: User?) : Observable()

  // Holds the origin rows for the expansion. After each successful reload it contains exactly one
  // item.
  inner class OriginModel : ListModel<OriginItem>() {

    override fun removeAt(index:Int) = super.removeAt(index)

    /**
     * Members get the login user asynchronously through the session. Non-members are filled at
     * once with a user-less item.
     */
    fun reload() {

      if (prefs.userIsMember) {
        PelvofenSession.instance {
          it.getLoginUser(object : ResultCallback<LoginUser.UserData>(this@TopFragment) {
            override fun success(response: LoginUser.UserData) {
              // Clear, add and notify run under the model's lock, so another reload taking the
              // same lock cannot interleave its own clear and add with these.
              synchronized(this@OriginModel) {
                clear()
                add(OriginItem(user = response.user))
                notifyUpdate()
              }
              // Success is reported only after the lock is released and the new item has been
              // published.
              getResultCallback<Any>().notifySuccess(this@OriginModel)
            }

            override fun failure(error: ResponseError) {
              // On failure the previous item stays in the list, and only the error is reported.
              getResultCallback<Any>().notifyFailure(error)
            }
          })
        }
      } else {
        // The non-member path follows the same clear, add and notify steps under the lock, but
        // runs synchronously.
        synchronized(this@OriginModel) {
          clear()
          add(OriginItem(user = null))
          notifyUpdate()
        }
        getResultCallback<Any>().notifySuccess(this)
      }
    }

  }//end of OriginModel

}//end of TopFragment
