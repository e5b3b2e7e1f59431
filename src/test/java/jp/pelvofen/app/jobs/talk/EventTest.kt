package jp.pelvofen.app.jobs.talk

import jp.pelvofen.app.fragment.dialog.LoginDialog
import jp.pelvofen.app.fragment.event.EventScheduleFragment
import jp.pelvofen.app.fragment.event.MyEventFragment
import jp.pelvofen.app.fragment.lab.EventSeminarFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 21: events and seminars. */
class EventTest : TalkJobTest() {

  /** Job 21: /event shows the scheduled events from the stand-in (event/list), /event/applied the member's applied one; the Lab's event/seminar page groups them by category and pages a category on. */
  @Test
  fun eventsAreListedAndGroupedByCategory() {
    loginAs(1)
    val home = home("/event")
    val schedule = shown(home, EventScheduleFragment::class.java).requireView()
    waitText(schedule, "ジェルネイル基礎セミナー")
    waitText(schedule, "ネイルケア実践セミナー")
    waitText(schedule, "春の投稿キャンペーン")
    // /event/applied: the member's applied event only
    val applied = shown(home("/event/applied"), MyEventFragment::class.java).requireView()
    waitText(applied, "ネイルケア実践セミナー")
    assertTrue(texts(applied).none { "ジェルネイル基礎セミナー" in it })

    val lab = home("/lab/event_seminar")
    val seminars = shown(lab, EventSeminarFragment::class.java).binding.mainList
    waitText(seminars, "キャンペーン")
    waitText(seminars, "定番セミナー")
    waitText(seminars, "ネイルケア実践セミナー")
    val t = texts(seminars)
    assertTrue(t.indexOfFirst { "定番セミナー" in it } < t.indexOfFirst { "ジェルネイル基礎セミナー" in it })
    assertTrue(t.none { it == "特別セミナー" || "応用講座 9" in it })
    // a category's first page has 10 events: its next-page button loads the rest
    fun end() = seminars.scrollToPosition(seminars.adapter!!.itemCount - 1)
    end()
    find(seminars, "もっと見る").performClick()
    waitTicking("next page") { end(); texts(seminars).any { "ジェルネイル応用講座 9" in it } }
  }

  /** Job 21 rule: a guest's /event asks for login first. */
  @Test
  fun guestIsAskedToLogInForEvents() {
    guest()
    val home = home("/event")
    shown(home, LoginDialog::class.java)
    assertTrue("event/list" !in server.calls)
  }
}
