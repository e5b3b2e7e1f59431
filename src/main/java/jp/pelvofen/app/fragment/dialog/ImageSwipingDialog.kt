/*
 * Shows a full-screen dialog that pages through the images of a serialized ImageSwiping model and
 * can save the image currently shown. show() packs the model and start position into the
 * arguments, and the lazy fields read them back. onAfterCreateView builds an ImageSwipingHolder
 * whose adapter is an InfiniteRecyclerAdapter of ImageSwipingZoomHolder pages. Each page gets a
 * single-tap callback that flips uiHideFlag and recomputes header, footer and indicator visibility
 * from it. The download button and the pages' long-press confirmation both call download(), which
 * wraps the save in showLoading/hideLoading.
 */
package jp.pelvofen.app.fragment.dialog

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.ImageSwiping
import jp.pelvofen.app.model.common.BitmapWritableResultCallback
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.ViewUtil.getVisible
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.ImageSwipingHolder
import jp.pelvofen.app.view.common.InfiniteRecyclerAdapter
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogImageSwipingBinding

/**
 * 左右スワイプで画像を切り替え可能。ピンチイン・ピンチアウトで拡大・縮小。
 */
class ImageSwipingDialog : NBDialog<DialogImageSwipingBinding>() {

    /**
     * Read lazily on first use, so it needs arguments holding EXTRA_MODEL, which show() always
     * puts; a different type under that key fails the cast.
     */
    private val model by lazy { safeArguments.getSerializable(EXTRA_MODEL) as ImageSwiping }
    /**
     * Falls back to 0 when show() left the position out, which it does for 0 and for negative
     * positions.
     */
    private val firstPosition by lazy { safeArguments.getInt(EXTRA_POSITION, 0) }

    override val widthRate = 1.0f
    override val heightRate = 1.0f
    override val fullScreenEnabled = true
    /**
     * Starts true, and its current value is what getVisible receives for the header, footer and
     * indicator; each single tap flips it.
     */
    private var uiHideFlag = true
    /**
     * True only if every item allows download; an empty model gives true, because all() on no
     * elements is true.
     */
    val downloadEnabled get() = model.all { it.downloadEnabled }
    /**
     * Assigned in onAfterCreateView, so calling download() before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageSwipingHolder: ImageSwipingHolder

    override fun generateViewBinding(inflater: LayoutInflater): DialogImageSwipingBinding {
        val binding = DialogImageSwipingBinding.inflate(inflater, null, false)
        // Ties the loading overlay to the inflated layout so that showLoading and hideLoading in
        // download() have a view to drive.
        loadingHolder = NBLoadingHolder(binding.includeLayoutLoading)
        return binding
    }

    fun download() {
        showLoading()
        val imageSwiping = imageSwipingHolder.imageSwiping
        // Saves the item at the holder's current index, the page on screen, not a fixed position.
        imageSwiping[imageSwiping.index].download(
                object : BitmapWritableResultCallback(handlerToAudible) {
                    override fun permissionDenied() {
                        AppToast.instance().error(
                                "ストレージにアクセスする権限がありません\n" +
                                        "端末の設定画面からサンプルアプリへのストレージアクセス権限を付与してください"
                        )
                        // Asks for write-storage permission after the toast; a dialog detached
                        // from its activity throws instead of failing silently.
                        activity?.run {
                            ActivityCompat.requestPermissions(
                                    this,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    1
                            )
                        } ?: throw AssertionError("activity is null.")
                    }

                    override fun success() {
                        AppToast.instance().show("画像を保存しました")
                    }

                    override fun failure() {
                        AppToast.instance().error("画像の保存に失敗しました")
                    }

                    // Hides the loading view started at the top of download(), whatever the
                    // outcome.
                    override fun finish() {
                        hideLoading()
                    }
                }
        )
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnDownload.setOnClickListener { download() }
        // Hides the footer, with its download button, unless every item allows download.
        binding.viewFooter.visibility = getVisible(downloadEnabled)
        imageSwipingHolder =
                object : ImageSwipingHolder(
                        binding.includeLayoutImageSwiping,
                        parentFragment as NBFragment<*>
                ) {
                    init {
                        indexDisplayEnabled = false
                    }
                    override fun getAdapter(listModel: ImageSwiping): RecyclerView.Adapter<*> {
                        val generator = RecyclerItemHolderGenerator(
                                parent.layoutInflater,
                                { this@ImageSwipingDialog }
                        ).apply {
                            register(ImageSwipeItem::class.java, ImageSwipingZoomHolder)
                        }
                        return object : InfiniteRecyclerAdapter(generator, listModel) {
                            /**
                             * Makes the pager open on the position passed to show().
                             */
                            override val firstPosition: Int get() {
                                return this@ImageSwipingDialog.firstPosition
                            }

                            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                                (holder.holder as? ImageSwipingZoomHolder)
                                        ?.onSingleTapUpCallback = {
                                    uiHideFlag = !uiHideFlag
                                    this@ImageSwipingDialog.binding.viewHeader.visibility = getVisible(uiHideFlag)
                                    this@ImageSwipingDialog.binding.viewFooter.visibility =
                                            getVisible(
                                                    conditions = *booleanArrayOf(
                                                            uiHideFlag,
                                                            downloadEnabled
                                                    )
                                            )
                                    imageSwipingHolder.binding.indicator.visibility =
                                            getVisible(uiHideFlag)
                                }
                            }
                        }
                    }
                }

        // Passes the model through unchanged as the list to page over.
        imageSwipingHolder.reload(model) { it }
    }

    companion object {

        private const val EXTRA_MODEL = "model"
        private const val EXTRA_POSITION = "current_position"

        @JvmStatic
        fun show(
                currentPosition: Int,
                model: ImageSwiping,
                parent: DialogParent
        ) {
            ImageSwipingDialog().apply {
                arguments = Bundle().apply {
                    // A currentPosition of -3 is not stored, so firstPosition reads the default 0.
                    if (currentPosition > 0) {
                        putInt(EXTRA_POSITION, currentPosition)
                    }
                    putSerializable(EXTRA_MODEL, model)
                }
            }.let { show(it, parent) }
        }
    }
}
