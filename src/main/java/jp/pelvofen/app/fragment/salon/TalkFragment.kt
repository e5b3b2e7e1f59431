/*
 * Shows the message thread between the user and one salon and lets the user send text, stamps,
 * images, videos and shared design links, and turn muting on or off. onAfterCreateView sets up the
 * input and header holders, hides the header, input and mute views, and calls reload(true). reload
 * waits on Model.reload, which gets the talk record from one of two APIs. When the record arrives,
 * reload fills the list from the SalonTalkMessageDictionary cache or by paging, and then shows the
 * hidden views. Model owns talkId, salonId, muted and the EventListModel; eventModel wraps that
 * list and feeds the adapter. On pause the list is saved back into the dictionary, and a refresh
 * clears it and runs reload again.
 */
package jp.pelvofen.app.fragment.salon

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.ChooseVideoActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.CoreModelsSalonsTalkSalonTalkEventKind
import jp.pelvofen.app.api.generated.SalonTalkByids
import jp.pelvofen.app.api.generated.SalonTalkFetch
import jp.pelvofen.app.api.generated.SalonTalkSendMessage
import jp.pelvofen.app.api.generated.SalonTalkUpdateMuted
import jp.pelvofen.app.api.generated.SalonTalkUpdateReadFlag
import jp.pelvofen.app.api.generated.ServicesMiscStampStampRecord
import jp.pelvofen.app.api.generated.ServicesTalksFor_userTalkRecordForUser
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.dialog.ChooseActionDialog
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.DesignSharingDialog
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ResultCallbackWithProgress
import jp.pelvofen.app.model.common.TemporaryMediaListModel
import jp.pelvofen.app.model.common.TemporaryMediaModel
import jp.pelvofen.app.model.salon.talk.EventExpandedModel
import jp.pelvofen.app.model.salon.talk.EventListModel
import jp.pelvofen.app.model.salon.talk.ImageMessage
import jp.pelvofen.app.model.salon.talk.ReservationMessage
import jp.pelvofen.app.model.salon.talk.StampMessage
import jp.pelvofen.app.model.salon.talk.SystemMessage
import jp.pelvofen.app.model.salon.talk.TalkListModel
import jp.pelvofen.app.model.salon.talk.TalkMessage
import jp.pelvofen.app.model.salon.talk.TextMessage
import jp.pelvofen.app.model.salon.talk.ThanksMessage
import jp.pelvofen.app.model.salon.talk.VideoMessage
import jp.pelvofen.app.model.verification.VerificationModel
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.util.cache.SalonTalkCache
import jp.pelvofen.app.util.cache.SalonTalkMessageDictionary
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.ListItemHolderDelegate
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.NBProgressHolder
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RecyclerViewHeaderBehavior
import jp.pelvofen.app.view.salon.talk.CounselingSheetLink
import jp.pelvofen.app.view.salon.talk.CounselingSheetLinkHolder
import jp.pelvofen.app.view.salon.talk.DateHolder
import jp.pelvofen.app.view.salon.talk.HeaderHolder
import jp.pelvofen.app.view.salon.talk.ImageEventHolder
import jp.pelvofen.app.view.salon.talk.InputUI
import jp.pelvofen.app.view.salon.talk.InputUIHolder
import jp.pelvofen.app.view.salon.talk.ReservationEventHolder
import jp.pelvofen.app.view.salon.talk.StampHolder
import jp.pelvofen.app.view.salon.talk.SystemMessageHolder
import jp.pelvofen.app.view.salon.talk.TextEventHolder
import jp.pelvofen.app.view.salon.talk.ThanksEventHolder
import jp.pelvofen.app.view.salon.talk.VideoEventHolder
import jp.pelvofen.databinding.FragmentTalkBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TalkFragment : AbstractRefreshListFragment<FragmentTalkBinding>() {

    companion object {
        private const val EXTRA_SALON_ID = "salon_id"
        private const val EXTRA_TALK_ID = "talk_id"
        private const val EXTRA_SHARE_MESSAGE = "share_message"

        /**
         * @param talkId トークID
         * @param salonId 指定すると最新のトークIDを取得する(talkIdは無視)
         * @param shareMessage 共有用テキストを入力欄にセット
         */
        @JvmStatic
        fun arguments(talkId: Int, salonId: Int = 0, shareMessage: String = ""): Bundle =
            Bundle().apply {
                putInt(EXTRA_TALK_ID, talkId)
                // A salonId of 0 (the default) makes Model.reload use talkId instead; a positive
                // salonId takes precedence over talkId.
                putInt(EXTRA_SALON_ID, salonId)
                putString(EXTRA_SHARE_MESSAGE, shareMessage)
            }
    }

    override val toolbar: Toolbar get() = binding.toolBar

    override val recyclerView: RecyclerView get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    override fun generateViewBinding(inflater: LayoutInflater): FragmentTalkBinding {
        // The empty-state view and the loading and progress holders are wired to the new binding
        // before it is returned.
        val b = FragmentTalkBinding.inflate(inflater, null, false).also { binding ->
            initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
            loadingHolder = NBLoadingHolder(binding.includeLayoutLoading)
            progressHolder = NBProgressHolder(binding.includeLayoutProgress)
        }
        return b
    }

    /**
     * A new Bundle is built each time this property is read.
     */
    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            val message = "表示するデータがありません"
            putString("empty_state_message", message)
        }

    /**
     * The first load is started by reload(true) in onAfterCreateView, after the holders exist.
     */
    override val firstLoadingEnabled: Boolean = false
    override val dividerColor: Int get() = R.color.dark

    override fun showEmptyStateView() {
        super.showEmptyStateView()
        // headerHolder is lateinit, so this must not run before onAfterCreateView has assigned it.
        // The message differs when header filter conditions are active.
        getTxtEmptyStateMessage()?.text = if (headerHolder.hasFilterConditions) {
            "該当するメッセージがありません"
        } else {
            "表示するデータがありません"
        }
    }

    /**
     * Pairs each list item class with the holder that renders it. Date separators and
     * counseling-sheet links appear beside the message types.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(TextMessage::class.java, TextEventHolder)
        manager.register(ImageMessage::class.java, ImageEventHolder)
        manager.register(VideoMessage::class.java, VideoEventHolder)
        manager.register(ReservationMessage::class.java, ReservationEventHolder)
        manager.register(DateModel::class.java, DateHolder)
        manager.register(ThanksMessage::class.java, ThanksEventHolder)
        manager.register(SystemMessage::class.java, SystemMessageHolder)
        manager.register(StampMessage::class.java, StampHolder)
        manager.register(CounselingSheetLink::class.java, CounselingSheetLinkHolder)
    }

    override fun onBeforePause() {
        super.onBeforePause()
        pauseVideo()
        // Saves the current event list so the next reload for this salon can show it at once,
        // before any network paging.
        SalonTalkMessageDictionary.instance().put(model.eventListModel)
        // Brings back the navigation menu that onAfterResume may have hidden.
        homeActivity.showNavigationMenu()
    }

    override fun onPageInactive() = pauseVideo()

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Video players are released under this fragment's name; refreshList does the same before
        // clearing the list.
        VideoPlayerManager.instance().release(fragmentName)
        inputHolder.onDestroy()
        headerHolder.onDestroy()
        // headerBehavior is null until the first successful reload builds it, hence the safe call.
        headerBehavior?.onDestroy()
        // Unregisters observers so that the models stop notifying views that are being destroyed.
        model.eventListModel.unregisterAllObserver()
        model.unregisterAllObserver()
    }

    val model: Model by lazy {
        // Built lazily from the fragment arguments; register(model) in onAfterCreateView is the
        // first access.
        Model(safeArguments)
    }

    /**
     * Holds the talk's identity and mute state. It delegates RequestCancelable so that it can pass
     * itself as the cancelable for the salon fetch.
     */
    inner class Model(args: Bundle) : Observable(), RequestCancelable by RequestCancelEntity() {
        /**
         * talkId and salonId start from the arguments and are overwritten by whichever reload
         * response arrives.
         */
        private var talkId: Int = args.getInt(EXTRA_TALK_ID)
        private var salonId: Int = BundleParser(args).getExInt(EXTRA_SALON_ID)
        val eventListModel = EventListModel()
        /**
         * Stays null until a reload succeeds; while it is null, the mute button does nothing.
         */
        var muted: Boolean? = null
            private set

        /**
         * Each assignment notifies observers, including an assignment of the same value.
         */
        var choseStamp: ServicesMiscStampStampRecord? = null
            set(value) {
                field = value
                notifyUpdate()
            }

        init {
            // Registers eventListModel with this Model as soon as the Model is built.
            register(eventListModel)
        }

        /**
         * 主に初回表示、リフレッシュのタイミングで呼び出し
         */
        suspend fun reload() = suspendCoroutine<ServicesTalksFor_userTalkRecordForUser?> { continuation ->
            // サロンIDが指定されている場合はそのサロンとの最新のトークを取得
            if (salonId > 0) {
                // Salon path: the request is tied to this Model's cancelable. On success it
                // records muted and takes the latest talk id from the response.
                SalonTalkFetch.api.call(SalonTalkFetch.Request(salonId), cancelable = this)
                    .success { response ->
                        muted = response.data.muted
                        talkId = response.data.id
                        continuation.resume(response.data)
                    }
                    .error { error ->
                        if (error.statusCode in 400 until 500) {
                            // 現在操作しているアカウントでトーク情報が取得できない場合
                            MainScope().launch(Dispatchers.Main) {
                                // Hides the input so that nothing can be typed into a talk that
                                // could not be loaded.
                                inputHolder.hideInputLayout()
                                AppToast.instance().error("トーク情報を取得できませんでした")
                                SimpleDialog.show(
                                    this@TalkFragment,
                                    "",
                                    "サロンとのメッセージが存在しません。間違ったアカウントでログインしている可能性があります。正しいアカウントでもう一度ログインしてください。",
                                    "ログアウト",
                                    "閉じる",
                                    false,
                                    0
                                ).apply {
                                    // The positive button logs out; the negative button leaves
                                    // through onClickNavigation.
                                    setPositiveCallback { HomeActivity.logout(safeContext) }
                                    setNegativeCallback {
                                        onClickNavigation()
                                    }
                                }
                            }
                        }
                        // Every error resumes with null, so the suspended caller always continues.
                        // Only statuses 400 to 499 also show the dialog; for example, 404 shows it
                        // and 500 does not.
                        continuation.resume(null)
                    }.setHeartbeatSensible(this@TalkFragment)
            } else if (talkId > 0) {
                // Talk path: the talk is looked up by id as a one-element set, with no cancelable
                // passed.
                SalonTalkByids.api.call(SalonTalkByids.Request(setOf(talkId)))
                    .success { response ->
                        salonId = response.data[talkId]?.salon?.id ?: 0
                        muted = response.data[talkId]?.muted
                        // Resumes with null when the map has no record for talkId, so reload stops
                        // early.
                        continuation.resume(response.data[talkId])
                    }
                    .error {
                        continuation.resume(null)
                    }.setHeartbeatSensible(this@TalkFragment)
            } else
                throw AssertionError("illegal operation")
        }

        fun sendMessage(
            message: String?,
            stamp: ServicesMiscStampStampRecord?,
            callback: AbstractCallback
        ) {
            // At least one of message and stamp must be non-null.
            if (message == null && stamp == null)
                throw AssertionError("illegal operation.")
            try {
                // An IOException thrown while starting the send is logged to Crashlytics and
                // reported as a failure, not rethrown.
                TalkMessage.sendMessage(
                    salonId,
                    message,
                    stamp,
                    object : ResultCallback<TalkMessage>(this@TalkFragment) {

                        override fun success(response: TalkMessage) {
                            // The caller is told of success before the refetch, so its success
                            // does not wait on the refresh.
                            callback.notifySuccess()
                            // データを最新化
                            eventListModel.fetchLatestEvent(object : ResultCallback<EventListModel>(this@TalkFragment) {
                                override fun success(response: EventListModel) {
                                    // After the refetch, the cached "All" talk list is cleared so
                                    // that it is rebuilt with the new message.
                                    SalonTalkCache.instance().get(TalkListModel.Kind.All)?.clear()
                                }
                            })
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
            } catch (e: IOException) {
                CrashlyticsLogger.exception(e)
                callback.notifyFailure()
            }
        }

        fun parseImageFile(data: Intent) {
            // Takes up to 10 media items, matching selectableSize = 10 in the image chooser. Each
            // item is checked by the send-message validation API for this salon.
            val mediaListModel = TemporaryMediaListModel(
                10,
            ) {
                VerificationModel { input, c ->
                    SalonTalkSendMessage.ValidationRequest(salonId, null, null, listOf(input), null)
                        .call(SalonTalkSendMessage.validationApi, c)
                }
            }
            // Fills the list from the chooser result Intent.
            mediaListModel.set(data)
            // The batch counts as a video if any item has a video thumbnail; otherwise it is
            // treated as photos.
            val isVideo = mediaListModel.items.filterIsInstance<TemporaryMediaModel>().any { m -> m.videoThumbnail != null }

            ConfirmationDialog.show(
                if (isVideo) {
                    "動画を送信します\nよろしいですか？"
                } else {
                    // For 3 photos, the count 3 is put into the confirmation text.
                    String.format("%d枚の写真を送信します\nよろしいですか？", mediaListModel.items.size)
                },
                negativeText = "キャンセル",
                positiveText = "送信する",
                cancelable = false,
                parent = this@TalkFragment
            ).apply {
                // Cancelling deletes the temporary media files without sending.
                setNegativeCallback { AppUtils.clearImageTempFiles() }
                setPositiveCallback {
                    showProgress()
                    // The maximum is the item count plus 2; for 3 photos the bar runs from 0 to 5.
                    setMaxProgress(mediaListModel.items.size + 2)
                    // The starting text shows 0 of the item count uploaded.
                    setProgress(0, "メディアファイルをアップロード中…(0/${mediaListModel.items.size})")
                    TalkMessage.sendMedia(
                        salonId,
                        mediaListModel,
                        if (isVideo) FirebaseManager.Event.SalonTalkSendVideoessage else FirebaseManager.Event.SalonTalkSendImageMessage,
                        object : ResultCallbackWithProgress<TalkMessage>(this@TalkFragment) {
                            override fun progress(progress: Int, message: String) {
                                setProgress(progress, message)
                            }

                            override fun success(response: TalkMessage) {
                                // Refreshes the list with a default ResultCallback after the
                                // upload.
                                eventListModel.fetchLatestEvent(ResultCallback())
                            }

                            override fun failure(error: ResponseError) {
                                MessageDialog.show("エラー", error.message, parent = this@TalkFragment)
                            }

                            // Cleanup and hiding the progress are done in finish, not in success
                            // or failure.
                            override fun finish() {
                                AppUtils.clearImageTempFiles()
                                hideProgress()
                            }
                        })
                }
            }
        }

        fun clear() {
            // Clears the expanded model, the list and this salon's dictionary entry. This stops
            // the next reload from putting back stale cached messages.
            eventModel.clear()
            eventListModel.clear()
            SalonTalkMessageDictionary.instance().get(eventListModel.salonId)?.clear()
        }
    }

    val eventModel: EventExpandedModel by lazy {
        // Wraps the event list for display. Paging goes to the wrapped list and reports through
        // the fragment's result callback.
        object : EventExpandedModel(
            model.eventListModel,
            handlerToAudible
        ) {
            override fun onPaging() {
                originModel.paging(getResultCallback<EventListModel>())
            }
        }
    }

    /**
     * Assigned in onAfterCreateView; homeUp and onConfigurationChanged use it, so they must not
     * run before that.
     */
    lateinit var inputHolder: InputUIHolder
    private lateinit var headerHolder: HeaderHolder
    private var headerBehavior: RecyclerViewHeaderBehavior? = null

    /**
     * Adapter paging starts disabled. Whether the model can page is read live from the wrapped
     * list on each check.
     */
    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(holderGenerator, eventModel), PagingRecyclerAdapterDelegate{
        override var adapterPagingEnabled: Boolean = false
        override val modelPagingEnabled: Boolean get() = eventModel.originModel.pagingEnabled

        override fun onPagingAdapter() {
            eventModel.onPaging()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Registers the Model with the fragment.
        register(model)
        binding.btnGallery.setOnClickListener {
            // Offers three sources: camera-roll photos, a video, or liked designs.
            val dialog = ChooseActionDialog.show(
                arrayListOf(
                    "写真を送る",
                    "動画を送る",
                    "いいね！した写真から選択",
                ), "", "", true, parent = homeActivity
            )
            dialog.setOnSelectedListener { position, _ ->
                when (position) {
                    // カメラロール
                    0 -> ChooseImageActivity.startActivity(
                        safeActivity,
                        selectableSize = 10
                    )
                    1 -> ChooseVideoActivity.startActivity(safeActivity, false, false)
                    2 -> {
                        // Sends the chosen design ids as one text message with one URL per line.
                        // For ids 5 and 9 the text is the server URL plus "design/5", a newline,
                        // then the server URL plus "design/9". event.send() runs only after the
                        // send succeeds.
                        DesignSharingDialog.show(this@TalkFragment).onSelectedIds = { ids, event ->
                            model.sendMessage(
                                message = ids.joinToString("\n") { id -> ServerUrl.getUrl() + "design/${id}" },
                                stamp = null,
                                callback = object : AbstractCallback() {
                                    override fun success() {
                                        event.send()
                                    }
                                }

                            )
                        }
                        // Only this option dismisses the dialog explicitly.
                        dialog.dismiss()
                    }
                }
            }
        }
        binding.btnMute.setOnClickListener {
            // Does nothing until a reload has set muted. The dialog wording and the precautions
            // line depend on the current state.
            model.muted?.let { isMuted ->
                ConfirmationDialog.show(
                    title = if (isMuted) "ミュートを解除しますか？" else "このメッセージをミュートしますか？",
                    message = if (isMuted) "" else "ミュートすると、このサロンがメッセージ一覧に表示されなくなります。また、このサロンからのメッセージに関する「お知らせ」「メール」「LINE通知」が届かなくなります",
                    precautions = if (!isMuted) "※予約はキャンセルされませんのでご注意ください。" else "",
                    negativeText = if (isMuted) "解除しない" else "ミュートしない",
                    positiveText = if (isMuted) "解除する" else "ミュートする",
                    parent = this@TalkFragment,
                ).setPositiveCallback {
                    // Sends the opposite of the current state; when muted is true, the request
                    // sets false.
                    SalonTalkUpdateMuted.api.call(SalonTalkUpdateMuted.Request(model.eventListModel.salonId, !isMuted))
                        .success {
                            // Clears the whole talk cache, then refreshes so that muted, the icon
                            // and the header height are rebuilt from the server.
                            SalonTalkCache.instance().clear()
                            onRefresh()
                            ConfirmationDialog.show(
                                title = if (!isMuted) "ミュートしました" else "ミュートを解除しました",
                                positiveText = "閉じる",
                                parent = this@TalkFragment,
                            )
                        }.setHeartbeatSensible(this@TalkFragment)
                }
            }
        }
        inputHolder = InputUIHolder(binding, layoutInflater).apply {
            setParentTraceable { this@TalkFragment }
            // Binds the input area once; onConfigurationChanged rebinds it the same way.
            notifyItemChanged(InputUI())

            // シェアボタン押下時のテキスト表示
            BundleParser(safeArguments).getString(EXTRA_SHARE_MESSAGE).let { shareMessage ->
                if (!shareMessage.isNullOrEmpty()) {
                    textEditView.setText(shareMessage, TextView.BufferType.NORMAL)
                }
            }

        }
        headerHolder = HeaderHolder(binding).apply {
            setParentTraceable { this@TalkFragment }
            // Keeps at most one event kind: the kinds list is cleared, then the kind whose label
            // matches the selected value is added. With no match the list stays empty; a refresh
            // follows either way.
            onSelectedOrder = { value ->
                model.eventListModel.kinds.clear()
                CoreModelsSalonsTalkSalonTalkEventKind.values().find { m ->
                    m.label == value.value
                }?.let { m -> model.eventListModel.kinds.add(m) }
                onRefresh()
            }
        }

        // These views stay hidden until reload has a talk record.
        binding.viewHeader.gone()
        binding.viewInput.gone()
        binding.btnMute.gone()
        showRefreshUI()

        reload(true)
    }

    /**
     * initial is true only for the first load and decides whether page-view and analytics events
     * are sent.
     */
    private fun reload(initial: Boolean) {
        launch({ model.reload() }) { user ->
            if (user == null) return@launch
            // salonId must be set first, because the dictionary lookup below uses it.
            model.eventListModel.salonId = user.salon.id
            eventModel.setCounselingSheetVisibility(user)

            // キャッシュがあればすぐにセット
            SalonTalkMessageDictionary.instance().get(model.eventListModel.salonId)?.let { cache ->
                if (!cache.isEmpty()) {
                    // A non-empty cached list replaces the current contents at once.
                    model.eventListModel.substitute(cache)
                }
            }
            // サロントーク既読化
            SalonTalkUpdateReadFlag.api.call(SalonTalkUpdateReadFlag.Request(user.salon.id), false)

            if (initial) {
                // The page view, manual logging and Firebase event run only on the first load, not
                // on refreshes.
                setPV(PV("id.account.talk.detail?id=${user.salon.id}"))
                manualLogging(false)

                FirebaseManager.Event.SalonTalk.send(user.id)
            }
            setTitle(user.salon.name)
            binding.viewHeader.visible()
            binding.viewInput.visible()
            binding.btnMute.visible()

            headerHolder.notifyItemChanged(user)

            // ミュート状態に応じてヘッダーの高さを調整
            headerBehavior?.onDestroy()
            // The header height is 136, plus 48 when muted, which gives 184.
            headerBehavior = RecyclerViewHeaderBehavior(
                recyclerView,
                136 + if (user.muted) 48 else 0,
                headerHolder.binding.viewHeader
            )
            // Moves the refresh spinner down by the behavior's move threshold.
            refreshLayout.setProgressViewOffset(false, 0, headerBehavior!!.moveThreshold.toInt())

            binding.btnMute.setImageDrawable(
                ViewUtil.getDrawable(
                    if (user.muted) R.drawable.ic_volume_off else R.drawable.ic_volume_up,
                    R.color.secondary_500
                )
            )
            // リストから１件もデータが取得できていない場合
            if (model.eventListModel.isEmpty()) {
                eventModel.onPaging()
            } else {
                // 既にデータがある場合はそのまま表示する
                hideRefreshUI()
                model.eventListModel.notifyUpdate()
                getResultCallback<Any>().notifySuccess(model.eventListModel)
            }
        }
    }

    /**
     * Releases videos and clears all cached state before reloading without the first-load
     * analytics.
     */
    override fun refreshList() {
        VideoPlayerManager.instance().release(fragmentName)
        model.clear()
        reload(false)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // その他タブ表示中のみナビゲーションメニューを隠す
        if (homeActivity.model.currentTab != HomeActivity.Tab.Other) return
        homeActivity.hideNavigationMenu()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 入力欄のレイアウトを更新する
        inputHolder.notifyItemChanged(InputUI())
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        when {
            // This is checked before the RESULT_OK filter, so this result code refreshes the list
            // whatever the request code.
            resultCode == Const.RESULT_DISABLE_RESERVATION -> onRefresh()
            resultCode != Activity.RESULT_OK -> return
            requestCode == Const.REQUEST_REVIEW -> {
                // レビュー投稿完了タイミングでサロントークをリフレッシュ
                onRefresh()
            }
            requestCode == Const.REQUEST_CHOOSE_IMAGE || requestCode == Const.REQUEST_CHOOSE_VIDEO -> {
                // Without result data there is nothing to parse.
                data ?: return
                model.parseImageFile(data)
            }
            requestCode == Const.REQUEST_UPDATE -> {
                // Refreshes only when the web screen reports the EnterPaymentInformation context;
                // a missing or different context is ignored.
                val invokeType = data?.getSerializableExtra("called_context") as? WebAppContext
                    ?: return
                if (invokeType != WebAppContext.EnterPaymentInformation) {
                    return
                }
                onRefresh()
                return
            }
            else -> return
        }
    }

    override fun homeUp(): Boolean {
        // Returns the input holder's result; when it is true, the counseling sheet's visibility is
        // reset as well.
        val enabled = inputHolder.homeUp()
        if (enabled) {
            eventModel.resetCounselingSheetVisibility()
        }
        return enabled
    }

    private fun pauseVideo() {
        val lm = recyclerView.layoutManager
        // Returns when there is no layout manager. Otherwise it checks every adapter position.
        val itemCount = lm?.itemCount ?: return
        (0 until itemCount).forEach { i ->
            (recyclerView.findViewHolderForAdapterPosition(i) as? AbstractRecyclerItemHolder<*, *>)?.holder?.let { h ->
                if (h is ListItemHolderDelegate) {
                    // Detaching a holder that uses ListItemHolderDelegate is how its playback is
                    // paused.
                    h.onDetached()
                }
            }
        }
    }

}
