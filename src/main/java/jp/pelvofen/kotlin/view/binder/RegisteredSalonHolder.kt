/*
 * Binds one editable row of a NailnoteForm that shows the chosen salon and practitioner, with
 * buttons to pick or clear the salon and a chooser for the practitioner. Each view is registered
 * in init through put, and each binder reads salonId or practitionerId from the bound item.
 * Choices from the dialogs go to parent.originModel rather than into the item. Salon details are
 * fetched asynchronously from SalonCache through get, so salon-dependent views keep their default
 * content until that callback delivers a non-null salon.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.EditNailnoteFragment
import jp.pelvofen.kotlin.api.nailnote.NailnoteForm
import jp.pelvofen.kotlin.fragment.dialog.ChooseActionDialog
import jp.pelvofen.kotlin.fragment.dialog.ChooseSalonDialog
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.talk.TalkListModel
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.util.cache.SalonTalkCache
import jp.pelvofen.kotlin.util.setSafeForeground
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.salon.SmallSalon
import jp.pelvofen.kotlin.view.binder.salon.SmallSalonHolder

class RegisteredSalonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<NailnoteForm, EditNailnoteFragment>(inflater.inflate(R.layout.row_edit_nailnote_registered_salon, viewGroup, false)) {
    init {
        // The label depends only on whether salonId is set; the click opens a salon chooser that
        // pages through the cached talk list.
        put(R.id.btn_register) { binder: ViewBinder<TextView, NailnoteForm>, item ->
            binder.view.text = if (item.salonId != null) {
                "サロンを変更する"
            } else {
                "サロンを登録する"
            }
            binder.view.setOnClickListener {
                // The model is read from the cache at click time, so the dialog pages whatever
                // model the cache holds then.
                val model = SalonTalkCache.instance().get()
                ChooseSalonDialog.show(parent.childFragmentManager).apply {
                    // Passed as a lambda, so the dialog re-reads pagingEnabled each time it asks.
                    setPagingEnabled { model.pagingEnabled }
                    setOnPagingCallback { callback ->
                        model.paging(object : ResultCallback<TalkListModel>(this@RegisteredSalonHolder) {
                            override fun success(response: TalkListModel) {
                                // Each talk in the page is mapped to its salon, so the dialog
                                // receives salons rather than talks.
                                callback.notifySuccess(response.map { it.salon })
                            }

                            override fun failure() {
                                callback.notifyFailure()
                            }
                        })
                    }
                    setOnSelectedCallback { choice ->
                        parent.originModel.set(choice)
                    }
                }
            }
        }
        // Hidden at creation and shown only when no salon is set, the opposite of the remove
        // button below.
        put(R.id.txt_empty)
            .initializer { binder -> binder.setState(BinderState.Gone) }
            .update { binder, item ->
                binder.setVisible(item.salonId == null)
            }
        put(R.id.btn_remove_salon)
            .initializer { binder -> binder.setState(BinderState.Gone) }
            .update { binder, item ->
                binder.setVisible(item.salonId != null)
                binder.view.setOnClickListener {
                    parent.originModel.set(null)
                }
            }
        put(R.id.layout_salon) { binder: ViewBinder<RelativeLayout, NailnoteForm>, item ->
            binder.view.removeAllViews()
            val salonId = item.salonId ?: return@put
            get(salonId) { salon ->
                SmallSalonHolder(null, inflater).apply {
                    disableClick()
                    itemView.setSafeForeground(null)
                    binder.view.addView(itemView)
                    notifyItemChanged(SmallSalon(salon))
                }
            }
        }
        put(R.id.layout_practitioner)
            .initializer { binder -> binder.setState(BinderState.Gone) }
            .update { binder, item ->
                binder.setVisible(item.salonId != null)
                // Visibility is set before this early return, so the row is hidden and gets no
                // listener when there is no salon.
                val salonId = item.salonId ?: return@update
                binder.view.setOnClickListener {
                    get(salonId) { salon ->
                        val practitioners = salon.practitioners
                        val items = practitioners.map { it.name }.toMutableList().apply {
                            add(0, "指定なし")
                        }
                        ChooseActionDialog.show(items, parent = parent).apply {
                            // The list is shifted by the prepended entry: tapping index 2 selects
                            // practitioners[1].
                            setOnSelectedListener { index, _ ->
                                // Index 0 is the "no practitioner" entry
                                parent.originModel.set(if (index == 0) null else practitioners[index - 1])
                                dismiss()
                            }
                        }
                    }
                }
            }
        put(R.id.txt_practitioner) { binder: ViewBinder<TextView, NailnoteForm>, item ->
            binder.view.text = "指定なし"
            val salonId = item.salonId ?: return@put
            get(salonId) { salon ->
                val practitioner = salon.practitioners.firstOrNull {
                    it.id == item.practitionerId
                } ?: return@get
                binder.view.text = practitioner.name
            }
        }
    }

    /**
     * Only a non-null salon reaches the callback; failure is not overridden here.
     */
    private fun get(salonId: Int, callback: (Salon) -> Unit) {
        SalonCache.instance().get(salonId = salonId, callback = object : ResultCallback<Salon>(this@RegisteredSalonHolder) {
            override fun success(salon: Salon?) {
                salon?.let {
                    callback.invoke(salon)
                }
            }
        })
    }

    /**
     * Lets the adapter create this holder through the class's companion as a HolderFactory.
     */
    companion object : HolderFactory<RegisteredSalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RegisteredSalonHolder {
            return RegisteredSalonHolder(viewGroup, inflater)
        }
    }
}
