package jp.pelvofen.app

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResourcesTest : StandInTest() {

  /** Every view binding in the build inflates its layout: each bound view is there, of its field's class. */
  @Test
  fun everyBindingInflates() {
    val dir = File(javaClass.classLoader!!.getResource("jp/pelvofen/databinding")!!.toURI())
    val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
    assertTrue(names.isNotEmpty())
    // an activity of the app's theme: layouts hold fragment containers and material views
    val inflater = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().layoutInflater
    val failed = names.mapNotNull { name ->
      runCatching {
        Class.forName("jp.pelvofen.databinding.$name").getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
      }.exceptionOrNull()?.let { "$name: ${generateSequence(it) { it.cause }.last()}" }
    }
    assertEquals("", failed.joinToString("\n"))
  }
}
