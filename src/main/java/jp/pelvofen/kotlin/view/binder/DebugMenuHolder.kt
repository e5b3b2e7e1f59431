/*
 * Builds a debug menu row in which each block ties a view id to a binder that either fills the
 * view from stored preferences (`prefs`) or attaches a click handler. The handlers switch schemes,
 * post a hand-built push notification, edit or clear the v5 and v6 session values, share Firebase
 * identifiers, reset Firebase and restart the app, set stack counts and clear caches. Edit fields
 * that a button reads are first held as named binders, so the button's handler can reach their
 * text, and are then registered with `put`. Handlers that change a session value or reset the
 * Firebase fields call `notifyItemChanged` with the bound model.
 */
package jp.pelvofen.kotlin.view.binder

import android.content.Intent
import android.net.Uri
import android.os.Process
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import java.io.IOException

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.installations.FirebaseInstallations

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.activity.SplashActivity
import jp.pelvofen.kotlin.api.account.NBSession
import jp.pelvofen.kotlin.fragment.dialog.QuestionnaireDialog
import jp.pelvofen.kotlin.fragment.menu.MenusFragment
import jp.pelvofen.kotlin.service.NBFcmService
import jp.pelvofen.kotlin.service.NotificationManager
import jp.pelvofen.kotlin.service.NotificationMessage
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.NbDebug
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.util.cache.UserCache
import jp.pelvofen.kotlin.util.cache.UserTimelineDictionary
import jp.pelvofen.kotlin.view.adapter.AbstractListAdapter
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.view.MyEditTextView

/**
 * Inflates `layout_debug_menu` with `attachToRoot` set to false, as a recycled list row needs; the
 * view is attached by whoever holds the holder, not by this inflate call.
 */
class DebugMenuHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<NbMenuDebug, MenusFragment>(
        inflater.inflate(R.layout.layout_debug_menu, viewGroup, false)
    ) {

    /**
     * Making the companion a `HolderFactory` lets code that holds only the factory create this
     * holder without calling the constructor.
     */
    companion object : HolderFactory<DebugMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DebugMenuHolder {
            return DebugMenuHolder(viewGroup, inflater)
        }
    }

    init {
        // The edit field is held in a value here but registered with `put` further down, beside
        // its button, so that button's handler can read the typed count.
        val editStack = Binder<EditText>(R.id.edit_stack).update {
            view.setText(
                prefs.debug.fragmentStackCount.toString(),
                TextView.BufferType.NORMAL
            )
        }

        val editPvStack = Binder<EditText>(R.id.edit_pv_stack).update {
            view.setText(
                prefs.debug.pvStackCount.toString(),
                TextView.BufferType.NORMAL
            )
        }

        // The debug container is set visible on every bind of this binder, whatever visibility the
        // layout gives it.
        put<View>(R.id.layout_debug) {
            view.visibility = View.VISIBLE
        }

        // Shows the current server URL; tapping it calls `HomeActivity.logout` with `true`.
        put<TextView>(R.id.tv_selected_serer) {
            view.text = prefs.serverUrl
            view.setOnClickListener {
                HomeActivity.logout(context, true)
            }
        }
        // ----------------
        // スキーマ切り替え
        // ----------------
        val editScheme = Binder<AppCompatAutoCompleteTextView>(R.id.edit_scheme).update {
            // The suggestions come from `NbDebug.getSchemes()` and are installed each time this
            // binder's update block runs.
            val adapter = AbstractListAdapter(
                context,
                NbDebug.getSchemes()
            )
            view.setAdapter(adapter)
            // On finger up the full suggestion list opens even when nothing is typed. Returning
            // false leaves the event unconsumed, so the field still takes focus and places the
            // cursor.
            view.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    view.showDropDown()
                }
                false
            }
        }

        put(editScheme)

        put<Button>(R.id.btn_send_scheme) {
            view.setOnClickListener {
                // The field holds the part after the prefix. For example, "foo/bar" is posted as
                // "<pelvofen scheme>://foo/bar". Empty input does nothing.
                val uri = editScheme.view.text?.toString() ?: return@setOnClickListener
                if (uri.isEmpty()) {
                    return@setOnClickListener
                }
                val safeActivity = parent.safeActivity
                HomeActivity.postScheme(safeActivity, String.format("%s://%s", Const.getPelvofenScheme(), uri))
            }
        }

        // ----------------
        // プッシュメッセージのデバッグ
        // ----------------
        val editPushTitle = Binder<MyEditTextView>(R.id.edit_push_title)
        val editPushMessage = Binder<MyEditTextView>(R.id.edit_push_message)
        val editPushAction = Binder<MyEditTextView>(R.id.edit_push_action)
        val editPushScheduleId = Binder<MyEditTextView>(R.id.edit_push_schedule_id)
        val editPushCategoryId = Binder<MyEditTextView>(R.id.edit_push_category_id)

        // Each push field is only registered here; its text is read when the send button is
        // tapped.
        put(editPushTitle)
        put(editPushMessage)
        put(editPushAction)
        put(editPushScheduleId)
        put(editPushCategoryId)

        put<Button>(R.id.btn_send_push) {
            view.setOnClickListener {
                val title = editPushTitle.view.text.toString()
                val message = editPushMessage.view.text.toString()
                val action = editPushAction.view.text.toString()

                // The title may be empty, but both the message and the action scheme are required
                // before anything is built.
                if (message.isEmpty() || action.isEmpty()) {
                    AppToast.instance().error("メッセージと URLスキームは必須です")
                    return@setOnClickListener
                }

                // Empty text becomes null, and null falls back to "0". So "" gives 0 and "12"
                // gives 12, while "abc" or an out-of-range value such as "3000000000" makes
                // `toIntOrNull` return null and shows the error toast.
                val strScheduleId = editPushScheduleId.view.text.toString().let {
                    if (it.isNotEmpty()) it else null
                }

                val scheduleId = (strScheduleId ?: "0").toIntOrNull() ?: run {
                    AppToast.instance().error("スケジュールIDは数値で入力してください")
                    return@setOnClickListener
                }

                val strCategoryId = editPushCategoryId.view.text.toString().let {
                    if (it.isNotEmpty()) it else null
                }

                val categoryId = (strCategoryId ?: "0").toIntOrNull() ?: run {
                    AppToast.instance().error("カテゴリIDは数値で入力してください")
                    return@setOnClickListener
                }

                // The message is built from the form values with 1 as its first argument and an
                // empty string before the action. It is passed to
                // `NotificationManager.receivedMessage` together with the Notification scheme
                // path.
                NotificationManager.receivedMessage(context,
                        NotificationMessage(1,
                                scheduleId,
                                categoryId,
                                title,
                                message,
                                "",
                                action),
                        PelvofenScheme.AppScheme.Notification.path)
            }
        }

        // Clears only the title, message and action; the schedule and category id fields keep what
        // was typed.
        put<Button>(R.id.btn_clear_push) {
            view.setOnClickListener {
                editPushTitle.view.setText("", TextView.BufferType.NORMAL)
                editPushMessage.view.setText("", TextView.BufferType.NORMAL)
                editPushAction.view.setText("", TextView.BufferType.NORMAL)
            }
        }

        put<Button>(R.id.btn_questionnaire) {
            view.setOnClickListener {
                QuestionnaireDialog.forceDisplay(parent)
            }
        }

        // An `AssertionError` thrown from a click listener is not caught on the main thread, so
        // tapping this ends the process through the normal uncaught-exception path.
        put<Button>(R.id.btn_simulated_crash) {
            view.setOnClickListener {
                throw AssertionError("simulated crash.")
            }
        }

        // ----------------
        // session 系
        // ----------------
        val edit_v5_session_temp = Binder<MyEditTextView>(R.id.edit_v5_session_temp).update {
            // Shows the stored v5 temporary key, and `edit_v5_session_uid` shows the v5 auth key.
            view.setText(prefs.v5TempAuthKey, TextView.BufferType.NORMAL)
        }
        val edit_v5_session_uid = Binder<MyEditTextView>(R.id.edit_v5_session_uid).update {
            view.setText(prefs.v5AuthKey, TextView.BufferType.NORMAL)
        }
        // This `put` form receives the bound model, which `notifyItemChanged` needs after the
        // stored session is removed.
        put<Button>(R.id.btn_v5session_clear) { model ->
            view.setOnClickListener {
                prefs.removeV5Session()
                notifyItemChanged(model)
            }
        }
        put(edit_v5_session_temp)
        put<Button>(R.id.btn_v5session_temp_update) { model ->
            view.setOnClickListener {
                // The update happens only when the field returns text; an empty string is stored
                // as it is.
                edit_v5_session_temp.view.text?.toString()?.let {
                    prefs.v5TempAuthKey = it
                    notifyItemChanged(model)
                }
            }
        }
        put(edit_v5_session_uid)
        put<Button>(R.id.btn_v5session_uid_update) { model ->
            view.setOnClickListener {
                edit_v5_session_uid.view.text?.toString()?.let {
                    prefs.v5AuthKey = it
                    notifyItemChanged(model)
                }
            }
        }
        // v6
        val edit_v6_hash_key = Binder<MyEditTextView>(R.id.edit_v6_hash_key).update {
            // With no v6 session stored, both v6 fields show empty text.
            view.setText(prefs.nbSession?.key ?: "", TextView.BufferType.NORMAL)
        }
        val edit_v6_refresh_token = Binder<MyEditTextView>(R.id.edit_v6_refresh_token).update {
            view.setText(prefs.nbSession?.token ?: "", TextView.BufferType.NORMAL)
        }
        put<Button>(R.id.btn_v6session_clear) { model ->
            view.setOnClickListener {
                prefs.removeV6Session()
                notifyItemChanged(model)
            }
        }
        put(edit_v6_hash_key)
        put<Button>(R.id.btn_v6session_hash_key_update) { model ->
            view.setOnClickListener {
                // The key is replaced only when a session already exists: a new `NBSession` is
                // built from the typed key and the current token. With no session stored, the tap
                // does nothing and gives no message.
                edit_v6_hash_key.view.text?.toString()?.let {
                    prefs.nbSession?.let {session ->
                        prefs.nbSession = NBSession(it, session.token)
                        notifyItemChanged(model)
                    }
                }
            }
        }
        put(edit_v6_refresh_token)
        put<Button>(R.id.btn_v6session_refresh_token_update) { model ->
            view.setOnClickListener {
                // The same as the key update, but it keeps the session's key and swaps in the
                // typed token.
                edit_v6_refresh_token.view.text?.toString()?.let {
                    prefs.nbSession?.let {session ->
                        prefs.nbSession = NBSession(session.key, it)
                        notifyItemChanged(model)
                    }
                }
            }
        }

        put<Button>(R.id.btn_instance_id) {
            view.setOnClickListener {
                // The installation id is fetched asynchronously, and the listener runs when the
                // task finishes. `ACTION_SENDTO` with a bare `mailto:` URI limits the chooser to
                // mail apps, and the id goes into the message body.
                FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                            putExtra(Intent.EXTRA_EMAIL, arrayOf("debug@mail.example"))
                            putExtra(Intent.EXTRA_SUBJECT, "Firebase インスタント ID")
                            putExtra(Intent.EXTRA_TEXT, task.result)
                        }
                        parent.startActivity(Intent.createChooser(intent, "メーラーの選択"))
                    } else {
                        AppToast.instance().error("インスタント ID の取得に失敗しました")
                    }
                }
            }
        }

        put<Button>(R.id.btn_kill_app) {
            view.setOnClickListener {
                // Kills this app's own process at once; no lifecycle callbacks run.
                Process.killProcess(Process.myPid())
            }
        }

        // stackの数を設定する
        put(editStack)
        put<Button>(R.id.btn_stack_count) {
            view.setOnClickListener {
                val editTextValue = editStack.view.text.toString()
                // Empty input counts as "1". Non-numeric input becomes 0 and is then rejected by
                // the range check. For example, "" stores 1, "50" is accepted, and "51" or "x"
                // shows the range error.
                val value = (if (editTextValue.isEmpty()) "1" else editTextValue).toIntOrNull() ?: 0

                if (value < 1 || value > 50) {
                    AppToast.instance().error("1 ~ 50 までの範囲で設定してください")
                    return@setOnClickListener
                }

                prefs.debug.fragmentStackCount = value
                ViewUtil.hideKeybord(editStack.view)
            }
        }

        put(editPvStack)
        put<Button>(R.id.btn_pv_stack_count) {
            view.setOnClickListener {
                val editTextValue = editPvStack.view.text.toString()
                // Empty input stores 1, non-numeric input shows an error, and any other Int is
                // stored with no range check.
                val value = (if (editTextValue.isEmpty()) "1" else editTextValue).toIntOrNull() ?: run {
                    AppToast.instance().error("数値で入力してください")
                    return@setOnClickListener
                }
                prefs.debug.pvStackCount = value
                ViewUtil.hideKeybord(editPvStack.view)
            }
        }

        // The share intent carries the token both as `EXTRA_TEXT` and under the `sms_body` key
        // that SMS apps read.
        put<TextView>(R.id.txt_fcm_token) {
            view.text = prefs.fcmToken

            view.setOnClickListener {
                val token = prefs.fcmToken
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, token)
                    putExtra("sms_body", token)
                }
                parent.startActivity(Intent.createChooser(sendIntent, "共有先を選択"))
            }
        }

        put<TextView>(R.id.txt_fcm_instance_id) {
            // The instance id is read once per bind, and the click handler shares that captured
            // value rather than reading it again.
            val fcmId = FirebaseInstanceId.getInstance().id
            view.text = fcmId

            view.setOnClickListener {
                val token = fcmId
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, token)
                    putExtra("sms_body", token)
                }
                parent.startActivity(Intent.createChooser(sendIntent, "共有先を選択"))
            }
        }

        val editFirebaseSenderId = Binder<EditText>(R.id.edit_firebase_sender_id).update {
            view.setText(prefs.debug.firebaseSenderId)
        }

        val editFirebaseApplicationId = Binder<EditText>(R.id.edit_firebase_application_id).update {
            view.setText(prefs.debug.firebaseApplicationId)
        }

        put(editFirebaseSenderId)
        put(editFirebaseApplicationId)

        // This only calls `notifyItemChanged`; nothing is stored, so typed but unapplied values
        // are not saved.
        put<Button>(R.id.btn_firebase_reset){ model ->
            view.setOnClickListener {
                notifyItemChanged(model)
            }
        }

        put<Button>(R.id.btn_firebase_apply) {
            view.setOnClickListener {
                val senderId = editFirebaseSenderId.view.text.toString()
                val applicationId = editFirebaseApplicationId.view.text.toString()
                // The sender id is required, but the application id may be empty and is stored as
                // it is.
                if(TextUtils.isEmpty(senderId)) {
                    AppToast.instance().error("sender id を入力してください")
                    return@setOnClickListener
                }

                // Both values are stored before the background thread starts.
                prefs.debug.firebaseSenderId = senderId
                prefs.debug.firebaseApplicationId = applicationId

                // The reset runs on a worker thread because `deleteInstanceId` blocks and throws
                // `IOException`. The steps are: clear the stored token, delete the instance id,
                // then delete the Firebase app.
                Thread(Runnable {
                    val app = NBFcmService.getFirebaseAppForPelvofenAndroid(context)
                    // clear
                    prefs.fcmToken = ""
                    val fid = FirebaseInstanceId.getInstance(app)
                    try {
                        fid.deleteInstanceId()
                    } catch (e: IOException) {
                        // The reset carries on so the app still restarts with the new settings.
                    }
                    app.delete()

                    // app reload
                    parent.activity?.let {activity ->
                        activity.runOnUiThread {
                            activity.finish()
                            activity.startActivity(Intent(context, SplashActivity::class.java))
                        }
                    }
                }).start()
            }
        }

        put<Button>(R.id.btn_design_timeline_cache) {
            view.setOnClickListener {
                // Clears every design timeline cache entry, then confirms with a toast.
                DesignTimelineCache.instance().clear()
                AppToast.instance().show("デザインタイムラインのキャッシュを全て削除しました")
            }
        }

        put<Button>(R.id.btn_profile_cache) {
            view.setOnClickListener {
                // Profile data is held in two places, the user timeline dictionary and the user
                // cache, and both are cleared.
                UserTimelineDictionary.instance().clear()
                UserCache.instance().clear()
                AppToast.instance().show("プロフィールのキャッシュを全て削除しました")
            }
        }

        put<Button>(R.id.btn_salon_cache) {
            view.setOnClickListener {
                // Clears the salon cache, then confirms with a toast.
                SalonCache.instance().clear()
                AppToast.instance().show("サロンのキャッシュを全て削除しました")
            }
        }

    }
}
