/*
 * Binds the header of a salon talk screen from a talk record: salon name, booking, station and
 * mute state, links to the salon page and to reservation, and a spinner that filters the talk by
 * event kind. The spinner picks from orders, keeps the choice in currentOrder and reports only
 * real changes through onSelectedOrder. hasFilterConditions and the drop-down check marks both
 * read currentOrder, so it is the one piece of state the filter UI shares.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.View
import android.view.ViewGroup


import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.CoreModelsSalonsTalkSalonTalkEventKind
import jp.pelvofen.app.api.generated.ServicesTalksFor_userTalkRecordForUser
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.util.ViewUtil.getVisible
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.AbstractKindSpinnerAdapter
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.FragmentTalkBinding
import jp.pelvofen.databinding.RowKindSpinnerDropDownBinding

class HeaderHolder
(
        binding: FragmentTalkBinding
) : NBHolder<ServicesTalksFor_userTalkRecordForUser, FragmentTalkBinding, TalkFragment>(binding) {

    companion object {
        /**
         * Value of the leading orders entry, which stands for no kind filter.
         */
        const val ORDER_ALL = "all"
    }

    // Runs only when the spinner moves to an order whose value differs from currentOrder; the
    // empty default lets the holder work before a listener is set.
    var onSelectedOrder: (Order) -> Unit = {}

    /** 並び順を特定できるリスト */
    val orders = mutableListOf(
            Order(ORDER_ALL, "すべて"),
            Order(CoreModelsSalonsTalkSalonTalkEventKind.IMAGE.label, "画像"),
            Order(CoreModelsSalonsTalkSalonTalkEventKind.RESERVATION.label, "予約"),
            Order(CoreModelsSalonsTalkSalonTalkEventKind.THANKS.label, "お礼")
    )

    // Starts on the ORDER_ALL entry, so a fresh header has no filter.
    private var currentOrder: Order = orders.first()

    init {
        register(binding.layoutSalon, { m ->
            view.setOnClickListener {

                parent.replaceFragment(
                        SalonFragment::class.java,
                        SalonFragment.arguments(m.salon.id)
                )
            }
        })

        register(binding.btnReservation, { m ->
            view.apply(m.salon.booking.available)

            view.setOnClickListener {
                SalonReservationActivity.startActivity(
                        parent.homeActivity,
                        m.salon.id
                )
            }
        })

        register(binding.txtName, { m ->
            view.text = m.salon.name
        })

        register(binding.txtBooking, { m -> view.update(m.salon.booking) })

        register(binding.txtStation, { m -> view.update(m.salon) })

        register(binding.txtOrder, { _ ->

            val o = object : AbstractKindSpinnerAdapter(context, orders.map { it.name }) {
                override fun onItemSelected(position: Int) {
                    val order = orders[position]
                    // Spinner reports a selection when its adapter is set and when setSelection
                    // runs, so without this check rebinding would call onSelectedOrder again.
                    // Example: picking 画像 sets currentOrder to the IMAGE entry and fires once, and
                    // picking 画像 again returns here.
                    if (currentOrder.value == order.value) {
                        return
                    }
                    currentOrder = order
                    onSelectedOrder(currentOrder)

                }

                /** スピナータップ時のアイテムビュー作成：現在のフィルタ条件にマッチする場合チェックマークを出す */
                override fun onCreateDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

                    // Reuses a recycled row by binding it, and inflates a new row only when none
                    // is passed.
                    val binding = when (convertView != null) {
                        true -> RowKindSpinnerDropDownBinding.bind(convertView)
                        else -> RowKindSpinnerDropDownBinding.inflate(
                                inflater,
                                parent,
                                false
                        )
                    }

                    binding.txtKind.text = getItem(position) as String

                    // Only the row whose value equals currentOrder's value gets the check icon;
                    // the other rows get the INVISIBLE state passed to getVisible.
                    binding.iconCheck.visibility = getVisible(android.view.View.INVISIBLE, equalsOrder(orders[position]))
                    return binding.root
                }
            }
            view.run {
                adapter = o
                onItemSelectedListener = o
                dropDownVerticalOffset = px(34)
            }

            // 現在のフィルタ条件を選択状態にする
            val selectedOrder = orders.firstOrNull { equalsOrder(it) }
            // Keeps the spinner on currentOrder when the header is bound again; because
            // onItemSelected ignores an unchanged value, this does not run onSelectedOrder again.
            if (selectedOrder != null) {
                view.setSelection(orders.indexOf(selectedOrder))
            }

        })

        // Both mute views start gone through initializer and are then shown from the record's
        // muted flag.
        register(binding.txtMuted, { m ->
            setVisible(m.muted)
        }).initializer {
            view.gone()
        }

        register(binding.mutedDivider, { m ->
            setVisible(m.muted)
        }).initializer {
            view.gone()
        }

    }

    // True whenever currentOrder is not the first entry, e.g. false for すべて and true for 予約.
    val hasFilterConditions get() = currentOrder.value != orders[0].value

    // チェックマークのマッチングは Order.Value で比較する
    private fun equalsOrder(order: Order) = currentOrder.value == order.value

}
