/*
 * Holds one salon's detail data as a single-item list model and tracks which menus the user has
 * picked. Construction reads the salon id from the arguments, subscribes to salon cache events so
 * that an update to the same salon triggers a reload, and sends an rwg_token from an incoming
 * scheme URL to the server. reload runs under the loading lock. It first awaits the tax rate, then
 * turns the salon dictionary's callback into a suspend Result. The model passes itself as the
 * cancelable for both loads and hands every cancellation call to one RequestCancelEntity.
 */
package jp.pelvofen.app.model.salon.detail

import android.net.Uri
import android.os.Bundle

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.SalonReservationRecordRwgToken
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.LoadingState
import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.model.common.RequestCancelCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.OnlineBookingAcceptanceRequestInfoModel
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.TaxRate
import jp.pelvofen.app.util.BundleParser
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.cache.OnlineBookingAcceptanceRequestInfoDictionary
import jp.pelvofen.app.util.cache.SalonDictionary

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SalonModel(args: Bundle) : ListModel<Salon>(), RequestCancelable {

    // region | onlineBookingAcceptanceRequestInfo

    /**
     * オンライン予約受付リクエスト情報モデル
     */
    val onlineBookingAcceptanceRequestInfo: OnlineBookingAcceptanceRequestInfoModel
        get() {
            // The dictionary is queried on every read and builds a model for this salon only when
            // none is cached. After reload(true) removes the entry, a later read can return a
            // different instance from the one registered in init.
            return OnlineBookingAcceptanceRequestInfoDictionary.instance().get(salonId) {
                OnlineBookingAcceptanceRequestInfoModel(salonId)
            }
        }

    // endregion

    // region | is_available

    /**
     * 有効状態
     */
    var isAvailable = true
        /**
         * Becomes false only when the dictionary returns no salon. reload with refreshEnabled sets
         * it back to true.
         */
        private set

    // endregion

    // region | peer

    private val requestCancelEntity = RequestCancelEntity()


    // endregion

    // region | salon

    /**
     * サロンID
     */
    val salonId: Int

    /**
     * サロンデータ
     */
    private var salon: Salon? = null

    // endregion

    // region | selectedMenus

    /**
     * 選択されたメニュー一覧
     */
    val selectedMenus: MutableList<ServicesRecordsSalonsMenusSalonMenuRecord> = mutableListOf()

    // endregion

    // region | val isLoading

    /**
     * ロード中であるか
     */
    val isLoading = LoadingState()

    // endregion

    // region | salonUpdateObserver

    /**
     * 同じサロンの更新を受けたらリロードする
     */
    @Suppress("UNCHECKED_CAST")
    private val salonUpdateObserver: Observer by lazy {
        // Events for other salon ids are ignored. A matching event reloads this model from the
        // dictionary.
        val callback = EventCallback<Salon> { _, ev ->
            if (ev.value.id == salonId) {
                // reload is a suspend function, so it is launched on the main dispatcher. Its
                // Result is not used here.
                MainScope().launch {
                    this@SalonModel.reload()
                }
            }
        }
        EventObserver().apply {
            eventClass = Salon::class.java
            // The cast is unchecked, which the annotation above suppresses. The callback still
            // reads ev.value as a Salon.
            _callback = callback as AbstractEventCallback<Any>
        }
    }

    // endregion

    // region | constructor

    init {
        // This must come first, because the onlineBookingAcceptanceRequestInfo getter used two
        // lines below looks entries up by salonId.
        salonId = BundleParser(args).getExInt("salon_id")

        // This observer stays registered until unregisterAllObserver removes it.
        SalonDictionary.instance().registerObserver(salonUpdateObserver)
        register(onlineBookingAcceptanceRequestInfo)
        // Each step stops silently on null. If there is no scheme string or no rwg_token
        // parameter, nothing is stored or sent. For example, a scheme URL ending in
        // "?rwg_token=abc" stores "abc" for this salon and sends it together with the salon id.
        args.getString("pelvofen_scheme")?.let { schemeURLString ->
            Uri.parse(schemeURLString)?.let { schemeURL ->
                schemeURL.getQueryParameter("rwg_token")?.let { token ->
                    NBPrefs.instance().setRwgToken(salonId, token)
                    SalonReservationRecordRwgToken.api.call(SalonReservationRecordRwgToken.Request(
                        token,
                        salonId,
                    ))
                }
            }
        }
    }

    // endregion

    // region | reviewCount

    val reviewCount: Int?
        get() {
            // Reads the first list item, which after a successful reload is the loaded salon. The
            // result is null while the list is empty or when the count is absent.
            return firstOrNull()?.value?.reviewCount
        }

    // endregion

    // region | getter

    /**
     * オンライン予約が可能か
     * @return オンライン予約可否
     */
    val bookingAvailable: Boolean
        get() = salon?.value?.booking?.available ?: false

    /**
     * データを持っているか
     * @return データの有無
     */
    val hasData: Boolean
        get() = salon != null

    // endregion

    // region | override fun

    /**
     * 全Observerの破棄
     */
    override fun unregisterAllObserver() {
        // Removing the observer stops the shared dictionary from triggering reloads on a model
        // that is no longer in use.
        SalonDictionary.instance().unregisterObserver(salonUpdateObserver)
        super.unregisterAllObserver();
    }

    // endregion

    // region | public fun

    /**
     * メニュー選択の切り替え
     * @param menu       サロンメニューモデル
     * @param event         選ぶ場合に送信するアナリティクスのイベント
     */
    fun toggleMenu(menu: ServicesRecordsSalonsMenusSalonMenuRecord, event: FirebaseManager.Event? = null) {
        // Menus are matched by id, not by object identity. A matching id deselects the menu, and
        // any other menu is added. The analytics event is sent only when a menu is selected, while
        // the selection event is posted in both cases.
        selectedMenus.firstOrNull { it.id == menu.id }?.let {
            selectedMenus.remove(it)
        } ?: run {
            selectedMenus.add(menu)
            event?.send()
        }
        postEvent(SalonDetailSelectedMenuEvent())
    }

    /**
     * サロンデータのリロード
     */
    suspend fun reload(refreshEnabled: Boolean = false) : Result<Salon> {
        // A refresh drops this model's salon and evicts both cache entries, so the lookup below
        // does not return cached data. isAvailable also resets before the retry.
        if (refreshEnabled) {
            this.salon?.unregisterAllObserver()
            this.salon = null
            SalonDictionary.instance().remove(salonId)
            OnlineBookingAcceptanceRequestInfoDictionary.instance().remove(salonId)
            isAvailable = true
        }
        return isLoading.withLock {
            // If the tax rate fails, reload returns its error without querying the salon
            // dictionary.
            val taxRateResult = TaxRate.instance().reload(this)
            taxRateResult.error?.let {
                return@withLock Result(error = it)
            }
            // Suspends until the dictionary calls success or failure. Each branch resumes the
            // continuation exactly once.
            suspendCoroutine { continuation ->
                SalonDictionary.instance().get(salonId = salonId, cancelable = this, callback = object :
                    ResultCallback<Salon?>() {
                    override fun success(response: Salon?) {
                        // Field and list updates are synchronized on the model, so the list always
                        // holds the single salon just received.
                        synchronized(this@SalonModel) {
                            salon = response
                        }
                        salon?.let { salon ->
                            synchronized(this@SalonModel) {
                                clear()
                                add(salon)
                                notifyUpdate()
                            }
                            continuation.resume(Result(salon))
                        } ?: run {
                            // A null response is treated as salon-not-found. The model becomes
                            // unavailable and the cache entry is evicted.
                            isAvailable = false
                            SalonDictionary.instance().remove(salonId)
                            continuation.resume(Result(error = ResponseError.salonNotFound()))
                        }
                    }

                    override fun failure(error: ResponseError) {
                        continuation.resume(Result(error = error))
                    }
                })
            }
        }
    }

    // endregion

    // region | override fun cancelable

    override val isCancel: Boolean
        get() = requestCancelEntity.isCancel

    /**
     * This and the other cancellation overrides below pass straight through to
     * requestCancelEntity, which holds all of the cancel state.
     */
    override fun onCancel() {
        requestCancelEntity.onCancel()
    }

    override fun register(delegate: CancelDelegate) {
        requestCancelEntity.register(delegate)
    }

    override fun register(delegate: CancelDelegate, callback: RequestCancelCallback) {
        requestCancelEntity.register(delegate, callback)
    }

    override fun registerRequestCancelCallback(callback: RequestCancelCallback) {
        requestCancelEntity.registerRequestCancelCallback(callback)
    }

    override fun resetCancel() {
        requestCancelEntity.resetCancel()
    }

    override fun unregister(delegate: CancelDelegate) {
        requestCancelEntity.unregister(delegate)
    }

    override fun unregisterAll() {
        requestCancelEntity.unregisterAll()
    }

    // endregion

}
