/*
 * Shows a web page calendar in a WebView during salon reservation so the user can pick visit
 * times, and keeps the footer's total duration and next button in step with the choice.
 * onAfterCreateView sets up the WebView, its JavaScript bridge and client, the header and the
 * footer, then loads the entry URL. When the page finishes loading, renderer builds a script from
 * the reservation data and runs it in the page. The page calls back through the bridge with the
 * chosen timestamps, which are stored in the reservation form and rendered again. It also
 * schedules a local reminder notification for the salon.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.serialization.json.Json
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesReservationCalendarBusinessCalendarRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.salon.reservation.BookingModel
import jp.pelvofen.app.model.salon.reservation.WebCalendar
import jp.pelvofen.app.service.NotificationManager
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.salon.reservation.Header
import jp.pelvofen.app.view.salon.reservation.HeaderHolder
import jp.pelvofen.app.api.common.SSLCertificate
import jp.pelvofen.databinding.FooterSalonReservationSelectCalendarBinding
import jp.pelvofen.databinding.FragmentSalonReservationSelectCalendarBinding
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class ReservationSelectCalendarFragment : NBFragment<FragmentSalonReservationSelectCalendarBinding>() {
    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonReservationSelectCalendarBinding = FragmentSalonReservationSelectCalendarBinding.inflate(inflater, null, false)

    /**
     * The cast throws if the fragment is hosted by any activity other than
     * SalonReservationActivity.
     */
    private val reservationActivity get() = safeActivity as SalonReservationActivity

    /**
     * Shows the loading indicator first; it is hidden only after the rendering script has run or
     * when loading fails. It also serves as the retry action.
     */
    private fun entry() {
        reservationActivity.showLoading()
        binding.webview.loadUrl(WebCalendar.entryUrl())
    }

    private inner class WebInterface {
        /**
         * Called from page JavaScript under the name registered in onAfterCreateView, on a WebView
         * thread rather than the main thread, so the work is posted with runOnUiThread.
         */
        @JavascriptInterface
        fun selected(selectedTimes: LongArray) {
            reservationActivity.runOnUiThread {
                reservationActivity.get(false) { reservation, _ ->
                    reservation.form.set(selectedTimes)
                    // Renders again so the calendar and footer show the new selection.
                    renderer(reservation, selectedTimes)
                }
            }
        }
    }

    /**
     * The first block builds the script string, or null when getData returns null. The second
     * block runs that string in the page and, once it has run, reveals the footer's next button.
     */
    private fun renderer(reservation: BookingModel, selectedTimes: LongArray) {
        launch({
            reservation.getData()?.let { data ->
                val menus = reservation.form.menus.values
                // Pattern id -> pattern definition of the salon
                val salonPatterns = data.datetimePatterns.map { Pair(it.id, JSONObject(it.pattern.value)) }.toMap()
                // Holds one inner array per selected menu, each with the salon pattern objects
                // that the menu's pattern ids point to. For example, menus with ids [3,5] and []
                // give [[p3,p5],[]].
                val userPatterns = JSONArray()
                menus.forEach { menu ->
                    JSONArray().apply {
                        menu.visitableDatetimePatterns.forEach { pattern ->
                            put(salonPatterns[pattern.id])
                        }
                    }.let {
                        userPatterns.put(it)
                    }
                }
                // Practitioner ids are narrowed to Int before they go into JSON.
                val practitionerIds = JSONArray().apply {
                    reservation.assignablePractitionerIds.map { it.toInt() }.forEach { put(it) }
                }
                val d = Json.encodeToString(ServicesReservationCalendarBusinessCalendarRecord.serializer(), data.calendar)
                // The third argument is true for salons without instant booking. Empty pattern or
                // practitioner arrays are passed as null rather than as [].
                WebCalendar.script(
                        d,
                        reservation.totalDuration,
                        !data.salon.booking.instant,
                        reservation.form.practitioner?.id,
                        selectedTimes,
                        if (userPatterns.length() == 0) null else userPatterns,
                        if (practitionerIds.length() == 0) null else practitionerIds)
            }
        }) {
            it?.let {
                binding.webview.evaluateJavascript(it) {
                    // Skips UI work if the fragment has lost its activity before the script
                    // finished.
                    activity?.let {
                        reservationActivity.hideLoading()
                        footer.webPageVisible = true
                        footer.notifyItemChanged(reservation)
                    }
                }
            }
        }
    }

    private lateinit var footer: FooterHolder
    private inner class FooterHolder(inflater: LayoutInflater)
        : NBHolder<BookingModel, FooterSalonReservationSelectCalendarBinding, ReservationSelectCalendarFragment>(FooterSalonReservationSelectCalendarBinding.inflate(inflater, null, false)) {
        /**
         * Stays false until the first script run completes, so the button cannot be activated
         * before the calendar is shown.
         */
        var webPageVisible = false

        init {
            register(binding.txtTotalDuration) { reservation ->
                view.text = "${reservation.totalDuration}分"
            }
            register(binding.btnNext) { reservation ->
                val select = reservation.form.formDates.isEmpty()
                reservationActivity.get(false) { _, data ->
                        val one = if (data.salon.booking.instant) "" else "(複数可)"
                        view.text = if (select) "来店日時を選択$one" else "次へ進む"
                }
                // Passes true only when at least one date is chosen and the calendar has rendered.
                view.apply(!select && webPageVisible)
                view.setOnClickListener { next() }
            }
        }
    }

    private fun next() {
        reservationActivity.moveToSelectPaymentMethod()
    }

    override fun homeUp(): Boolean {
        reservationActivity.hideLoading()
        // Clears the chosen dates when leaving this step, so they are not carried over.
        reservationActivity.get(false) { reservation, _ ->
            reservation.form.formDates.clear()
        }
        return super.homeUp()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        reservationActivity.get(false) { reservation, data ->

            binding.webview.settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
            }
            binding.webview.addJavascriptInterface(WebInterface(),"Pelvofen")
            binding.webview.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Ignores callbacks that arrive after the fragment is no longer alive.
                    if(!isAlive) return
                    // The first render passes the dates already in the form, so earlier selections
                    // reappear.
                    renderer(reservation, reservation.form.formDates.map { it.timestamp }.toLongArray())
                }

                // Both the newer overload and the SSL path land here, and the retry action reloads
                // through entry.
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    if(!isAlive) return
                    reservationActivity.hideLoading()
                    reservationActivity.showRetryUI("カレンダーの表示に失敗しました"){
                        entry()
                    }
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    // Errors on subresources are ignored, and only a main-frame failure shows the
                    // retry UI.
                    if (!request.isForMainFrame) return
                    onReceivedError(view,error.errorCode,error.description.toString(),request.url.toString())
                }

                override fun onReceivedSslError(view: WebView?,handler: SslErrorHandler?,error: SslError?) {
                    if(SSLCertificate.disable){
                        handler?.proceed()
                    } else {
                        // Cancels the load and reports it as an SSL handshake failure, which shows
                        // the retry UI.
                        handler?.cancel()
                        onReceivedError(view, WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, error?.toString(), error?.url)
                    }
                }

            }

            HeaderHolder(binding.includeRowReservationHeader).notifyItemChanged(
                    Header(R.drawable.reservation_step_calendar)
            )
            // Must be assigned before entry(), because the render callback reached through
            // onPageFinished uses this lateinit field.
            footer = FooterHolder(layoutInflater).apply {
                setParentTraceable { this@ReservationSelectCalendarFragment }
            }
            reservationActivity.setFooterView(footer.itemView, px(68))
            reservationActivity.title = if (data.salon.booking.instant) "来店日時選択" else "来店希望日時選択"
            footer.notifyItemChanged(reservation)
            entry()
            setAlarm(data.salon)
            reservationActivity.sendEvent(SalonReservationActivity.EventByCaller.CalendarSelect, SalonReservationActivity.Screen.Calendar)
        }
    }

    private fun setAlarm(salon: ServicesSalonsRecordSalonRecord) {
        DateModel(Date().time, "yyyy/MM/dd HH:mm").apply {
            // Example: at 03:15 the value is 5, so 6 hours are added and the time becomes 09:15.
            // At 14:00 it becomes 16:00. At 22:10 it becomes 18:10 the next day, since 20 hours
            // are added.
            val value = hour + 2
            addHour(if (value > 8 && value < 23) 2 else if (value <= 8) 9 - hour else 20)
            // The scheme points the notification at the rebooking path for this salon id.
            NotificationManager.registerLocalNotice(safeContext, time, salon.id,
                    title = "ネット予約の途中ではありませんか？",
                    text = "通知をタッチすると${salon.name}へのネット予約を再開できます✨",
                    imgUrl = salon.image.get_q85_Url(NBImage.Size._480),
                    scheme = "/rebooking/${salon.id}"
            )
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Stops and destroys the WebView when the view is torn down, so it is not used after this
        // point.
        binding.webview.apply {
            stopLoading()
            webChromeClient = null
            destroy()
        }
    }
}
