/*
 * Provides protected extension helpers on ViewBinder that a concrete menu row holder calls to fill
 * its views from a MenuItem, reading the entry through model.value and the tax rules through
 * model.tax. The price helpers depend on each other: updatePrice and updatePriceArrows show
 * something only when Intermediary.ForSalon.hasDiscountedPrice is true, while updateDiscountPrice
 * and updateTaxExcluded always use the definitive price. updateCaptionLayout shows the container
 * when either updateCaption or updateImage has something to show.
 */
package jp.pelvofen.app.view.salon

import android.graphics.Paint
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.ZoomImageDialog
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.LabelFlexboxView
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.app.view.common.ViewBinder

abstract class AbstractMenuHolder<M: MenuItem, V: ViewBinding, P: NBFragment<*>>(binding: V)
    : NBHolder<M, V, P>(binding) {

    /**
     * アイテムのユーザーに表示するタイトルの更新
     */
    protected fun ViewBinder<AppCompatTextView, M>.updateTitle(model: M) {
        view.text = model.value.title
    }

    /**
     * アイテムの画像の更新
     */
    protected fun ViewBinder<NBImageDraweeView, M>.updateImage(model: M) {
        // The image view is hidden when the item has no image.
        visible = model.value.image != null
        // The lambda's last expression, the 480-size URL, is its result and goes back to view.set.
        // The click listener asks for a URL sized to the window width instead.
        view.set(model.value.image, NBImage.Size._128.width, this@AbstractMenuHolder) { image ->
            view.setOnClickListener {
                // The cast needs the parent to be a DialogParent. Otherwise the click throws
                // ClassCastException.
                ZoomImageDialog.show(image.get_q85_Url(width = windowWidth), parent as DialogParent)
            }
            image.get_q85_Url(size = NBImage.Size._480)
        }
    }

    /**
     * アイテムの補足説明の更新
     */
    protected fun ViewBinder<AppCompatTextView, M>.updateCaption(model: M) {
        view.text = model.value.caption
    }

    /**
     * アイテムの画像や補足説明の入れ物の表示の更新
     */
    protected fun ViewBinder<RelativeLayout, M>.updateCaptionLayout(model: M) {
        // An empty caption and a null image together hide the whole container. Either one alone
        // keeps it visible.
        setVisible(model.value.caption.isNotEmpty() || model.value.image != null)
    }

    /**
     * メニューの見積もり時間の更新
     */
    protected fun ViewBinder<AppCompatTextView, M>.updateDuration(model: M) {
        // A duration of zero or less hides the view and clears its text. For example, 45 becomes
        // "45分".
        visible = model.value.duration > 0
        view.text = if (model.value.duration > 0) "${model.value.duration}分" else ""
        view.setLeftDrawable(R.drawable.icon_time, width = 12, colorRes = R.color.icon_gray)
    }

    /**
     * メニューエントリの価格を更新
     */
    protected fun ViewBinder<AppCompatTextView, M>.updatePrice(model: M) {
        view.paint.apply {
            isAntiAlias = true
            // OR-ing keeps the existing paint flags. The strike-through is added on every bind and
            // is never removed here.
            flags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // The struck-through original price appears only when a discount exists. Otherwise the
        // text is empty.
        view.text = if (Intermediary.ForSalon.hasDiscountedPrice(model.value)) model.tax.displayPrice(model.value.price) else ""
    }

    /**
     * 割引価格を表す矢印を更新
     */
    protected fun ViewBinder<AppCompatImageView, M>.updatePriceArrows(model: M) {
        visible = Intermediary.ForSalon.hasDiscountedPrice(model.value)
    }

    /**
     * 割引価格を更新
     */
    protected fun ViewBinder<AppCompatTextView, M>.updateDiscountPrice(model: M) {
        // This is filled whether or not a discount exists, so it shows the final price in both
        // cases.
        view.text = model.tax.displayPrice(Intermediary.ForSalon.definitivePrice(model.value))
    }

    /**
     * 税額外表記を更新
     */
    protected fun ViewBinder<AppCompatTextView, M>.updateTaxExcluded(model: M) {
        // Two conditions go to setVisible: the tax indication must be EXCLUDING, and the
        // definitive price must be greater than zero.
        setVisible(model.tax.indication == UtilsTaxIndication.EXCLUDING, Intermediary.ForSalon.definitivePrice(model.value) > 0)
        // %,d groups digits by the default locale. For example, 12000 gives "税抜価格:¥12,000".
        view.text = String.format("税抜価格:\u00a5%,d", Intermediary.ForSalon.definitivePrice(model.value))
    }

    /**
     * 当サロンのメニューにおける担当可能な技術者一覧タグを更新
     */
    protected fun ViewBinder<LabelFlexboxView, M>.updateAssignablePractitioners(model: M) {
        // Each practitioner becomes one tag. For example, a practitioner named A becomes "担当：A".
        view.update(model.value.assignablePractitioners.map { "担当：${it.name}" })
    }

    /**
     * 当サロンのメニューにおける訪問可能なパターン一覧タグを更新
     */
    protected fun ViewBinder<LabelFlexboxView, M>.updateVisitableDatetimePatterns(model: M) {
        view.update(model.value.visitableDatetimePatterns.map { it.name })
    }

}
