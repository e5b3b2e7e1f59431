/*
 * Shows a salon booking calendar inside a WebView and keeps the picked visit times in sync between
 * the page and the activity's ReservationFormModel. After the view is created, the fragment waits
 * for the activity to supply the form model, then loads the calendar entry page. When the page
 * finishes loading, renderer injects a script built from the model's calendar, durations, menu
 * patterns and practitioners. The page reports picks through the JavaScript interface, which
 * stores them in the model and renders again, while an observer on the model refreshes the footer.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import java.util.Date

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.api.AbstractRequest
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel
import jp.pelvofen.kotlin.service.NotificationManager
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.RemoteConfig
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.salon.reservation.Header
import jp.pelvofen.kotlin.view.binder.salon.reservation.HeaderHolder
import jp.pelvofen.model.core.salon.reservation.WebCalendar
import jp.pelvofen.view.annotation.ById

import org.json.JSONArray

class ReservationSelectCalendarFragment : AbstractFragment() {

    @ById(R.id.webview) lateinit var webView : WebView

    /**
     * The cast assumes the fragment is hosted by SalonReservationActivity; any other host makes it
     * throw.
     */
    private val reservationActivity: SalonReservationActivity get() = super.getSafeActivity() as SalonReservationActivity

    final override fun getLayoutResourceId(): Int {
        return R.layout.fragment_salon_reservation_select_calendar
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // formModel is assigned only inside the activity callback, so the view can be destroyed
        // before it exists; the check avoids an uninitialized-property exception.
        if (::formModel.isInitialized) {
            formModel.unregisterObserver(reservationFormModelObserver)
        }
        webView.stopLoading()
        webView.webChromeClient = null
        webView.destroy()
    }

    lateinit var footer: FooterHolder

    /**
     * Shows the activity's loading indicator. onPageFinished hides it again, while a load error
     * leaves it up behind the retry UI.
     */
    private fun entry() {
        reservationActivity.showLoading()
        webView.loadUrl(WebCalendar.entryUrl())
    }

    lateinit var formModel: ReservationFormModel

    /**
     * Created on first use and then reused, so unregisterObserver receives the same instance that
     * was registered; each model update redraws the footer.
     */
    private val reservationFormModelObserver by lazy { AbstractObserver(this) { footer.notifyItemChanged(formModel) } }

    inner class FooterHolder(inflater: LayoutInflater)
        : AbstractHolder<ReservationFormModel, ReservationSelectCalendarFragment>(inflater.inflate(R.layout.footer_salon_reservation_select_calendar, null, false)) {

        init {
            put<TextView>(R.id.txt_total_duration) {
                view.text = "${it.totalDuration}分"
            }
            put<NbButton>(R.id.btn_next) {
                // Next is enabled only once at least one date is selected; otherwise the button
                // shows the prompt text.
                val isAllowNext = it.form.formDates.isNotEmpty()

                // Non-instant (request) bookings add a suffix saying several slots may be chosen.
                val instant = "来店日時を選択" + if (it.data.salon.booking.isInstant) "" else "(複数可)"
                view.update(isAllowNext)
                view.text = if (isAllowNext) "次へ進む" else instant
                view.setOnClickListener { next() }
            }
        }
    }

    /**
     * ents maps each datetime pattern's data id to its pattern value, and patterns holds one array
     * per form menu with the values of that menu's visitable patterns. For example, ids 5→1 and
     * 7→3 with menus [5] and [5,7] give [[1],[1,3]]. Empty patterns or practitioner lists are sent
     * as null.
     */
    private fun renderer(selected: LongArray) {
        val reservationFormMenuModels = formModel.form.menus.values
        val ents = mutableMapOf<Int, Int>()
        formModel.data.datetimePatterns.forEach {
            ents.put(it.data.id, it.pattern)
        }

        val patterns = JSONArray()
        reservationFormMenuModels.forEach {
            val menuPatterns = JSONArray()
            patterns.put(menuPatterns)
            it.visitableDatetimePatterns.forEach {
                menuPatterns.put(ents.get(it.id))
            }
        }

        val device = JSONArray()
        formModel.assignablePractitionerIds.forEach {
            device.put(it.toInt())
        }
        val script = WebCalendar.script(
                calendar = formModel.data.calendar,
                slotTime = formModel.totalDuration,
                isRequest = !formModel.data.salon.booking.isInstant,
                currentPractitioner = formModel.form.practitioner?.id,
                url = RemoteConfig.instance().getString(RemoteConfig.EXTRA_RESERVATION_CALENDAR),
                selected = selected,
                patterns = if (patterns.length() == 0) null else patterns,
                device = if (device.length() == 0) null else device
        )
        // The script's return value is ignored.
        webView.evaluateJavascript(script) {  }
    }

    private fun setAlarm() {
        // Worked example: at 10:xx, 12 lies inside the window, so the reminder fires at 12:xx. At
        // 22:xx, 24 is not below 23, so 20 hours are added, giving 18:xx the next day.
        val record = DateModel(Date().time, "yyyy/MM/dd HH:mm")
        // Remind in 2 hours if that falls within daytime hours, otherwise 20 hours later
        record.addHour(if (record.hour + 2 > 8 && record.hour + 2 < 23) 2 else 20)

        // The salon id serves both as the notice id and in the link that reopens this salon's
        // reservation.
        NotificationManager.registerLocalNotice(
                context = super.getSafeContext(),
                date = record.time,
                id = formModel.salonId,
                title = "ネット予約の途中ではありませんか？",
                message = "通知をタッチすると${formModel.data.salon.name}へのネット予約を再開できます✨",
                imageUrl = formModel.data.salon.image.get_q85_Url(NBImage.Size._480),
                link = PelvofenScheme.AppScheme.ReSalonReservation.path + '/' + formModel.salonId
        )
    }

    /**
     * Going back discards the picked dates, so the calendar starts empty when it is entered again.
     */
    override fun homeUp(): Boolean {
        reservationActivity.hideLoading()
        formModel.form.formDates.clear()
        return super.homeUp()
    }

    @SuppressLint("SetJavaScriptEnabled")
    final override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // JavaScript is required for both the injected calendar script and the Pelvofen interface.
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true

        // The page calls selected() through the "Pelvofen" object.
        webView.addJavascriptInterface(WebInterface(), "Pelvofen")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Page callbacks can arrive after the fragment is gone, so they stop here rather
                // than touching the activity or model.
                if (!isAlive()) return

                reservationActivity.hideLoading()

                // Previously picked dates are passed back as timestamps, so a reload shows them
                // again.
                renderer(formModel.form.formDates.map { it.timestamp }.toLongArray())
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                if (!isAlive()) return
                reservationActivity.showLoading()
                // Retrying clears the selected date in the model before reloading the entry page.
                reservationActivity.showRetryUI("カレンダーの表示に失敗しました") { formModel.selectedDate(null);entry() }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // The request-based overload forwards main-frame errors to the legacy one, so both
                // report page errors the same way.
                if (!request.isForMainFrame) return
                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError) {
                // With the flag set, certificate errors are passed over; otherwise the load is
                // cancelled and sent through the same retry path as other page errors.
                if (AbstractRequest.disableSSLCertificate) handler?.proceed()
                else {
                    handler?.cancel()
                    onReceivedError(view, WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, error.toString(), error.url)
                }
            }
        }

        HeaderHolder(itemView).notifyItemChanged(Header(R.drawable.ic_reservation_step2))

        footer = FooterHolder(layoutInflater)
        reservationActivity.setFooterView(footer.itemView, px(68))

        // All setup that needs formModel runs in this callback. The observer is registered before
        // notifyUpdate, so the footer receives its first state, and only then is the calendar page
        // loaded.
        reservationActivity.reservationFormModel { it ->
            formModel = it

            reservationActivity.title = if (formModel.data.salon.booking.isInstant) "来店日時選択" else "来店希望日時選択"
            formModel.registerObserver(reservationFormModelObserver)
            formModel.notifyUpdate()
            entry()
            setAlarm()

            reservationActivity.sendEvent(SalonReservationActivity.EventByCaller.CalendarSelect, SalonReservationActivity.Screen.Calendar)
        }
    }

    fun next() {
        reservationActivity.moveToReservationConfirm()
    }

    private inner class WebInterface {
        @JavascriptInterface
        fun selected(timestamps: LongArray) {
            // JavascriptInterface methods are called on a WebView background thread. The model
            // update and evaluateJavascript are therefore posted to the UI thread.
            reservationActivity.runOnUiThread {
                formModel.selectedDate(timestamps)
                renderer(timestamps)
            }
        }
    }
}
