/*
 * Binds a comment row written by another user: the user's icon, the comment text and the display
 * name, each set through a register block fed the bound OtherComment. The companion factory lets a
 * list create these holders.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowOtherCommentBinding

// コメント（他）
class OtherCommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<OtherComment, RowOtherCommentBinding, DesignDetailFragment<*>>(RowOtherCommentBinding.inflate(inflater, viewGroup, false)) {

  init {
    // The icon is requested at the 480 size's width, using that size's q85 URL.
    register(binding.imgUser) {
      model ->
      view.set(
          model.value.user.icon,
          NBImage.Size._480.width,
          this@OtherCommentHolder
      ) { path -> path.get_q85_Url(NBImage.Size._480) }
    }
    register(binding.txtComment) {
      model -> view.text = model.value.text
    }
    register(binding.txtUserName) {
      model -> view.text = model.value.user.displayName
    }
  }

  companion object : HolderFactory<OtherCommentHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): OtherCommentHolder {
      return OtherCommentHolder(viewGroup, inflater)
    }
  }

}
