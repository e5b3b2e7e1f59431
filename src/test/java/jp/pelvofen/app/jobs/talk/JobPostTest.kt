package jp.pelvofen.app.jobs.talk

import android.view.View
import jp.pelvofen.R
import jp.pelvofen.app.fragment.lab.JobPostFragment
import jp.pelvofen.app.fragment.lab.PrefectureEditDialog
import jp.pelvofen.app.util.NBPrefs
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 20: nailist job posts by prefecture. */
class JobPostTest : TalkJobTest() {

  /** Job 20: /lab/jobs lists every hiring salon; choosing a prefecture counts its posts, relists only its salons and keeps the choice in prefs. */
  @Test
  fun jobPostsFollowTheChosenPrefecture() {
    guest()
    val home = home("/lab/jobs")
    val list = shown(home, JobPostFragment::class.java).binding.mainList
    waitText(list, "ネイルサロン新宿")
    waitText(list, "渋谷ネイル")
    waitText(list, "梅田ネイルルーム")
    list.findViewById<View>(R.id.txt_edit)!!.performClick()
    val dialog = shown(home, PrefectureEditDialog::class.java)
    waitTicking("count of all") { dialog.binding.textMessage.text.toString() == "条件に一致する求人情報は3件です" }
    find(dialog.binding.recyclerview, "大阪府(1)").performClick()
    waitTicking("count of Osaka") { dialog.binding.textMessage.text.toString() == "条件に一致する求人情報は1件です" }
    dialog.binding.btnEdit.performClick()

    waitTicking("Osaka only") { texts(list).none { "ネイルサロン新宿" in it } && texts(list).any { "梅田ネイルルーム" in it } }
    assertTrue(NBPrefs.instance().labJobAreaQuery!!.contains("27"))
    assertTrue(server.calls.count { it == "salon/search/result" } >= 2)
  }
}
