/*
 * Binds a developer-only menu row whose widgets read and edit debug settings, stored sessions and
 * caches, and trigger test actions such as fake pushes, scheme launches, dialogs and crashes. In
 * the init block, each widget from LayoutDebugMenuBinding gets a register block. Some blocks fill
 * the widget from prefs, and others attach a click listener that writes prefs, calls a singleton
 * or starts an activity. Buttons that change a stored session then call notifyItemChanged with the
 * bound model, so the session fields filled from prefs earlier in the init block can show the new
 * values.
 */
package jp.pelvofen.app.view.menu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.installations.FirebaseInstallations
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.common.NBSession
import jp.pelvofen.app.fragment.dialog.ButtonListDialog
import jp.pelvofen.app.fragment.dialog.PrefectureSelectionDialog
import jp.pelvofen.app.fragment.dialog.QuestionnaireDialog
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary
import jp.pelvofen.app.service.NotificationManager
import jp.pelvofen.app.service.NotificationMessage
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.NBDatabase
import jp.pelvofen.app.util.NbDebug
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.cache.UserCache
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.shareForText
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.AbstractListAdapter
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.LayoutDebugMenuBinding

/**
 * Holder for NbMenuDebug rows hosted by MenusFragment; parent, prefs and context used below come
 * from NBHolder.
 */
class DebugMenuHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<NbMenuDebug, LayoutDebugMenuBinding, MenusFragment>(
    LayoutDebugMenuBinding.inflate(inflater, viewGroup, false)
) {
    /**
     * Factory for building this holder from a parent group and inflater; generate only forwards to
     * the constructor.
     */
    companion object : HolderFactory<DebugMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DebugMenuHolder {
            return DebugMenuHolder(viewGroup, inflater)
        }
    }

    /**
     * Register order matters only where one block reads another widget through binding, such as
     * the push buttons reading the push text fields.
     */
    init {
        // The stack counts are shown as plain decimal text so btnStackCount and btnPvStackCount
        // can parse them back with toIntOrNull.
        this.register(binding.editStack) { _ ->
            view.setText("${this@DebugMenuHolder.prefs.debug.fragmentStackCount}", TextView.BufferType.NORMAL)
        }

        this.register(binding.editPvStack) { _ ->
            view.setText("${this@DebugMenuHolder.prefs.debug.pvStackCount}", TextView.BufferType.NORMAL)
        }

        // The debug layout is made visible for this row whenever it is bound.
        this.register(binding.layoutDebug) { _ -> view.visible() }

        // Shows the current server URL; tapping it logs out through HomeActivity.logout with the
        // flag set to true.
        this.register(binding.tvSelectedSerer) { _ ->
            view.text = this@DebugMenuHolder.prefs.serverUrl
            view.setOnClickListener { HomeActivity.logout(this@DebugMenuHolder.context, true) }
        }
        // The dropdown lists NbDebug.map, and a chosen position is mapped back through map.keys in
        // iteration order, so the adapter must list entries in that same order.
        this.register(binding.editScheme) { _ ->
            view.setAdapter(AbstractListAdapter(this@DebugMenuHolder.context, NbDebug.map))
            view.setOnItemClickListener { _, _, position, _ ->
                val selectedValue = NbDebug.map.keys.toList()[position]
                // The same key is copied into both the push message and push action fields, which
                // fills the two required fields of btnSendPush at once.
                binding.editPushMessage.setText(selectedValue,TextView.BufferType.NORMAL)
                binding.editPushAction.setText(selectedValue,TextView.BufferType.NORMAL)
            }
        }
        this.register(binding.btnShowSchemeList) { _ ->
            view.setOnClickListener {
                binding.editScheme.also {
                    // The dropdown is opened first and then scrolled to the entry equal to the
                    // typed text; text that matches no key gives indexOf -1 and no selection is
                    // set.
                    it.showDropDown()
                    val currentSelected = it.text?.toString()
                    val list = NbDebug.map.keys.toList()
                    val index = list.indexOf(currentSelected)
                    if (index >= 0 && index < list.size) {
                        it.setListSelection(index)
                    }
                }
            }
        }
        this.register(binding.btnSendScheme) { _ ->
            view.setOnClickListener {
                binding.editScheme.text?.toString()?.also { scheme ->
                    if (scheme.isNotEmpty()) {
                        val useScheme = Regex("^https://.+").find(scheme)?.let { scheme } ?: "${Const.pelvofenScheme}:/${scheme}"
                        val activity = this@DebugMenuHolder.parent.safeActivity
                        val bundle = Bundle()
                        bundle.putString("pelvofen_scheme", useScheme)
                        // The switch state travels with the scheme so HomeActivity.postScheme gets
                        // both values in one bundle.
                        bundle.putBoolean("in_app_browser", binding.switchInApp.isChecked)
                        HomeActivity.postScheme(activity, bundle)
                    }
                }
            }
        }

        this.register(binding.btnSendPush) { _ ->
            view.setOnClickListener {
                val title = binding.editPushTitle.text.toString()
                val message = binding.editPushMessage.text.toString()
                val action = binding.editPushAction.text.toString()
                // Message and action are required; an empty title is allowed and sent as an empty
                // string.
                if (message.isEmpty() || action.isEmpty()) {
                    AppToast.instance().error("メッセージと URLスキームは必須です")
                    return@setOnClickListener
                }
                // Blank or non-numeric text becomes 0, for example "" and "abc" give 0 while "12"
                // gives 12; the same rule applies to the category id.
                val salonId = binding.editPushScheduleId.text.toString().let {
                    when {
                        it.isNotEmpty() -> it.toIntOrNull() ?: 0
                        else -> 0
                    }
                }
                val categoryId = binding.editPushCategoryId.text.toString().let {
                    when {
                        it.isNotEmpty() -> it.toIntOrNull() ?: 0
                        else -> 0
                    }
                }
                // The id is a random value from 0 to 1000 inclusive, so two test pushes can share
                // an id. The image URL is left empty and the target is fixed.
                val notification = NotificationMessage(
                    id = (0..1000).random(),
                    scheduleId = salonId,
                    categoryId = categoryId,
                    title = title,
                    text = message,
                    imgUrl = "",
                    actionUrl = action,
                    target = "user"
                )
                // The message goes straight into NotificationManager.receivedMessage, as a push
                // received by the app would, with no server round trip.
                NotificationManager.receivedMessage(this@DebugMenuHolder.context, notification, "/notification")
            }
        }

        this.register(binding.btnClearPush) { _ ->
            view.setOnClickListener {
                // Only title, message and action are cleared; the schedule and category id fields
                // keep their text.
                binding.editPushTitle.setText("", TextView.BufferType.NORMAL)
                binding.editPushMessage.setText("", TextView.BufferType.NORMAL)
                binding.editPushAction.setText("", TextView.BufferType.NORMAL)
            }
        }

        this.register(binding.btnDebugButtonList) { _ ->
            view.setOnClickListener {
                ButtonListDialog.show(this@DebugMenuHolder.parent)
            }
        }

        this.register(binding.btnPrefectureDialog) { _ ->
            view.setOnClickListener {
                // The dialog comes from the run block and its result is handed to
                // contextMainBlock; a null result means nothing is shown.
                launch(
                    run = { PrefectureSelectionDialog.get(true) },
                    contextMainBlock = {
                        if (it == null) return@launch
                        it.setOnSearch {
                            // The search callback only shows a toast with the selected area's
                            // display text; no selection is saved here.
                            AppToast.instance().show("(${it.displayForArea()})が選択されました")
                        }
                        it.show(this@DebugMenuHolder.parent.childFragmentManager, null)
                    }
                )
            }
        }

        this.register(binding.btnPrefectureDialogReset) { _ ->
            view.setOnClickListener {
                // Clears the ignored flag, the last shown time and the saved area query, so the
                // prefecture dialog's display conditions start over.
                this@DebugMenuHolder.prefs.prefectureSelectionIgnored = false
                this@DebugMenuHolder.prefs.prefectureSelectionLastDisplayedTime = 0
                this@DebugMenuHolder.prefs.selectedAreaQuery = null
                // use closes the database after the salon history is deleted.
                NBDatabase(Pelvofen.context).use { salonHistoryHelper.deleteAll() }
                AppToast.instance().show("表示条件をリセットしました。アプリを再起動します")
                // The splash activity is started so the app restarts with the reset state, as the
                // toast tells the user.
                Pelvofen.startSplashActivity()
            }
        }

        this.register(binding.btnQuestionnaire) { _ ->
            view.setOnClickListener {
                QuestionnaireDialog.forceDisplay(this@DebugMenuHolder.parent)
            }
        }

        this.register(binding.btnSimulatedCrash) { _ ->
            view.setOnClickListener {
                // The error is thrown from inside the click listener and is not caught here, so it
                // ends the process like a real crash.
                throw AssertionError("simulated crash.")
            }
        }

        this.register(binding.editV5SessionTemp) { _ ->
            view.setText(prefs.v5TempAuthKey, TextView.BufferType.NORMAL)
        }

        this.register(binding.editV5SessionUid) { _ ->
            view.setText(prefs.v5AuthKey, TextView.BufferType.NORMAL)
        }

        // Removing the V5 session and refreshing the row makes the two V5 fields reread prefs.
        this.register(binding.btnV5sessionClear) { model ->
            view.setOnClickListener {
                prefs.removeV5Session()
                this@DebugMenuHolder.notifyItemChanged(model)
            }
        }

        this.register(binding.btnV5sessionTempUpdate) { model ->
            view.setOnClickListener {
                // The field text is saved as typed, even when empty; only a null text stops the
                // update.
                val value = binding.editV5SessionTemp.text?.toString() ?: return@setOnClickListener
                prefs.v5TempAuthKey = value
                this@DebugMenuHolder.notifyItemChanged(model)
            }
        }

        this.register(binding.btnV5sessionUidUpdate) { model ->
            view.setOnClickListener {
                val value = binding.editV5SessionUid.text?.toString() ?: return@setOnClickListener
                prefs.v5AuthKey = value
                this@DebugMenuHolder.notifyItemChanged(model)
            }
        }

        this.register(binding.editV6HashKey) { _ ->
            view.setText(prefs.nbSession?.key ?: "", TextView.BufferType.NORMAL)
        }

        this.register(binding.editV6RefreshToken) { _ ->
            view.setText(prefs.nbSession?.token ?: "", TextView.BufferType.NORMAL)
        }

        this.register(binding.btnV6sessionClear) { model ->
            view.setOnClickListener {
                prefs.removeV6Session()
                this@DebugMenuHolder.notifyItemChanged(model)
            }
        }

        this.register(binding.btnV6sessionHashKeyUpdate) { model ->
            view.setOnClickListener {
                val value = binding.editV6HashKey.text?.toString() ?: return@setOnClickListener
                // With no V6 session stored, the hash key update does nothing; otherwise a new
                // NBSession keeps the old token and takes the typed key.
                val nbSession = prefs.nbSession ?: return@setOnClickListener
                prefs.nbSession = NBSession(value, nbSession.token)
                this@DebugMenuHolder.notifyItemChanged(model)
            }
        }

        this.register(binding.btnV6sessionRefreshTokenUpdate) { model ->
            view.setOnClickListener {
                val value = binding.editV6RefreshToken.text?.toString() ?: return@setOnClickListener
                val nbSession = prefs.nbSession ?: return@setOnClickListener
                // Mirrors the hash key update: the old key is kept and only the refresh token is
                // replaced.
                prefs.nbSession = NBSession(nbSession.key, value)
                this@DebugMenuHolder.notifyItemChanged(model)
            }
        }

        this.register(binding.btnInstanceId) { _ ->
            view.setOnClickListener {
                // The installation id is fetched asynchronously; on success a chooser is opened
                // for a mail intent whose body is the id, and on failure only an error toast is
                // shown.
                FirebaseInstallations.getInstance()
                    .id
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val parent = this@DebugMenuHolder.parent
                            parent.startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO).apply {
                                data = Uri.parse("mailto:")
                                putExtra(Intent.EXTRA_EMAIL, arrayOf("debug@mail.example"))
                                putExtra(Intent.EXTRA_SUBJECT, "Firebase インスタント ID")
                                // task.result is cast to String for the mail body.
                                putExtra(Intent.EXTRA_TEXT, task.result as String)
                            }, "メーラーの選択"))
                        } else {
                            AppToast.instance().error("インスタント ID の取得に失敗しました")
                        }
                    }
            }
        }

        this.register(binding.btnKillApp) { _ ->
            view.setOnClickListener {
                // Kills this app's own process at once, with no shutdown steps first.
                Process.killProcess(Process.myPid())
            }
        }

        this.register(binding.btnStackCount) { _ ->
            view.setOnClickListener {
                // Empty text counts as 1 and non-numeric text as 0, so "" saves 1, "abc" gives 0
                // and shows the range error, and "51" also fails the 1 to 50 check.
                val stackCount = binding.editStack.text.toString().let {
                    if (it.isEmpty()) "1" else it
                }.toIntOrNull() ?: 0
                if (1 <= stackCount && stackCount <= 50) {
                    prefs.debug.fragmentStackCount = stackCount
                    binding.editStack.also { ViewUtil.hideKeybord(it) }
                } else {
                    AppToast.instance().error("1 ~ 50 までの範囲で設定してください")
                }
            }
        }

        this.register(binding.btnPvStackCount) { _ ->
            view.setOnClickListener {
                // Empty text counts as 1 and non-numeric text returns silently; unlike the
                // fragment stack count, any parsed number is saved with no range check.
                val pvCount = binding.editPvStack.text.toString().let {
                    if (it.isEmpty()) "1" else it
                }.toIntOrNull() ?: return@setOnClickListener
                prefs.debug.pvStackCount = pvCount
                binding.editPvStack.also { ViewUtil.hideKeybord(it) }
            }
        }

        this.register(binding.txtFcmToken) { _ ->
            view.text = prefs.fcmToken
            view.setOnClickListener {
                this@DebugMenuHolder.parent.activity?.shareForText(prefs.fcmToken)
            }
        }

        /** 以降 キャッシュ系ボタン **/
        this.register(binding.btnDesignTimelineCache) { _ ->
            view.setOnClickListener {
                // Clears all cached design timelines through the singleton dictionary.
                DesignTimelineDictionary.instance().clear()
                AppToast.instance().show("デザインタイムラインのキャッシュを全て削除しました")
            }
        }

        this.register(binding.btnProfileCache) { _ ->
            view.setOnClickListener {
                // Profile data lives in two caches, the user timeline dictionary and the user
                // cache, and both are cleared together.
                UserTimelineDictionary.instance().clear()
                UserCache.instance().clear()
                AppToast.instance().show("プロフィールのキャッシュを全て削除しました")
            }
        }

        this.register(binding.btnSalonCache) { _ ->
            view.setOnClickListener {
                // Clears all cached salon entries through the singleton dictionary.
                SalonDictionary.instance().clear()
                AppToast.instance().show("サロンのキャッシュを全て削除しました")
            }
        }
    }
}
