/*
 * Holds the verification fields for one contact request to a salon and is registered as an
 * observer of the kind field. It fills the fields from a personal information record and passes
 * Bundle save and restore on to the verification object.
 */
package jp.pelvofen.app.model.salon.contact

import android.os.Bundle
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.api.generated.ServicesUsersRecordPersonal_infoPersonalInformationRecord
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.Salon

class ContactForm(

    val salonId:Int,
    kind: CoreModelsSalonsBasicSalonContactKind

) :Observable(){
    var salon:Salon? = null
    val verification = ContactVerification(salonId, kind)
    init {
        verification.kind.registerObserver(this)
    }

    /**
     * Email is always set from the record, but name, kana and phone are entered only when their
     * input is null or empty, so text the user already typed survives a refresh.
     */
    fun set(info:ServicesUsersRecordPersonal_infoPersonalInformationRecord){
        synchronized(this@ContactForm){
            verification.email.set(info)
            if (verification.name.input.isNullOrEmpty()) verification.name.enter(
                info.realName
            )
            if (verification.nameKana.input.isNullOrEmpty()) verification.nameKana.enter(
                info.realNameKana
            )
            if (verification.tel.input.isNullOrEmpty()) verification.tel.enter(info.tel)
            notifyUpdate()
        }
    }

    fun restore(savedInstanceState: Bundle?) {
        if (savedInstanceState ==  null) {
            return
        }
        verification.restore(savedInstanceState)
    }

    fun save(args: Bundle) {
        verification.save(args)
    }


}
