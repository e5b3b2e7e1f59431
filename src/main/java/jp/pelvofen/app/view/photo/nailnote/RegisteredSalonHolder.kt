/*
 * Shows the salon, and the practitioner at that salon, chosen in a nail note form, and lets the
 * user register, change or remove them. Each init block registers a binder on one view: the bind
 * lambda reads the NailnoteForm model, and an optional initializer sets the view's starting state.
 * Dialog choices are never written to the views directly; they go to parent.originModel.set, and
 * the views show them only when the binders run again with the changed model. Salon details arrive
 * asynchronously through the private get helper, which looks them up in SalonDictionary.
 */
package jp.pelvofen.app.view.photo.nailnote

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.activity.EditNailnoteFragment
import jp.pelvofen.app.fragment.dialog.ChooseActionDialog
import jp.pelvofen.app.fragment.dialog.ChooseSalonDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.nailnote.NailnoteForm
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.talk.TalkListModel
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.cache.SalonTalkCache
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.salon.SimpleSalonHolder
import jp.pelvofen.app.view.salon.SimpleSalonHolderItem
import jp.pelvofen.databinding.RowEditNailnoteRegisteredSalonBinding

class RegisteredSalonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<NailnoteForm, RowEditNailnoteRegisteredSalonBinding, EditNailnoteFragment>(RowEditNailnoteRegisteredSalonBinding.inflate(inflater, viewGroup, false)) {

    /**
     * Factory used to build this row; each call inflates a new binding that is not attached to the
     * parent.
     */
    companion object : HolderFactory<RegisteredSalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RegisteredSalonHolder {
            return RegisteredSalonHolder(viewGroup, inflater)
        }
    }

    //region REGISTER
    init {
        register(binding.btnRegister) { b, model ->
            b.view!!.text = if (model.salonId != null) "サロンを変更する" else "サロンを登録する"
            b.view!!.setOnClickListener {
                // The salon list comes from the shared talk cache of kind All. Each page is mapped
                // to NBSalon wrappers, and a failed page is passed on to the dialog's callback.
                val cache = SalonTalkCache.instance().getInstance(TalkListModel.Kind.All)
                ChooseSalonDialog.show(parent.childFragmentManager).apply {
                    pagingEnabled = { cache.pagingEnabled }
                    setOnPagingCallback { callback ->
                        cache.paging(object : ResultCallback<TalkListModel>(this@RegisteredSalonHolder) {
                            override fun success(response: TalkListModel) {
                                callback.notifySuccess(response.map { NBSalon(it.value.salon) })
                            }
                            override fun failure() {
                                callback.notifyFailure()
                            }
                        })
                    }
                    // Only the chosen salon id is stored, through the originModel overload that
                    // takes it.
                    setOnSelectedCallback { salonId ->
                        this@RegisteredSalonHolder.parent.originModel.set(salonId)
                    }
                }
            }
        }
    }
    //endregion

    //region EMPTY
    init {
        register(binding.txtEmpty) { b, model ->
            b.setVisible(model.salonId == null)
        }.initializer { b ->
            b.view.gone()
        }
    }
    //endregion

    //region REMOVE SALON
    init {
        register(binding.btnRemoveSalon) { b, model ->
            b.setVisible(model.salonId != null)
            b.view!!.setOnClickListener {
                // The cast makes the null go to the salon-id overload of set, which clears the
                // salon.
                parent.originModel.set(null as Int?)
            }
        }.initializer { b ->
            b.view.gone()
        }
    }
    //endregion

    //region SALON
    init {
        register(binding.layoutSalon) { b, model ->
            b.view!!.removeAllViews()
            if (model.salonId != null) {
                get(model.salonId!!) { salon ->
                    SimpleSalonHolder(null, inflater).apply {
                        doNotManageClickEvent()
                        b.view!!.addView(itemView)
                        notifyItemChanged(SimpleSalonHolderItem(salon))
                    }
                }
            }
        }
    }
    //endregion

    //region PRACTITIONER
    init {
        register(binding.layoutPractitioner) { b, model ->
            b.setVisible(model.salonId != null)
            val salonId = model.salonId
            if (salonId != null) {
                b.view!!.setOnClickListener {
                    get(salonId) { salon ->
                        val practitioners = salon.value.practitioners
                        // Position 0 is "no preference", so position p maps to practitioners[p -
                        // 1]. For example, p = 2 picks the second practitioner, and p = 0 stores
                        // null.
                        ChooseActionDialog.show(ArrayList<String>().apply {
                            add(0, "指定なし")
                            addAll(practitioners.map { it.name })
                        }, parent = parent).apply {
                            setOnSelectedListener { p, _ ->
                                this@RegisteredSalonHolder.parent.originModel.set(if (p == 0) null else practitioners[p - 1])
                                dismiss()
                            }
                        }
                    }
                }
            }
        }.initializer { b ->
            b.state = BinderState.Gone
            b.view.editAppearance {
                editCorner(4, R.color.light)
                editStroke(R.color.secondary_300)
            }
        }

        register(binding.txtPractitioner) { b, model ->
            b.view!!.text = "指定なし"
            if (model.salonId != null) {
                get(model.salonId!!) { salon ->
                    salon.value.practitioners.find { practitioner ->
                        model.practitionerId != null && practitioner.id == model.practitionerId
                    }?.let { practitioner ->
                        b.view!!.text = practitioner.name
                    }
                }
            }
        }
    }
    //endregion

    //region Functions
    private fun get(salonId: Int, callback: (salon: Salon) -> Unit) {
        // A null result is dropped, so the callback never runs and the affected view keeps
        // whatever it already showed.
        SalonDictionary.instance().get(salonId = salonId, callback = object : ResultCallback<Salon?>(this) {
            override fun success(response: Salon?) {
                if (response != null) {
                    callback(response)
                }
            }
        })
    }
    //endregion
}
