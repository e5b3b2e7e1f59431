/*
 * Lets the user decide how many points to spend on a salon reservation: none, a typed amount, or
 * every point they hold. On view creation it needs a SalonReservationActivity host and a logged-in
 * user, and otherwise closes itself. It builds a PointAmountToConsumeModel from the activity's
 * booking data and binds it to the inner ViewHolder, which re-renders whenever model.pointsToUse
 * notifies its observer. On confirm, the checked radio button picks the amount handed to
 * onEditCallback, and then the dialog is dismissed.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.NBDialog
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.DialogPointAmountToConsumeEditBinding

/**
 * ポイント使用量を編集するダイアログ
 * radioButtonの選択肢は以下の3つ
 * - 使用しない(0)
 * - 任意のポイントを使用する(入力値)
 * - 手持ちの全ポイントを消費する
 */
class PointAmountToConsumeEditDialog : NBDialog<DialogPointAmountToConsumeEditBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater) = DialogPointAmountToConsumeEditBinding.inflate(
        inflater,
        null,
        false
    )

    /**
     * The default does nothing, so the chosen amount is dropped unless the caller assigns a
     * callback on the instance returned by show before the user confirms.
     */
    var onEditCallback: (Int) -> Unit = {}

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // With any other host there is no booking data to edit, so the dialog closes and setup
        // stops here.
        val activity = (activity as? SalonReservationActivity) ?: run {
            post { dismiss() }
            return
        }
        // - 関連するviewをGONEにする
        binding.layoutAllPoint.gone()
        binding.layoutInputPoint.gone()

        launch(
            { PelvofenSession.getLoginUser(true) },
        ) { loginUser ->

            // -- 関連viewをsetupするなど
            // loginUserが取得出来なければ閉じる
            if (loginUser != null) {
                // Everything below runs only once the activity hands over the booking model and
                // its data, so the holder is built only after the login user has been resolved.
                activity.get { bookingModel, data ->
                    val model = PointAmountToConsumeModel(
                        data,
                        bookingModel,
                        loginUser,
                    )

                    val holder = ViewHolder(binding)
                    // The holder's parent is this dialog, which its click handlers use to reach
                    // onEditCallback and dismiss.
                    holder.setParentTraceable { this }
                    holder.binding.btnEdit.apply(false)
                    // The observer is registered before the first render, so any later change to
                    // pointsToUse re-renders every registered view.
                    model.pointsToUse.registerObserver(AbstractObserver { holder.notifyItemChanged(model) })
                    holder.notifyItemChanged(model)

                    // radioの初期値設定
                    val amountPaidByPoints = bookingModel.form.pointAmountToConsume.value
                    // The initial option comes from the booking form. For example, 500 checks
                    // btnRadio2 and 0 checks btnRadio1. A stored amount equal to all held points
                    // still opens as a typed amount, never as btnRadio3.
                    binding.viewRadio.check(if (amountPaidByPoints > 0) binding.btnRadio2.id else binding.btnRadio1.id)

                    // 初期値をmodelのformの方から引っ張ってきて入力する
                    model.pointsToUse.enter(amountPaidByPoints.takeIf { it > 0 }?.toString() ?: "0")
                }
            } else {
                post { dismiss() }
            }
        }
    }

    private inner class ViewHolder(binding: DialogPointAmountToConsumeEditBinding)
        : NBHolder<PointAmountToConsumeModel, DialogPointAmountToConsumeEditBinding, PointAmountToConsumeEditDialog>(binding),
        ThrowVerificationResult.Receivable {

        init {
            // viewのsetup
            val themeColor = R.color.surface_white
            // Passed with the white surface color to editCorner when the container's appearance is
            // set up.
            val composition = 16
            binding.layoutContainer.editAppearance {
                editCorner(composition, themeColor)
            }

            // - 画面遷移直後は非表示にしておくviewの指定
            binding.layoutInputPoint.gone()
            binding.layoutAllPoint.gone()
            // The confirm button starts disabled, and the first render then sets it from the
            // validation result of pointsToUse.
            binding.btnEdit.apply(false)

            // - 利用可能ポイント設定
            register(binding.txtAvailablePoint) { model ->
                // 利用可能ポイントはユーザーの利用可能ポイントが表示される
                view.setText("${model.user.availableNbPoint}pt")
            }

            // - ラジオボタンの設定
            register(binding.viewRadio) { model ->
                view.setOnCheckedChangeListener { _, checkedId ->
                    model.currentRadioId = checkedId

                    // Checking a radio also records it in model.currentRadioId. Only btnRadio2
                    // shows the input field and keyboard, and only btnRadio3 shows the all-points
                    // panel.
                    when (checkedId) {
                        binding.btnRadio1.id -> {// 使用しない
                            // - フォームは非表示にする
                            binding.layoutInputPoint.gone()
                            binding.layoutAllPoint.gone()
                            ViewUtil.hideKeybord(binding.input)
                        }
                        binding.btnRadio2.id -> {// 任意ポイントを使用する
                            // - フォームは表示する
                            binding.layoutInputPoint.visible()
                            binding.layoutAllPoint.gone()
                            ViewUtil.showKeybord(binding.input)
                        }
                        binding.btnRadio3.id -> {// 所持ポイントを全て使用する
                            // - 入力フォームは非表示にし、全ポイント欄を表示する
                            binding.layoutInputPoint.gone()
                            binding.layoutAllPoint.visible()
                            ViewUtil.hideKeybord(binding.input)
                        }
                    }

                    // 現在の入力値を再度enterして状態を更新する
                    val orNull = model.pointsToUse.input
                    // Re-entering the unchanged input makes pointsToUse refresh its state from the
                    // same text after the option changes.
                    model.pointsToUse.enter(orNull)
                }
            }

            // - 入力欄設定
            register(binding.input) { model ->
                // - 入力欄uiへのレンダリング
                // setTextで再度入力が反映されないようにlistenerを一旦外す
                view.removeTextChangedListener(model.pointsToUse)
                // Zero, negative or non-numeric input renders as an empty field, so "0" shows ""
                // and "300" shows "300". The watcher is detached around this call so that setText
                // does not feed pointsToUse again.
                view.setText(model.pointsToUse.input?.toIntOrNull()?.takeIf { it > 0 }?.toString() ?: "", TextView.BufferType.NORMAL)
                view.addTextChangedListener(model.pointsToUse)
                view.requestFocus()
                // Keeps the cursor after the last digit, for example position 3 for "300".
                view.setSelection(view.text.toString().length)
            }

            // Shows the model's total available points, which is also the amount confirmed when
            // btnRadio3 is checked.
            register(binding.txtUsagePoint) { model ->
                view.setText("${model.allAvailablePoints}pt")
            }

            register(binding.txtFinalPaymentAmount) { model ->
                // 全ポイントを消費した場合の支払い金額
                view.setText("${model.amountPaidIfAllPointsAreConsumed}円")
            }

            // - 予約確定ボタンのapply設定
            register(binding.btnEdit) { model ->
                view.apply(model.pointsToUse.model.isSuccessful)
                view.setOnClickListener {
                    // 選択された項目に応じて確定する値を決める
                    val callback = parent.onEditCallback
                    val checkedRadioButtonId = binding.viewRadio.checkedRadioButtonId
                    // For example, btnRadio2 with the input "abc" yields 0, while btnRadio3
                    // ignores the input and takes allAvailablePoints. With no button checked, the
                    // else branch throws.
                    val fixed = when (checkedRadioButtonId) {
                        binding.btnRadio1.id -> {// 使用しない
                            0
                        }
                        binding.btnRadio2.id -> {// 任意ポイントを使用する
                            model.pointsToUse.input?.toIntOrNull() ?: 0
                        }
                        binding.btnRadio3.id -> {// 所持ポイントを全て使用する
                            model.allAvailablePoints
                        }
                        else -> {
                            throw AssertionError("illegal operation.")
                        }
                    }
                    // The callback receives the amount before the keyboard is hidden and the
                    // dialog is dismissed.
                    callback.invoke(fixed)
                    ViewUtil.hideKeybord(binding.input)
                    parent.dismiss()
                }
            }

            // - 対象の料金の設定
            register(binding.txtAmountOfPayment) { model ->
                val pointsToConsume = model.pointsToUse.input?.toIntOrNull() ?: 0
                // The amount is the price minus the typed input, whichever option is checked. For
                // example, a price of 5000 with "1200" gives "3800円", and non-numeric input leaves
                // the full price.
                view.setText("${model.price - pointsToConsume}円")
            }

            // - タップイベント設定
            binding.btnCancel.setOnClickListener { parent.dismiss() }

            // - 注釈情報設定-
            val minimumPaymentPrice = prefs.onlinePaymentMinimum
            // The minimum comes from prefs.onlinePaymentMinimum and is shown as a note only.
            // Nothing in this dialog checks the amount against it.
            binding.txtMessage.text = "※最低${minimumPaymentPrice}円は、ポイント以外での決済が必要です。(全額をポイントで支払う事はできません)"
        }

        /**
         * notifyItemChanged runs on every model change, so unregistering first leaves this holder
         * registered only once for verification results.
         */
        override fun notifyItemChanged(model: PointAmountToConsumeModel) {
            // 既に登録されている場合、予めremoveが必要
            model.pointsToUse.throwVerificationResult.unregister(this)
            model.pointsToUse.throwVerificationResult.register(this)
            super.notifyItemChanged(model)
        }

        override fun receive(error: ResponseError?) {
            // A null error passes null to the layout's error property, and any message is shown
            // under the input field.
            binding.layoutInput.error = error?.message
        }
    }

    companion object {
        /**
         * Returns the shown dialog so the caller can set onEditCallback on it.
         */
        fun show(parent: DialogParent): PointAmountToConsumeEditDialog {
            val dialog = PointAmountToConsumeEditDialog()
            NBDialog.show(dialog, parent)
            return dialog
        }
    }

    override val widthRate: Float = 0.9f

}
