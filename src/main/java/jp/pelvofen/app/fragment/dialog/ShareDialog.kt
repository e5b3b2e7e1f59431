/*
 * Shows a full-screen sheet for sharing one piece of content, built from a relative URL and a
 * ContentsType passed through show(). The buttons share plain text through the system sheet, post
 * to Instagram as a feed or story, or hand off to ShareToSalonDialog. On that hand-off, the chosen
 * talk is opened in TalkFragment with a prefilled message. Instagram sharing also needs
 * contentsTraceable, and optionally progressDelegate, to be set on the instance before a button is
 * pressed.
 */
package jp.pelvofen.app.fragment.dialog

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.model.InstagramShareModel
import jp.pelvofen.app.model.SalonItemForInstagram
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AnyTraceable
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.NBInProgressDelegate
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.shareForText
import jp.pelvofen.databinding.DialogShareBinding

class ShareDialog : NBDialog<DialogShareBinding>() {
    override val fullScreenEnabled = true
    override val animationEnabled = true

    enum class ContentsType(val title: String) {
        Album("アルバム"),
        Design("デザイン"),
        Salon("サロン"),
        Article("記事"),
        Other("")
    }

    /**
     * Appends the path given to show() to ServerUrl.getUrl(); lazy so it is read only after
     * arguments have been set.
     */
    private val shareUrl: String by lazy { ServerUrl.getUrl() + safeArguments.getString(EXTRA_URL, "") }
    /**
     * A missing or unknown type becomes Other, which turns Instagram sharing into a no-op and
     * drops the type prefix from the salon message.
     */
    private val type: ContentsType by lazy { (safeArguments.getSerializable(EXTRA_TYPE) as? ContentsType) ?: ContentsType.Other }

    /**
     * Its wrapped value must match type: a photo record for Design, an album record for Album, a
     * SalonItemForInstagram for Salon.
     */
    var contentsTraceable: AnyTraceable? = null
    /**
     * Renamed on the JVM so it does not clash with the property's generated setter of the same
     * signature.
     */
    @JvmName("assignContentsTraceable")
    fun setContentsTraceable(value: AnyTraceable?) { contentsTraceable = value }
    var progressDelegate: NBInProgressDelegate? = null
    @JvmName("assignProgressDelegate")
    fun setProgressDelegate(value: NBInProgressDelegate?) { progressDelegate = value }

    override fun generateViewBinding(inflater: LayoutInflater): DialogShareBinding = DialogShareBinding.inflate(inflater, null, false)

    companion object {
        private const val EXTRA_TYPE = "contents_type"
        private const val EXTRA_URL = "share_url"

        // Arguments are packed into a Bundle, so only url and type travel with the fragment, while
        // the two fields above must be set on the returned instance.
        @JvmStatic
        fun show(url: String, type: ContentsType, parent: DialogParent) = ShareDialog().also {
            it.arguments = Bundle().apply {
                putString(EXTRA_URL, url)
                putSerializable(EXTRA_TYPE, type)
            }
            NBDialog.show(it, parent)
        }
    }

    /**
     * Returns silently, without showing loading, unless content, activity and a HomeChildFragment
     * are all present, even though only Salon uses the fragment.
     */
    private fun shareInstagram(isStory: Boolean) {
        val traceable = this.contentsTraceable ?: return
        val activity = activity ?: return
        // Uses the first child fragment of the activity's current home fragment; any other
        // fragment type stops the share.
        val fragment = (activity as? HomeActivity)?.currentHomeFragment?.childFragmentManager?.fragments?.firstOrNull() as? HomeChildFragment<*, *>
            ?: return
        // finish() hides the loading shown just below, pairing each showLoading with one
        // hideLoading.
        val callback = object : ResultCallback<Uri>(this) {
            override fun finish() {
                progressDelegate?.hideLoading()
            }
        }
        progressDelegate?.showLoading()

        when (type) {
            // Shares the first image at size _960 through get_q85_Url; an empty images list makes
            // first() throw.
            ContentsType.Design -> InstagramShareModel.instance().shareFromDesignDetail(traceable.getAny<ServicesPhotosRecordPhotoRecord>().images.first().get_q85_Url(NBImage.Size._960), isStory, activity, callback)
            ContentsType.Album -> InstagramShareModel.instance().shareFromDesignAlbum(traceable.getAny<ServicesPhotosAlbumRecordPhotoAlbumRecord>(), isStory, activity, callback)
            ContentsType.Salon -> InstagramShareModel.instance().shareFromSalon(traceable.getAny<SalonItemForInstagram>(), isStory, fragment, callback)
            else -> {
                // Other has no Instagram path, so the loading shown above is hidden at once.
                progressDelegate?.hideLoading()
                return
            }
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.btnOther.setOnClickListener {
            // Sends the full URL followed by a fixed hashtag line.
            requireActivity().shareForText("$shareUrl\n#Pelvofen #ネイルブック")
        }
        binding.btnInstagram.setOnClickListener {
            shareInstagram(false)
        }
        binding.btnInstagramStory.setOnClickListener {
            shareInstagram(true)
        }
        binding.btnSalon.setOnClickListener {
            // Non-members are sent to login and this dialog stays open.
            if (!prefs.userIsMember) {
                AppUtils.requestLogin(this)
                return@setOnClickListener
            }

            // This dialog is dismissed first, and the picker is attached to the activity's
            // manager, so the picker does not depend on this fragment.
            dismiss()
            val salonDialog = ShareToSalonDialog()
            // The picker's activity is cast to HomeActivity; the talk screen is posted first, then
            // the TalkFragment is pushed 500 ms later.
            salonDialog.onSelectedSalon = { talk ->
                val an = salonDialog.requireActivity() as HomeActivity
                salonDialog.dismiss()
                HomeActivity.postScheme(an, "/account/talk/")
                an.postDelay(500) {
                    an.currentHomeFragment.replaceFragment(
                        TalkFragment::class.java,
                        TalkFragment.arguments(
                            talk.id,
                            shareMessage = (if (type != ContentsType.Other) {
                                type.title + "を"
                            } else {
                                ""
                            }) + "共有します。\n" + shareUrl
                        )
                    )
                }
            }
            salonDialog.show(requireActivity().supportFragmentManager, null)
        }
        binding.viewParent.setOnClickListener { dismiss() }
        // Loading the Instagram icon also checks that the app is installed; if it is missing, the
        // exception is logged and both Instagram buttons and their labels are hidden.
        try {
            requireActivity().packageManager.getApplicationIcon("com.instagram.android").also {
                binding.iconInstagramStory.setImageDrawable(it)
                binding.iconInstagram.setImageDrawable(it)
            }
        }
        catch (ex: PackageManager.NameNotFoundException) {
            CrashlyticsLogger.exception(ex)
            binding.btnInstagramStory.gone()
            binding.txtInstagramStory.gone()
            binding.btnInstagram.gone()
            binding.txtInstagram.gone()
        }
    }
}
