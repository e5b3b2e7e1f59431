/*
 * Shows a full-screen share dialog that can send a content URL into a salon talk, to Instagram
 * (feed or story), or through the system share chooser. show() stores a relative URL and a
 * ContentsType in the arguments, and the lazy shareUrl and type read them back on first use.
 * Instagram sharing picks an InstagramShareModel call based on type, casts contentsTraceable.any
 * to the matching model, and shows loading through progressDelegate until the callback's finish
 * runs. Callers must set contentsTraceable after show() and before an Instagram button is tapped,
 * or the tap does nothing. When the Instagram package is not installed, its buttons and labels are
 * hidden as the view is created.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.InstagramShareModel
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.salon.detail.SalonModel
import jp.pelvofen.kotlin.util.AnyTraceable
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.InProgressDelegate
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

/**
 * シェアダイアログ
 */
class ShareDialog : AbstractDialog() {
	override val layoutResourceId = R.layout.dialog_share
	override val fullScreenEnabled = true
	override val animationEnabled = true

	@ById(R.id.icon_instagram_story)
	lateinit var iconInstagramStory: ImageView

	@ById(R.id.icon_instagram)
	lateinit var iconInstagram: ImageView

	@ById(R.id.txt_instagram_story)
	lateinit var txtInstagramStory: View

	@ById(R.id.btn_instagram_story)
	lateinit var viewInstagramStory: View

	@ById(R.id.txt_instagram)
	lateinit var txtInstagram: View

	@ById(R.id.btn_instagram)
	lateinit var viewInstagram: View

	var progressDelegate: InProgressDelegate? = null
	/**
	 * Evaluated on first use, so the arguments from show() must already be set; with no stored URL
	 * this is just the server base URL.
	 */
	private val shareUrl by lazy {
		ServerUrl.url + safeArguments.getString(EXTRA_URL, "")
	}
	private val type by lazy {
		// A missing or non-ContentsType value falls back to Other, which has no Instagram share
		// and no title prefix in the salon message.
		safeArguments.getSerializable(EXTRA_TYPE) as? ContentsType ?: ContentsType.Other
	}
	var contentsTraceable: AnyTraceable? = null

	/**
	 * title becomes the "<title>を" prefix of the salon message; Other's empty title is skipped
	 * rather than inserted.
	 */
	enum class ContentsType constructor(val title: String) {
		Album("アルバム"),
		Design("デザイン"),
		Salon("サロン"),
		Article("記事"),
		Other("")
	}

	private fun shareInstagram(isStory: Boolean) {
		// With no contentsTraceable or no attached activity the tap is ignored and no loading is
		// shown.
		val traceable = contentsTraceable ?: return
		val act = activity ?: return
		// The first child of the current home tab is needed for every share type
		val parentFragment = (act as? HomeActivity)?.currentHomeFragment?.childFragmentManager?.fragments?.firstOrNull() as? HomeChildFragment
				?: return
		// Only finish is overridden, so hiding the loading depends on the share model calling
		// finish.
		val result = object : ResultCallback<Uri>(this) {
			override fun finish() {
				progressDelegate?.hideLoading()
			}
		}
		progressDelegate?.showLoading()
		// Article and Other have no Instagram path, so the else branch undoes the showLoading just
		// above.
		when (type) {
			ContentsType.Design -> {
				// The first image's 960-size q85 URL is shared.
				val url = (traceable.any as Photo).let { it.images.first().get_q85_Url(NBImage.Size._960) }
				InstagramShareModel.instance().shareFromDesignDetail(url, isStory, act, result)
			}
			ContentsType.Album -> InstagramShareModel.instance().shareFromDesignAlbum(traceable.any as DesignAlbum, isStory, act, result)
			ContentsType.Salon -> {
				InstagramShareModel.instance().shareFromSalon(traceable.any as SalonModel, isStory, parentFragment, result)
			}
			else -> progressDelegate?.hideLoading()
		}
	}

	@NBClick(R.id.base_parent)
	fun onClickParent(v: View) {
		dismiss()
	}

	@NBClick(R.id.btn_salon)
	fun onClickSalon(v: View) {
		// Non-members are sent to login and this dialog stays open.
		if (!prefs.userIsMember) {
			AppUtils.requestLogin(this)
			return
		}
		dismiss()
		val dialog = ShareToSalonDialog().apply {
			// On a pick, the picker closes, the SalonMessage scheme is posted, and 500 ms later a
			// TalkFragment opens prefilled; e.g. Album gives "アルバムを共有します。\n<shareUrl>", while
			// Other gives "共有します。\n<shareUrl>".
			onSelectedSalon = { talk ->
				val act = requireActivity() as HomeActivity
				dismiss()
				HomeActivity.postScheme(act, PelvofenScheme.AppScheme.SalonMessage.path)
				act.postDelay(500) {
					(act.currentHomeFragment).replaceFragment(TalkFragment::class.java, TalkFragment.arguments(talk.id, 0,
							"${if (type == ContentsType.Other) "" else "${type.title}を"}共有します。\n$shareUrl"))
				}
			}
		}
		dialog.show(requireActivity().supportFragmentManager, null)
	}

	@NBClick(R.id.btn_instagram_story)
	fun onClickInstagramStory(v: View) {
		shareInstagram(true)
	}

	@NBClick(R.id.btn_instagram)
	fun onClickInstagram(v: View) {
		shareInstagram(false)
	}

	@NBClick(R.id.btn_other)
	fun onClickOther(v: View) {
		// The same text also goes under "sms_body" for SMS apps that read that extra instead of
		// EXTRA_TEXT.
		val text = shareUrl + "\n#Pelvofen #ネイルブック"
		val activity = requireActivity()
		val share = Intent(Intent.ACTION_SEND).apply {
			type = "text/plain"
			putExtra(Intent.EXTRA_TEXT, text)
			putExtra("sms_body", text)
			flags = Intent.FLAG_ACTIVITY_NEW_TASK
		}
		activity.startActivity(Intent.createChooser(share, "共有先を選択する"))
	}

	override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
		super.onAfterCreateView(itemView, savedInstanceState)
		try {
			// The Instagram app's own icon is used for both buttons; a failed lookup is how a
			// missing app is detected.
			requireActivity().packageManager.getApplicationIcon("com.instagram.android").let {
				iconInstagramStory.setImageDrawable(it)
				iconInstagram.setImageDrawable(it)
			}
		} catch (e: PackageManager.NameNotFoundException) {
			// A missing app is logged, and both Instagram buttons and their labels are hidden.
			CrashlyticsLogger.exception(e)
			viewInstagramStory.visibility = View.GONE
			txtInstagramStory.visibility = View.GONE
			viewInstagram.visibility = View.GONE
			txtInstagram.visibility = View.GONE
		}
	}

	companion object {
		private const val EXTRA_TYPE = "contents_type"
		private const val EXTRA_URL = "share_url"

		@JvmStatic
		fun show(url: String, type: ContentsType, parent: DialogParent): ShareDialog =
				ShareDialog().apply {
					arguments = Bundle().apply {
						putString(EXTRA_URL, url)
						putSerializable(EXTRA_TYPE, type)
					}
				}.also { AbstractDialog.show(it, parent) }
	}
}
