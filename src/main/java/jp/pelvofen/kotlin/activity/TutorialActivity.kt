/*
 * Runs a three-page horizontal onboarding carousel and sends the user on to sign-up, login or the
 * splash screen. The inner Model holds the page list and the current index. Setting the index
 * records a slide direction and calls notifyUpdate, and the observer registered in onAfterCreate
 * then refreshes the texts and logs a page event. The snap helper writes each settled position
 * back into the model, so swipes and the next button both pass through the index setter. Leaving
 * the screen first makes sure StartModel is loaded, and a requested flag stops exit from running
 * twice.
 */
package jp.pelvofen.kotlin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.StartModel
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.SnapHelper
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.NBIndicatorView
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.binder.tutorial.TutorialHolder
import jp.pelvofen.kotlin.view.adapter.binder.tutorial.TutorialP1
import jp.pelvofen.kotlin.view.adapter.binder.tutorial.TutorialP1Holder
import jp.pelvofen.kotlin.view.adapter.binder.tutorial.TutorialP2
import jp.pelvofen.kotlin.view.adapter.binder.tutorial.TutorialP2Holder
import jp.pelvofen.kotlin.view.adapter.binder.tutorial.TutorialP3
import jp.pelvofen.kotlin.view.adapter.binder.tutorial.TutorialP3Holder
import jp.pelvofen.kotlin.view.adapter.binder.tutorial.TutorialPage
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class TutorialActivity : AbstractActivity() {

    private enum class SlideDirection {
        LEFT, RIGHT
    }

    private inner class Model : ListModel<TutorialPage>() {

        var direction: SlideDirection? = null
        /**
         * This is the position in the page list. The setter throws AssertionError for any value
         * above lastIndex.
         */
        var index: Int = 0
            set(value) {
                if (value > lastIndex) {
                    throw AssertionError("illegal operation.")
                }
                synchronized(this) {
                    if (field != value) {
                        // A higher index gives LEFT and a lower one gives RIGHT. For example, 0 to
                        // 1 gives LEFT and 2 to 0 gives RIGHT, while setting the same value keeps
                        // the previous direction.
                        direction = if (value > field) SlideDirection.LEFT else SlideDirection.RIGHT
                    }
                    field = value
                    // notifyUpdate runs even when the value has not changed, so the observer
                    // refreshes and logs the page event again on every set.
                    notifyUpdate()
                }
            }

        /**
         * The insertion order fixes the indices. Pages 0 and 1 advance with next() and the last
         * page, 2, starts sign-up; the observer's index != 2 check depends on this order.
         */
        init {
            add(TutorialP1 { next() })
            add(TutorialP2 { next() })
            add(TutorialP3 { signUp() })
        }

        val isLastIndex: Boolean
            get() = index == lastIndex

        val currentPage: TutorialPage
            get() = get(index)

        val snapHelper = object : SnapHelper() {
            override fun onAttachedWindow(position: Int) {
                // Swipes and smooth scrolls both end here, so the UI follows the page that
                // actually settled.
                this@Model.index = position

                (recyclerView.findViewHolderForLayoutPosition(position) as? AbstractRecyclerItemHolder)?.holder?.let {
                    (it as? TutorialHolder)?.onAttachedWindow(this@Model[position])
                }
            }
        }

        /**
         * StartModel.instance() is not called until navigation first needs it.
         */
        private val startModel by lazy {
            StartModel.instance()
        }

        fun next() {
            // The model index does not change here; it changes only when the snap helper reports
            // the new position.
            recyclerView.smoothScrollToPosition(index + 1)
        }

        fun displayEventForFirebase(page: Int) {
            // The event name is the tutorial event name, an underscore and the page number, so
            // page 1 gives the name followed by "_1".
            FirebaseManager.instance().logEvent(FirebaseManager.Event.Tutorial.eventName + "_$page", null)
        }

        /**
         * The callback runs at once when the state is COMPLETED. Otherwise StartModel is reloaded
         * and the callback runs only on success. Whatever the outcome, finish() clears requested
         * so that exit can run again.
         */
        fun completedStartModel(completedCallback: () -> Unit) {
            when (startModel.state) {
                StartModel.State.COMPLETED -> completedCallback()
                else -> startModel.reload(this@TutorialActivity, object : ResultCallback<StartModel>(this@TutorialActivity) {
                    override fun success(response: StartModel) {
                        completedCallback()
                    }

                    override fun finish() {
                        synchronized(this@Model) {
                            requested = false
                        }
                    }
                })
            }
        }

        /**
         * This guard is read and written under the Model lock. exit sets it and the reload's
         * finish clears it.
         */
        var requested = false

        fun login() {
            completedStartModel {
                AccountEditActivity.startActivity(this@TutorialActivity, WebAppContext.Login)
            }
        }

        fun signUp() {
            completedStartModel {
                AccountEditActivity.startActivity(this@TutorialActivity, WebAppContext.SignUp)
            }
        }

        fun skip() {
            synchronized(this) {
                if (requested) {
                    return
                }
            }
            // An event is logged for each of pages 0 to 2 before going to sign-up.
            displayEventForFirebase(0)
            displayEventForFirebase(1)
            displayEventForFirebase(2)
            signUp()
        }

        fun exit() {
            synchronized(this) {
                if (requested) {
                    return
                }
                requested = true
            }
            // The activity finishes only inside this callback, after the splash screen is
            // launched, so a failed reload leaves the tutorial open.
            completedStartModel {
                startActivity(Intent(this@TutorialActivity, SplashActivity::class.java).apply {
                    // Forward the launch URI to the splash screen unless it only points back to the tutorial
                    val data = intent?.data?.let {
                        // The whole URI string is compared with the tutorial path.
                        if (it.toString() == PelvofenScheme.AppScheme.Tutorial.path) {
                            null
                        } else {
                            it
                        }
                    }
                    data?.let {
                        this.data = it
                    }
                })
                finish()
            }
        }
    }

    @ById(R.id.txt_title)
    lateinit var txtTitle: TextView

    @ById(R.id.txt_message)
    lateinit var txtMessage: TextView

    @ById(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView

    @ById(R.id.indicator)
    lateinit var indicator: NBIndicatorView

    @ById(R.id.btn_next)
    lateinit var btnNext: Button

    @ById(R.id.btn_skip)
    lateinit var btnSkip: TextView

    @ById(R.id.txt_bottom)
    lateinit var txtBottom: TextView

    private val model = Model()

    @NBClick(R.id.btn_next)
    fun onClickNext(v: View) {
        // This calls next() on pages 0 and 1 and signUp() on the last page, as set up in Model's
        // init.
        model.currentPage.action()
    }

    @NBClick(R.id.btn_skip)
    fun onClickSkip(v: View) {
        model.skip()
    }

    @NBClick(R.id.txt_bottom)
    fun onClickBottomMessage(v: View) {
        // The same text view means login on the early pages and leaving without login on the last
        // page, matching the labels the observer sets.
        if (model.isLastIndex) {
            model.exit()
        } else {
            model.login()
        }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        model.registerObserver(AbstractObserver(this) {
            btnSkip.visibility = ViewUtil.getVisible(View.INVISIBLE, model.index != 2)
            txtTitle.text = model.currentPage.title
            txtMessage.text = model.currentPage.message
            // On the last page the labels offer free registration and starting without login. On
            // other pages they offer next and already registered.
            btnNext.text = if (model.isLastIndex) "新規会員登録(無料)" else "次へ"
            txtBottom.text = if (model.isLastIndex) "ログインしないではじめる" else "すでに登録済みの方"
            // Every model update is logged, including sets that do not change the page.
            model.displayEventForFirebase(model.index)
        })
        recyclerView.layoutManager = AnimationDisabledLinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        // The carousel takes 60% of the window height, so a 2000 px window gives 1200.
        recyclerView.layoutParams.height = (windowHeight * 0.6).toInt()
        val generator = RecyclerItemHolderGenerator(this.layoutInflater) { this@TutorialActivity }
        generator.register(TutorialP1::class.java, TutorialP1Holder)
        generator.register(TutorialP2::class.java, TutorialP2Holder)
        generator.register(TutorialP3::class.java, TutorialP3Holder)
        // The adapter is backed by the model itself, so it shows the three pages added in init.
        recyclerView.adapter = AbstractRecyclerAdapter(generator, model)
        indicator.attachToRecyclerView(recyclerView)
        model.snapHelper.attachToRecyclerView(recyclerView)
        // The index setter has not run yet, so this call fills page 0's texts before any scroll
        // happens.
        model.notifyUpdate()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            Const.REQUEST_UPDATE -> {
                // Returning with REQUEST_UPDATE leaves through exit, whatever the resultCode.
                model.exit()
            }
        }
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()

        // Removing the observers stops later model updates from writing to this activity's views
        // after it is destroyed.
        model.unregisterAllObserver()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_tutorial
    }
}
