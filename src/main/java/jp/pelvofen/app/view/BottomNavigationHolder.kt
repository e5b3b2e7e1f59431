/*
 * Binds the home screen's six bottom tabs (button, icon and label) to the current tab state, and
 * drives two badges. Each array is walked by index and paired with HomeActivity.Tab.values()[i],
 * so array order must match enum order. The notification badge follows
 * NotificationUnreadCountModel and the menu badge follows CountOfSalonsBookmarked. Their observers
 * are replaced, not stacked, on each bind.
 */
package jp.pelvofen.app.view

import android.graphics.PorterDuff

import com.facebook.drawee.generic.RoundingParams

import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.notification.NotificationUnreadCountModel
import jp.pelvofen.app.model.salon.CountOfSalonsBookmarked
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.ActivityHomeBinding

class BottomNavigationHolder(binding: ActivityHomeBinding, val handler: HandlerToAudible) : NBHolder<HomeActivity.TabModel, ActivityHomeBinding, HomeActivity>(binding) {

    /**
     * The observer currently registered on the unread count model, kept so the next bind can
     * unregister it before adding a new one.
     */
    private var notificationBadgeObserver: AbstractObserver?=null
    private val countOfSalonsBookmarked: CountOfSalonsBookmarked
        get() = CountOfSalonsBookmarked.instance()
    /**
     * Plays the same role as notificationBadgeObserver, for the bookmark count.
     */
    private var salonBookmarkObserver: AbstractObserver?=null

    init {
        arrayOf(binding.btnDesign, binding.btnRanking, binding.btnSalon, binding.btnLab, binding.btnNotification, binding.btnMenu).forEachIndexed { i, item ->
            val tab = HomeActivity.Tab.values()[i]
            register(item) { binder, state ->
                binder.view.setOnClickListener {
                    // The second argument is true when the tapped tab is already selected, which
                    // lets the receiver tell a reselect from a switch.
                    state.selectedMenu(tab.id, state.currentTab == tab)
                }
            }
        }

        arrayOf(R.drawable.ic_icon_menu_design,
                R.drawable.ic_icon_menu_ranking,
                R.drawable.ic_icon_menu_salon,
                R.drawable.ic_light,
                R.drawable.ic_icon_menu_notice,
                R.drawable.ic_icon_menu_other).forEachIndexed { i, item ->
            val tab = HomeActivity.Tab.values()[i]
            register(arrayOf(binding.iconDesign, binding.iconRanking, binding.iconSalon, binding.iconLab, binding.iconNotification, binding.iconMenu)[i]) { binder, state ->
                fun draw() {
                    // Draws the plain icon, tinted primary_400 when its tab is current and
                    // secondary_500 otherwise.
                    binder.view.hierarchy.setPlaceholderImage(ViewUtil.getDrawable(item))
                    binder.view.setColorFilter(if (state.currentTab == tab) ViewUtil.getColor(R.color.primary_400) else ViewUtil.getColor(R.color.secondary_500), PorterDuff.Mode.SRC_IN)
                }
                // Rounding is reset on every bind, so an icon left circular by a loaded user
                // picture turns square again before the fallback is drawn.
                binder.view.hierarchy.roundingParams = null
                // For a member, the menu tab shows the logged-in user's picture, untinted and
                // cropped to a circle. If the user lookup fails, it falls back to the tinted menu
                // icon.
                if (tab == HomeActivity.Tab.Other && prefs.userIsMember) {
                    PelvofenSession.instance {
                        it.loginUser.getUser(it, object : ResultCallback<LoginUser.UserData>(this@BottomNavigationHolder) {
                            override fun success(response: LoginUser.UserData) {
                                binder.view.setColorFilter(null)
                                binder.view.hierarchy.roundingParams = RoundingParams.asCircle()
                                binder.view.set(response.user.value.icon, NBImage.Size._480.width, this@BottomNavigationHolder) { image ->
                                    image.get_q85_Url(NBImage.Size._480)
                                }
                            }

                            override fun failure() {
                                binder.view.setActualImageResource(R.drawable.ic_icon_menu_other)
                                draw()
                            }
                        })
                    }
                } else {
                    draw()
                }
            }
        }

        arrayOf("デザイン", "ランキング", "サロン予約", "ラボ", "お知らせ", "メニュー").forEachIndexed { i, item ->
            val tab = HomeActivity.Tab.values()[i]
            register(arrayOf(binding.txtDesign, binding.txtRanking, binding.txtSalon, binding.txtLab, binding.txtNotification, binding.txtMenu)[i]) { binder, state ->
                binder.view.text = item
                binder.view.setTextColor(if (state.currentTab == tab) ViewUtil.getColor(R.color.primary_400) else ViewUtil.getColor(R.color.secondary_500))
            }
        }

        register(binding.txtNotificationBadge) { binder, _ ->
            val model = NotificationUnreadCountModel.instance()
            notificationBadgeObserver?.also {
                model.unregisterObserver(it)
            }

            val observer = AbstractObserver(this@BottomNavigationHolder) {
                // Observer callbacks are posted to handler before they touch the view. The badge
                // is hidden at zero and otherwise shows the raw count.
                handler.post {
                    val count = model.totalUnreadCount
                    binder.setVisible(count > 0)
                    binder.view.text = count.toString()
                }
            }
            model.registerObserver(observer)
            notificationBadgeObserver = observer
        }.initializer { binder ->
            binder.state = BinderState.Gone
            binder.view.editAppearance {
                this.editCorner(8, R.color.red)
            }
        }
        register(binding.txtMenuBadge) { binder, _ ->
            if (!prefs.userIsMember) {
                return@register
            }
            // Visibility is set at once from the current count and then kept in step by the
            // observer. Unlike the notification badge, this observer updates the view without
            // posting to handler.
            binder.setVisible(countOfSalonsBookmarked.count > 0)
            salonBookmarkObserver?.also {
                countOfSalonsBookmarked.unregisterObserver(it)
            }
            val observer = AbstractObserver(this@BottomNavigationHolder) {
                binder.setVisible(countOfSalonsBookmarked.count > 0)
            }
            countOfSalonsBookmarked.registerObserver(observer)
            salonBookmarkObserver = observer
        }.initializer {
            it.view.gone()
        }
    }
}
