/*
 * Row that shows an NBSalon's basic details. When bookmarking is enabled and the record carries a
 * full salon model, it also shows a bookmark button and count. It is built from an already
 * inflated binding, and a tap opens the salon's detail fragment.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonHolderBinding

/* ************************************************************
 *
 * class SalonBasicHolder
 *   サロンの基本情報（名前・画像・予約枠・駅・ブックマーク）
 *
 */
class SalonBasicHolder(binding: RowSalonHolderBinding, private val bookmarkEnabled: Boolean = true)
  : NBHolder<NBSalon, RowSalonHolderBinding, HomeChildFragment<*, *>>(binding) {

  init {
    register(binding.imgReservation) { model -> view.update(model.booking) }
    register(binding.txtName) { model -> view.text = model.name }
    register(binding.txtHeadline) { model ->
      // A headline of only line breaks is hidden.
      val headline = model.headline.replace("\n", "")
      view.text = headline
      setVisible(headline.isNotEmpty())
    }
    // Shows the budget's range text, or a dash when no budget is set.
    register(binding.txtPrice) { model -> view.text = model.budget?.rangeText ?: "-" }
    register(binding.txtBooking) { model -> view.update(model.booking) }
    register(binding.txtStation) { model -> view.update(model) }
    register(binding.imgSalonIcon) { model ->
      // A square one third of the window width in portrait and of the height otherwise.
      val size = ((if (windowIsVertical) windowWidth else windowHeight).toFloat() / 3).toInt()
      view.layoutParams.width = size
      view.layoutParams.height = size
      // The image URL is requested at that same computed width.
      view.set(model.image, size, this@SalonBasicHolder) { it.get_q85_Url(width = size) }
    }

    // Bookmarking needs the full Salon model; records without it show no bookmark views.
    register(binding.bgBookmark) { model -> setVisible(bookmarkEnabled && model.salon != null) }
    // countBinder and buttonBinder are kept so SalonBookmarkCallback can update both after a
    // toggle.
    val countBinder = register(binding.txtBookmarkCount) { model ->
      setVisible(bookmarkEnabled && model.salon != null)
      view.text = ViewUtil.formatSI(model.salon?.bookmarkCount ?: 0)
    }
    val buttonBinder = register(binding.btnBookmark) { model ->
      setVisible(bookmarkEnabled && model.salon != null)
      model.salon?.let { view.update(it) }
    }
    register(binding.layoutBookmark) { model ->
      val salon = model.salon
      setVisible(bookmarkEnabled && salon != null)
      // Without a salon, the layout is hidden and no listener is attached.
      salon ?: return@register
      view.setOnClickListener {
        // A tap anywhere on the layout toggles through the button binder's view, so the whole
        // bookmark area works as the button.
        buttonBinder.view.toggle(
          salon, parent.homeActivity, parentHeartbeat = this@SalonBasicHolder,
          callback = SalonBookmarkCallback(this@SalonBasicHolder, buttonBinder, model, countBinder)
        )
      }
    }
  }

  override fun onHolderClick(model: NBSalon) {
    // Each salon's detail screen gets its own tag.
    parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.id), "${SalonFragment::class.java.simpleName}.${model.id}")
  }
}
