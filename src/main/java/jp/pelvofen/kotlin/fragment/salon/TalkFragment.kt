/*
 * Shows one chat conversation with a salon: a header bound to the Talk, a paged list of message
 * events, and an input area. onAfterCreateView builds the input and header holders and calls
 * reload. reload asks the inner Model to resolve the Talk, either from the talk list by talk id or
 * by fetching it by salon id. It then either restores an event list saved in
 * SalonTalkMessageDictionary or pages the first events. The lazily built eventModel wraps
 * Model.eventListModel and feeds the adapter, which pages near the end and scrolls once to an
 * optional restore id. On pause the event list is saved again, and refreshList clears every cache
 * before reloading.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import java.io.IOException
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.activity.ChooseImageResult
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.api.salon.talk.FetchTalkRequest
import jp.pelvofen.kotlin.api.salon.talk.UpdateReadFragRequest
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.SimpleDialog
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ResultCallbackWithProgress
import jp.pelvofen.kotlin.model.salon.talk.EventExpandedModel
import jp.pelvofen.kotlin.model.salon.talk.EventListModel
import jp.pelvofen.kotlin.model.salon.talk.ImageMessage
import jp.pelvofen.kotlin.model.salon.talk.Message
import jp.pelvofen.kotlin.model.salon.talk.ReservationMessage
import jp.pelvofen.kotlin.model.salon.talk.Stamp
import jp.pelvofen.kotlin.model.salon.talk.StampMessage
import jp.pelvofen.kotlin.model.salon.talk.SystemMessage
import jp.pelvofen.kotlin.model.salon.talk.Talk
import jp.pelvofen.kotlin.model.salon.talk.TalkListModel
import jp.pelvofen.kotlin.model.salon.talk.TalkMessageModel
import jp.pelvofen.kotlin.model.salon.talk.TextMessage
import jp.pelvofen.kotlin.model.salon.talk.ThanksMessage
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.cache.SalonTalkCache
import jp.pelvofen.kotlin.util.cache.SalonTalkMessageDictionary
import jp.pelvofen.kotlin.view.BookingLabelView
import jp.pelvofen.kotlin.view.RecyclerViewHeaderBehavior
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.CounselingSheetLink
import jp.pelvofen.kotlin.view.adapter.binder.CounselingSheetLinkHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.kotlin.view.binder.salon.talk.DateHolder
import jp.pelvofen.kotlin.view.binder.salon.talk.ImageEventHolder
import jp.pelvofen.kotlin.view.binder.salon.talk.InputUI
import jp.pelvofen.kotlin.view.binder.salon.talk.InputUIHolder
import jp.pelvofen.kotlin.view.binder.salon.talk.ReservationEventHolder
import jp.pelvofen.kotlin.view.binder.salon.talk.StampHolder
import jp.pelvofen.kotlin.view.binder.salon.talk.SystemMessageHolder
import jp.pelvofen.kotlin.view.binder.salon.talk.TextEventHolder
import jp.pelvofen.kotlin.view.binder.salon.talk.ThanksEventHolder
import jp.pelvofen.view.annotation.NBClick

class TalkFragment : AbstractRefreshListFragment() {

    /**
     * The base class's first load stays off because loading starts in onAfterCreateView through
     * reload, which can only page events once the talk and its salon id are known.
     */
    override val firstLoadingEnabled: Boolean
        get() = false

    val model: Model by lazy {
        Model(safeArguments)
    }

    /**
     * The first access registers this fragment as an observer of the event list and wraps that
     * list. onPaging casts originModel back to EventListModel and pages with the base class's
     * resultCallback, so each page arrives through the same path as a refresh.
     */
    private val eventModel: EventExpandedModel by lazy {

        val eventListModel = model.eventListModel
        eventListModel.registerObserver(this@TalkFragment)

        object : EventExpandedModel(eventListModel, handlerToAudible) {
            override fun onPaging() {
                (originModel as EventListModel).paging(resultCallback)
            }
        }
    }

    @get:LayoutRes
    override val layoutResourceId: Int
        get() = R.layout.fragment_talk

    @ColorRes
    override fun getDividerColor(): Int {
        return R.color.dark
    }

    /**
     * Set in onAfterCreateView, so homeUp, onConfigurationChanged, onBeforeDestroyView and the 4xx
     * failure path in Model.reload must only run after the view exists.
     */
    lateinit var inputHolder: InputUIHolder

    /**
     * Maps each item class the list can contain to the holder that holderGenerator creates for it;
     * an item of an unregistered class has no holder here.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(TextMessage::class.java, TextEventHolder)
        manager.register(ImageMessage::class.java, ImageEventHolder)
        manager.register(ReservationMessage::class.java, ReservationEventHolder)
        manager.register(DateModel::class.java, DateHolder)
        manager.register(ThanksMessage::class.java, ThanksEventHolder)
        manager.register(SystemMessage::class.java, SystemMessageHolder)
        manager.register(StampMessage::class.java, StampHolder)
        manager.register(CounselingSheetLink::class.java, CounselingSheetLinkHolder)
    }

    override fun onAfterCreateView(view: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(view, savedInstanceState)

        // Loading stays visible until the reload callback reaches finish.
        showLoading()

        inputHolder = InputUIHolder(view, layoutInflater)
        inputHolder.setParentTraceable { this@TalkFragment }
        inputHolder.notifyItemChanged(InputUI())

        // A non-empty share message pre-fills the input; the default empty string from arguments
        // leaves the field untouched.
        BundleParser(safeArguments).getString(EXTRA_SHARE_MESSAGE)?.takeIf { it.isNotEmpty() }?.let {
            inputHolder.textEditView.setText(it, TextView.BufferType.NORMAL)
        }

        // Must be assigned before reload, because reload's success path binds the Talk into
        // headerHolder.
        headerHolder = HeaderHolder(view)
        headerHolder.setParentTraceable { this@TalkFragment }

        reload()
    }

    override fun onAfterResume() {
        super.onAfterResume()

        // The navigation menu is hidden only on the Other tab; onBeforePause shows it again
        // whatever the tab.
        if (homeActivity.model.currentTab == HomeActivity.Tab.Other) {
            homeActivity.hideNavigationMenu()
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        // RESULT_DISABLE_RESERVATION refreshes whatever the request code was, an OK result from
        // the review screen also refreshes, and an OK image-chooser result goes to parseImageFile.
        if (resultCode == Const.RESULT_DISABLE_RESERVATION) {
            onRefresh()
        } else if (resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_REVIEW) {
            // 口コミの入力から帰った際のハンドリング
            onRefresh()
        } else if (resultCode == Activity.RESULT_OK && requestCode == Const.REQUEST_CHOOSE_IMAGE) {
            data ?: return

            model.parseImageFile(data)
        }
    }

    override fun homeUp(): Boolean {
        // The counseling sheet visibility is reset only when the input holder reports that it
        // handled the up action, and that same flag is returned.
        val success = inputHolder.homeUp()
        if (success) {
            eventModel.resetCounselingSheetVisibility()
        }
        return success
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds a fresh InputUI so the input area is laid out again for the new configuration.
        inputHolder.notifyItemChanged(InputUI())
    }

    override fun onBeforePause() {
        super.onBeforePause()

        // Stores the loaded events so that a later reload can substitute them through the
        // dictionary's get with salonId instead of paging from scratch.
        SalonTalkMessageDictionary.instance().put(model.eventListModel)

        homeActivity.showNavigationMenu()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        inputHolder.onDestroy()

        // Removes every observer, including this fragment, which the eventModel initializer
        // registered.
        model.eventListModel.unregisterAllObserver()
        model.unregisterAllObserver()
    }

    /**
     * Builds the adapter over eventModel and mixes in PagingRecyclerAdapterDelegate, whose
     * versions of onBindViewHolder and notifyAdapterUpdate are called explicitly. Its paging hook
     * leads to onPageLoad.
     */
    override fun createAdapter(): AbstractRecyclerAdapter {

        return object : AbstractRecyclerAdapter(holderGenerator, eventModel),
            PagingRecyclerAdapterDelegate {

            /**
             * Value handed to the paging delegate together with the two paging flags below.
             */
            override val threshold: Int
                get() = 20

            /**
             * Follows the event list's own pagingEnabled, while adapterPagingEnabled starts false.
             */
            override val modelPagingEnabled: Boolean
                get() = (eventModel.originModel as EventListModel).pagingEnabled

            override var adapterPagingEnabled: Boolean = false

            override fun onPagingAdapter() {
                onPageLoad()
            }

            override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any?, *>, position: Int, viewType: Int) {

                super<PagingRecyclerAdapterDelegate>.onBindViewHolder(holder, position, viewType)
            }

            override fun notifyAdapterUpdate() {
                super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()

                // getInt yields 0 when the key is absent, so a missing or non-positive restore id
                // skips restoring.
                val restoreId = safeArguments.getInt(EXTRA_RESTORE_ID)
                if (restoreId <= 0) {
                    return
                }

                // Only Message items are compared by id. If nothing matches yet, the argument is
                // kept, so a later update, for example after another page loads, can try again.
                val restoreItem: Any? = eventModel.firstOrNull {
                    (it as? Message)?.id == restoreId
                } ?: return

                // Removing the key inside the posted block makes the scroll happen once. Example:
                // restore id 42 found at index 7 scrolls to position 7, and later updates return
                // early at the check above.
                post {
                    safeArguments.remove(EXTRA_RESTORE_ID)

                    recyclerView.scrollToPosition(eventModel.indexOf(restoreItem))
                }
            }
        }
    }

    /**
     * On success, the title, counseling sheet visibility, header and header behavior are set up
     * from the Talk before the event list is filled.
     */
    private fun reload() {
        model.reload(object : ResultCallback<TalkMessageModel>(this) {
            override fun success(item: TalkMessageModel) {
                title = item.talk.salon.name

                eventModel.setCounselingSheetVisibility(item.talk)

                headerHolder.notifyItemChanged(item.talk)

                // The header view is attached to the list's scrolling with 76 passed as the
                // behavior's size value, and a new behavior replaces the previous one on every
                // successful reload.
                headerBehavior = RecyclerViewHeaderBehavior(
                    recyclerView,
                    76,
                    headerHolder.viewHeaderBinder.view
                )

                // The refresh spinner ends at the behavior's moveThreshold, so it appears below
                // the header instead of behind it.
                refreshLayout.setProgressViewOffset(
                    false,
                    0,
                    headerBehavior!!.moveThreshold.toInt()
                )

                // Sends the read update for the salon of the resolved talk.
                UpdateReadFragRequest(item.talk.salon.id)
                    .setHeartbeatSensible(this@TalkFragment)
                    .execute()

                // A non-empty saved list for this salon replaces the current event list; an empty
                // or missing one is ignored.
                var savedEventListModel = SalonTalkMessageDictionary.instance().get(model.eventListModel.salonId)

                if (savedEventListModel?.isEmpty() == false &&
                        savedEventListModel != null) {
                    model.eventListModel.substitute(savedEventListModel)
                }

                // With nothing to show, the first page is requested and the refresh UI stays until
                // the paging result comes back through resultCallback.
                if (model.eventListModel.isEmpty()) {
                    onPageLoad()
                    return
                }

                hideRefreshUI()

                // Observers are notified first, then resultCallback receives the list as if a page
                // had just loaded.
                model.eventListModel.notifyUpdate()

                resultCallback.notifySuccess(model.eventListModel)
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    /**
     * Clearing the talk list makes Model.reload page it again, and clearing the dictionary entry
     * stops stale saved events from being restored.
     */
    override fun refreshList() {
        model.clear()
        reload()
    }

    @NBClick(R.id.btn_gallery_chooser)
    fun onClickGallery(@Suppress("UNUSED_PARAMETER") v: View) {
        // Allows up to 10 images with the camera off; onAfterActivityResult hands a
        // REQUEST_CHOOSE_IMAGE result to parseImageFile.
        ChooseImageActivity.startActivity(safeActivity, maxSize = 10, cameraEnabled = false)
    }

    private fun onPageLoad() {
        eventModel.onPaging()
    }

    /**
     * トーク画面 ヘッダーを制御するHolder
     */
    private lateinit var headerHolder: HeaderHolder
    /**
     * Stays null until the first successful reload creates it.
     */
    private var headerBehavior: RecyclerViewHeaderBehavior? = null

    /**
     * Binds a Talk to the header: salon name, booking label and station, with a tap opening
     * SalonFragment.
     */
    inner class HeaderHolder(view: View) :
        AbstractHolder<Talk, TalkFragment>(view) {

        /**
         * The click listener is set on every update, so a tap opens the salon of the most recently
         * bound Talk.
         */
        val viewHeaderBinder: ViewBinder<View, Talk> =
            Binder<View, Talk>(R.id.view_header).update { model ->
                view.setOnClickListener {
                    replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.salon.id))
                }
            }

        init {

            put(viewHeaderBinder)

            put<TextView>(R.id.txt_name) {
                view.text = it.salon.name
            }

            put<BookingLabelView>(R.id.txt_booking) {
                view.update(it.salon.booking)
            }

            put<StationView>(R.id.txt_station) {
                view.update(it.salon)
            }
        }
    }

    /**
     * Resolves the Talk for this screen and owns the talk list and event list. Observers are
     * notified when the message model or chosen stamp changes.
     */
    inner class Model(args: Bundle) : Observable() {

        /**
         * A positive salon id means the talk is fetched by salon; otherwise the talk is looked up
         * in the talk list by talkId.
         */
        private val salonId = BundleParser(args).getExInt(EXTRA_SALON_ID)

        /**
         * Read from arguments in init and replaced by the fetched talk's id, so later lookups in
         * the talk list use the server's id.
         */
        private var talkId: Int

        /**
         * トーク一覧
         */
        val talkListModel: TalkListModel = SalonTalkCache.instance().get()

        /**
         * トーク詳細イベント一覧
         */
        val eventListModel: EventListModel = EventListModel()

        /**
         * メッセージ情報
         *
         * null（未初期化）で参照されたら実装不備（アサーション対象）
         */
        private var messageModel: TalkMessageModel? = null

        /**
         * A null value is ignored. Otherwise the salon id goes into the string passed to PV, the
         * talk event is sent to Firebase, and the read-update request flag is cleared.
         */
        private fun setMessageModel(value: TalkMessageModel?) {
            value ?: return

            pV = PV("id.account.talk.detail?id=${value.talk.salon.id}")

            manualLogging(false)

            FirebaseManager.Event.SalonTalk.send(value.talk.id)

            value.setRequestedUpdateReadFlag(false)

            // The assignment and notification happen together under the Model's lock, so observers
            // notified here see the new value.
            synchronized(this) {
                messageModel = value
                notifyUpdate()
            }
        }

        /**
         * Throws AssertionError if a send is attempted before reload has stored a message model.
         */
        private val safeMessageModel: TalkMessageModel
            get() = messageModel ?: throw AssertionError("message model is null.")

        init {
            talkId = args.getInt(EXTRA_TALK_ID)
        }

        /**
         * トーク情報を取得してメッセージ情報を生成する
         */
        fun reload(callback: ResultCallback<TalkMessageModel>) {

            val talkListCallback = object : ResultCallback<TalkListModel>(this@TalkFragment) {

                override fun success(item: TalkListModel) {

                    // Without a salon id, a talk id of 0 cannot identify anything and is asserted.
                    // A talk id missing from the list ends in notifyFailure.
                    if (salonId <= 0) {
                        if (talkId == 0) {
                            throw AssertionError("talk id is unknown.")
                        }

                        talkListModel.firstOrNull {
                            it.id == talkId
                        }?.let { talk ->
                            eventListModel.salonId = talk.salon.id
                            val talkMessageModel = TalkMessageModel(talk)
                            // The caller's success runs before setMessageModel, so reload's header
                            // and list setup happens before Model observers are notified.
                            callback.notifySuccess(talkMessageModel)
                            setMessageModel(talkMessageModel)
                        } ?: callback.notifyFailure()
                        return
                    }

                    FetchTalkRequest(salonId)
                        .success {
                            val talkMessageModel = TalkMessageModel(it)
                            talkId = talkMessageModel.talk.id
                            eventListModel.salonId = it.salon.id
                            callback.notifySuccess(talkMessageModel)
                            setMessageModel(talkMessageModel)
                        }
                        .setHeartbeatSensible(this@TalkFragment)
                        .failure {
                            callback.notifyFailure()

                            // Only 4xx responses hide the input and show the non-cancelable
                            // dialog, whose positive button logs out and whose negative button
                            // navigates back; other failures only report failure.
                            if (it.statusCode in 400..499) {
                                inputHolder.hideInputLayout()

                                AppToast.instance().error("トーク情報を取得できませんでした")

                                SimpleDialog.show(
                                    this@TalkFragment,
                                    message = "サロンとのメッセージが存在しません。間違ったアカウントでログインしている可能性があります。正しいアカウントでもう一度ログインしてください。",
                                    positive = "ログアウト",
                                    negative = "閉じる",
                                    cancelable = false,
                                    requestCode = 0
                                ).apply {
                                    setPositiveCallback {
                                        HomeActivity.logout(safeContext)
                                    }
                                    setNegativeCallback {
                                        this@TalkFragment.onClickNavigation()
                                    }
                                }
                            }
                        }
                        .execute()
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            }

            // A non-empty talk list is used as is; an empty one is paged first, with the same
            // callback.
            if (!talkListModel.isEmpty()) {
                talkListCallback.notifySuccess(talkListModel)
            } else {
                talkListModel.paging(talkListCallback)
            }
        }

        /**
         * 入力されたテキストをメッセージとして送信する
         */
        fun sendMessage(
            message: String?,
            stamp: Stamp?,
            callback: ResultCallback<TalkMessageModel>
        ) {

            // Either a text or a stamp must be given, and both may be given at once.
            if (message == null && stamp == null) {
                // ロジックエラーなのでアサーション
                throw AssertionError("illegal operation.")
            }

            try {
                safeMessageModel.sendMessage(message, stamp,
                    object : ResultCallback<TalkMessageModel>(this@TalkFragment) {

                        override fun success(item: TalkMessageModel) {

                            // After the send, the caller receives the stored message model. The
                            // latest event is then fetched, and its content is copied into the
                            // matching talk list entry. This step stops silently if the list is
                            // empty or the talk is not found.
                            callback.notifySuccess(safeMessageModel)

                            eventListModel.fetchLatestEvent(object : ResultCallback<EventListModel>(this@TalkFragment) {
                                override fun success(item: EventListModel) {
                                    val latestMessage = eventListModel.firstOrNull()?.content ?: return

                                    val talk = talkListModel.firstOrNull {
                                        it.id == talkId
                                    } ?: return

                                    talk.setLatestMessage(latestMessage)
                                }
                            })
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
            } catch (e: IOException) {
                // An IOException thrown while starting the send is logged and reported to the
                // caller as a failure.
                CrashlyticsLogger.exception(e)
                callback.notifyFailure()
            }
        }

        /**
         * 選択した写真を送信する
         */
        fun parseImageFile(data: Intent) {

            // The chooser result is read from the "result" extra. Its file count is put into the
            // confirmation text, for example 3 for three chosen files.
            val parcelable = data.getSerializableExtra("result")

            val result = parcelable as ChooseImageResult

            val message = String.format(
                "%d枚の写真を送信します\nよろしいですか？",
                result.choseFiles.size
            )

            val dialog = ConfirmationDialog.show(
                message, negative = "キャンセル", positive = "送信する", cancelable = false, delegate = this@TalkFragment
            )

            // Cancelling deletes the chosen files.
            dialog.setNegativeCallback {
                result.deleteAll()
            }

            dialog.setPositiveCallback {

                showProgress()

                // The progress range is the file count plus 2. Example: 3 files give a maximum of
                // 5, starting at step 1 while uploading, with later steps reported by progress.
                setMaxProgress(result.choseFiles.size + 2)

                setProgress(1, "画像をアップロード中…")

                try {
                    safeMessageModel.sendImage(
                        result,
                        object : ResultCallbackWithProgress<TalkMessageModel>(this@TalkFragment) {
                            override fun progress(newProgress: Int, message: String) {
                                setProgress(newProgress, message)
                            }

                            // Whatever the outcome, the chosen files are deleted, the latest event
                            // is fetched so the sent images appear, and the progress is hidden.
                            override fun finish() {
                                result.deleteAll()
                                eventListModel.fetchLatestEvent(ResultCallback())
                                hideProgress()
                            }
                        }
                    )

                } catch (e: IOException) {
                    // If starting the upload throws, the files are still deleted and an error
                    // toast is shown.
                    result.deleteAll()
                    CrashlyticsLogger.exception(e)

                    AppToast.instance().error("画像の送信に失敗しました")
                }
            }
        }

        /**
         * Clears the displayed events, both lists and the saved dictionary entry for the current
         * salon id. Without the dictionary step, reload would restore the old events.
         */
        fun clear() {

            eventModel.clear()

            talkListModel.clear()
            eventListModel.clear()

            // 一時保管していたメッセージリストをクリアする
            SalonTalkMessageDictionary.instance().get(eventListModel.salonId)?.let { it.clear() }
        }

        /**
         * 選択されているスタンプ
         */
        var choseStamp: Stamp? = null
            set(value) {
                // Every assignment notifies observers, even when the same stamp is chosen again.
                field = value
                notifyUpdate()
            }
    }

    companion object {

        /**
         * Public so that callers can add a message id to these arguments. The other keys are
         * private and are only written through arguments().
         */
        const val EXTRA_RESTORE_ID = "restore_id"

        private const val EXTRA_TALK_ID = "talk_id"
        private const val EXTRA_SALON_ID = "salon_id"
        private const val EXTRA_SHARE_MESSAGE = "share_message"

        @JvmStatic
        fun arguments(talkId: Int, salonId: Int = 0, shareMessage: String = ""): Bundle {
            return Bundle().apply {
                putInt(EXTRA_TALK_ID, talkId)
                putInt(EXTRA_SALON_ID, salonId)
                putString(EXTRA_SHARE_MESSAGE, shareMessage)
            }
        }
    }
}
