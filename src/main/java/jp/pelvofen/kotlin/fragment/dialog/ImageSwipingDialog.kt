/*
 * Shows a full-screen dialog that pages through the items of an ImageSwiping model and lets the
 * user save the image on screen. The static show packs the model and start position into the
 * arguments, which the lazy properties read back once. onAfterCreateView builds the holder and its
 * adapter, and the adapter gives each zoom holder a tap callback that flips uiHideFlag and the
 * header, footer and indicator with it. download reads the holder created there, so it can run
 * only after the view exists.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.ImageSwiping
import jp.pelvofen.kotlin.model.common.BitmapWritableResultCallback
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.ImageSwipingHolder
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.InfiniteRecyclerAdapter
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class ImageSwipingDialog : AbstractDialog() {
	
	override val layoutResourceId: Int
		get() = R.layout.dialog_image_swiping

	override val widthRate: Float
		get() = 1.0f

	override val heightRate: Float
		get() = 1.0f

	override val fullScreenEnabled: Boolean
		get() = true

	@ById(R.id.btn_close)
	lateinit var btnClose: View

	@ById(R.id.view_header)
	lateinit var viewHeader: View

	@ById(R.id.view_footer)
	lateinit var viewFooter: View

	/**
	 * True means the header, footer and indicator are visible; each single tap inverts it.
	 */
	internal var uiHideFlag = true

	private val model: ImageSwiping by lazy { safeArguments.getSerializable("model") as ImageSwiping }
	/**
	 * Falls back to 0 when the key is absent, which show relies on by writing the key only for
	 * positions above 0.
	 */
	internal val firstPosition: Int by lazy { safeArguments.getInt("current_position", 0) }

	/**
	 * True only if every item allows download; an empty model also yields true.
	 */
	val downloadEnabled: Boolean
		get() = model.all { it.downloadEnabled }

	@NBClick(R.id.btn_close)
	fun onClickClose(v: View) {
		dismiss()
	}

	lateinit var imageSwipingHolder: ImageSwipingHolder

	@NBClick(R.id.btn_download)
	fun onClickDownload(v: View) {
		download()
	}

	fun download() {
		// The loading shown here is hidden only in the finish override below.
		showLoading()
		val imageSwiping = imageSwipingHolder.imageSwiping
		// Uses the holder's current index, so the image saved is the one on screen after swiping,
		// not the one at firstPosition.
		val item = imageSwiping.get(imageSwiping.index)
		item.download(object : BitmapWritableResultCallback(handlerToAudible) {

			override fun permissionDenied() {
				AppToast.instance().error("ストレージにアクセスする権限がありません\n端末の設定画面からネイルブックへのストレージアクセス権限を付与してください")
				// Throws AssertionError if the dialog is no longer attached to an activity.
				ActivityCompat.requestPermissions(
					activity ?: throw AssertionError("activity is null."),
					arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
					1
				)
			}

			override fun success() {
				AppToast.instance().show("画像を保存しました")
			}

			override fun failure() {
				AppToast.instance().error("画像の保存に失敗しました")
			}

			override fun finish() {
				hideLoading()
			}
		})
	}

	override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
		super.onAfterCreateView(itemView, savedInstanceState)

		// The footer starts visible only when downloadEnabled is true.
		viewFooter.visibility = ViewUtil.getVisible(downloadEnabled)

		// The cast throws unless the parent fragment is an AbstractFragment.
		imageSwipingHolder = object : ImageSwipingHolder(itemView, parentFragment as AbstractFragment) {
			init {
				indexDisplayEnabled = false
			}

			override fun getAdapter(listModel: ImageSwiping): RecyclerView.Adapter<*> {
				val generator = RecyclerItemHolderGenerator<ImageSwipingDialog>(parent.layoutInflater) { this@ImageSwipingDialog }
				generator.register(ImageSwipeItem::class.java, ImageSwipingZoomHolder)
				return object : InfiniteRecyclerAdapter<ImageSwiping, ImageSwipeItem>(generator, listModel) {
					override val firstPosition: Int
						get() = this@ImageSwipingDialog.firstPosition

					override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
						// Only zoom holders get the tap callback; other holders are left as they
						// are.
						val swipingHolder = holder.holder as? ImageSwipingZoomHolder ?: return

						// A single tap toggles the header, footer and indicator
						swipingHolder.setOnSingleTapUpCallback {
							uiHideFlag = !uiHideFlag
							viewHeader.visibility = ViewUtil.getVisible(uiHideFlag)
							// Unlike the header, the footer's visibility also takes
							// downloadEnabled into account.
							viewFooter.visibility = ViewUtil.getVisible(uiHideFlag, downloadEnabled)
							imageSwipingHolder.indicatorBinder.setVisible(uiHideFlag)
						}
					}
				}
			}
		}

		// Passes the model with an identity mapping.
		imageSwipingHolder.reload(model) { it }
	}

	companion object {

		@JvmStatic
		fun show(currentPosition: Int, swiping: ImageSwiping, parent: DialogParent) {
			val dialog = ImageSwipingDialog()
			val bundle = Bundle()
			// For example, 3 is stored, but 0 or a negative value is not, so those open at
			// position 0.
			if (currentPosition > 0) bundle.putInt("current_position", currentPosition)
			bundle.putSerializable("model", swiping)
			dialog.arguments = bundle
			AbstractDialog.show(dialog, parent)
		}
	}
}
