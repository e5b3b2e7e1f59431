package jp.pelvofen.app.jobs.reserve

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.InputEmailConfirmationCodeDialog
import jp.pelvofen.app.fragment.dialog.SalonContactCompletedDialog
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.model.session.LoginUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 15: contacting a salon. */
class ContactTest : MemberTest() {

  /** Job 15: a member with an unconfirmed e-mail opens /nail-salon/2/contact; an empty message is refused, the mailed code confirms the address, and the message reaches the salon. */
  @Test
  fun memberContactsSalonAfterConfirmingEmail() {
    login(3)
    val home = openHome("/nail-salon/2/contact")
    val form = fragment(home, SalonContactFragment::class.java).requireView()
    row(form, "渋谷ネイル")
    fun content() = rowAfter(form, "お問い合わせ内容")
    fun send() = rowWith(form, R.id.btn_send).requireViewById<View>(R.id.btn_send).performClick()

    send()
    until("empty message refused") { content().requireViewById<TextInputLayout>(R.id.layout_input).error != null }
    assertTrue(server.store.talks.none { it.userId == 3 && it.kind == "contact" })

    row(form, "※お問い合わせにはメールアドレスの認証が必要です").requireViewById<View>(R.id.btn_action).performClick()
    val code = fragment(home, InputEmailConfirmationCodeDialog::class.java).requireView()
    until("code mailed") { server.store.users[3]!!.mailCode != null }
    val mailed = server.store.users[3]!!.mailCode!!
    val edits = listOf(R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4).map { code.requireViewById<EditText>(it) }
    fun enter(digits: String) { edits.forEach { it.setText("") }; digits.forEachIndexed { i, c -> edits[i].setText(c.toString()) } }
    // a wrong code is refused in the dialog, then the mailed one confirms; neither check throws (a device's app would die)
    enter(if (mailed == "0000") "1111" else "0000")
    until("wrong code refused") { code.requireViewById<TextView>(R.id.txt_error).text.isNotEmpty() }
    enter(mailed)
    until("confirmed") { rows(form).none { r -> texts(r).any { it.text.toString() == "※お問い合わせにはメールアドレスの認証が必要です" } } }
    assertEquals(emptyList<Throwable>(), uncaught)

    content().requireViewById<EditText>(R.id.input).setText("来週土曜日の午後に空きはありますか？")
    until("message accepted") { content().requireViewById<TextInputLayout>(R.id.layout_input).error == null }
    send()
    fragment(home, SalonContactCompletedDialog::class.java)
    val sent = server.store.talks.single { it.userId == 3 && it.kind == "contact" }
    assertEquals(2, sent.salonId)
    assertEquals("来週土曜日の午後に空きはありますか？", sent.content)
  }

  /** Job 15: the contact form whose member info can't be loaded (its connection lost) ends loading, with no form. */
  @Test
  fun loadingEndsWhenMemberInfoFails() {
    login(3)
    // the member's account info not loaded yet, as in a new process
    LoginUser.instance().clear()
    pointAt(relayDropping("account/me"), server.siteBase)
    val contact = fragment(openHome("/nail-salon/2/contact"), SalonContactFragment::class.java)
    until("loading ended") { contact.requireView().requireViewById<View>(R.id.include_layout_loading).visibility == View.GONE }
    assertTrue(rows(contact.requireView()).isEmpty())
  }
}
