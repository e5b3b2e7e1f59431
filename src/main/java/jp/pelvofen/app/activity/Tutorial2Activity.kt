/*
 * Runs the tutorial screen, where the start and login buttons each go through an inner Model that
 * makes sure StartModel is loaded before running the chosen step. If loading fails, the footer is
 * swapped for a retry layout. The area dialog records the chosen prefecture, saves a derived query
 * path in prefs, then relaunches SplashActivity with that path or with the incoming link and
 * finishes. Login opens account editing, and a REQUEST_UPDATE result continues into the area
 * dialog.
 */
package jp.pelvofen.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.net.toUri

import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.common.NBApiOperations
import jp.pelvofen.app.api.common.NBSessionApiOperations
import jp.pelvofen.app.fragment.dialog.ChooseRoughAreaDialog
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.ActivityTutorial2Binding

class Tutorial2Activity : AbstractActivity<ActivityTutorial2Binding>() {

    /**
     * Holds the tutorial flow; action keeps the last step passed to fetch so retry can run it
     * again.
     */
    private inner class Model {
        private val startModel: StartModel by lazy { StartModel.instance() }
        var action: () -> Unit = {}

        private val showAreaDialog: () -> Unit = {
            FirebaseManager.Event.Tutorial_Area.send()
            ChooseRoughAreaDialog.show(
                true,
                this@Tutorial2Activity
            )?.apply {
                // Captured by both callbacks; the last selection before dismissal wins, and 0
                // means nothing was picked.
                var selectedPrefectureId = 0
                onSelectPrefecture = {
                    selectedPrefectureId = it.id
                }
                // Runs on any dismissal, so closing without a choice also leaves the tutorial
                // through exit.
                dismissCallback = {
                    val data = if (selectedPrefectureId > 0) {
                        FirebaseManager.Event.Tutorial_Select_Area.send(selectedPrefectureId)
                        "/nail-salon/pre%s".format(selectedPrefectureId).also {
                            prefs.selectedAreaQuery = it
                        }.toUri()
                    } else {
                        // エリア選択せずに終了した
                        FirebaseManager.Event.Tutorial_Nothing_Done.send()
                        // The incoming link is forwarded unless it ends in "/tutorial" or
                        // "/tutorial/", in which case data is null.
                        intent.data?.let {
                            // リンクを踏んだ場合は遷移先を保持する
                            // (トップはマッチさせない)
                            it.takeIf { """/tutorial/?$""".toRegex().find(it.toString()) == null }
                        }
                    }
                    exit(data)
                }
            }
        }

        private val login: () -> Unit = {
            FirebaseManager.Event.Tutorial_Login.send()
            AccountEditActivity.startActivity(
                this@Tutorial2Activity,
                WebAppContext.Login
            )
        }

        /**
         * Stores the action before checking state, so even a failed reload leaves it ready for
         * retry. When StartModel is already COMPLETED, the action runs at once with no reload.
         */
        private fun fetch(action: () -> Unit) {
            this.action = action
            when (startModel.state) {
                StartModel.State.COMPLETED -> this.action()
                else -> startModel.reload(
                    this@Tutorial2Activity,
                    object : ResultCallback<StartModel>(this@Tutorial2Activity) {

                        override fun success(response: StartModel) {
                            Model@ action()
                        }

                        // Hides the normal buttons and shows the retry layout; the retry button
                        // reverses this before calling retry.
                        override fun failure() {
                            Tutorial2Activity@ binding.footer.gone()
                            Tutorial2Activity@ binding.layoutRetry.visible()
                        }

                    }
                )
            }
        }

        /**
         * Starts SplashActivity with the given Uri, or with none when it is null, then finishes
         * this screen.
         */
        fun exit(data: Uri?) {
            startActivity(Intent(this@Tutorial2Activity, SplashActivity::class.java).apply {
                this.data = data
            })
            finish()
        }

        fun showAreaDialog() {
            fetch(showAreaDialog)
        }

        fun login() {
            fetch(login)
        }

        /**
         * Non-members are logged as having done nothing, but every path still goes on to the area
         * dialog.
         */
        fun loggedIn() {
            if (!Tutorial2Activity@ prefs.userIsMember) {
                // 会員でない場合
                FirebaseManager.Event.Tutorial_Nothing_Done.send()
            }
            showAreaDialog()
        }

        fun retry() {
            fetch(action)
        }

    }

    private val model: Model by lazy { Model() }

    override fun generateViewBinding(inflater: LayoutInflater): ActivityTutorial2Binding {
        return ActivityTutorial2Binding.inflate(inflater, null, false)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        AppUtils.checkNotificationPermission(this)
        binding.btnServer.gone()
        binding.btnRetry.setOnClickListener {
            Tutorial2Activity@ binding.footer.visible()
            Tutorial2Activity@ binding.layoutRetry.gone()
            model.retry()
        }
        binding.btnStart.setOnClickListener {
            model.showAreaDialog()
        }
        binding.btnLogin.setOnClickListener {
            model.login()
        }
        FirebaseManager.Event.Tutorial.send()
        binding.icWoman.run {
            // Sizes the image to half the window width, so a width of 1080 gives 540.
            layoutParams.width = (windowWidth * 0.5f).toInt()
            setActualImageResource(R.drawable.woman)
        }
        arrayOf(
            binding.txtMessage1,
            binding.txtMessage2,
            binding.txtMessage3,
            binding.txtMessage4,
            binding.txtMessage5,
        ).forEach { child ->
            with(child) {
                editAppearance {
                    editCorner(22, R.color.light)
                }
            }
        }
        // Starts in the normal state, with the footer shown and the retry layout hidden.
        binding.layoutRetry.gone()
        binding.footer.visible()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun restartFromSplash(activity: Tutorial2Activity, view: View) {
        AppUtils.clearCacheForDev()
        NBApiOperations.get().allCancel()
        NBSessionApiOperations.instance().release()
        StartModel.instance().release()
        activity.finish()
        Pelvofen.startSplashActivity()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Other request codes are ignored here.
            Const.REQUEST_UPDATE -> model.loggedIn()
        }
    }

}
