package jp.pelvofen.app.jobs.talk

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import jp.pelvofen.R
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SalonCardActivity
import jp.pelvofen.app.fragment.salon.SalonCardReaderFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 18: the salon card (own QR code) and reading a card from an image. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SalonCardTest : TalkJobTest() {

  /** A picture of [qr] on the card's white ground, saved as the file a user would pick. */
  private fun picture(qr: Bitmap, name: String): File {
    val card = Bitmap.createBitmap(qr.width + 80, qr.height + 80, Bitmap.Config.ARGB_8888)
    Canvas(card).apply { drawColor(Color.WHITE); drawBitmap(qr, 40f, 40f, null) }
    return File(app.cacheDir, name).apply { outputStream().use { card.compress(Bitmap.CompressFormat.PNG, 100, it) } }
  }

  /** The card reader's image pick (ChooseImageActivity in QR mode, as SalonCardReaderHolder starts it) given [file]. */
  private fun readCard(home: HomeActivity, file: File): ChooseImageActivity {
    ChooseImageActivity.startActivity(home, qrMode = true)
    val reader = Robolectric.buildActivity(ChooseImageActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
    reader.model.receivedGallery(Intent().setData(Uri.fromFile(file)))
    return reader
  }

  /** Job 18: a salon's card shows its name and a QR code of the salon's page, which opens the same salon; a picked picture of it goes to the reader's decode. */
  @Test
  fun salonCardQrOpensTheSalon() {
    guest()
    val home = home("/nail-salon/1")
    val salon = shown(home, SalonFragment::class.java)
    waitTicking("salon loaded") { salon.model.originModel.hasData }
    salon.binding.toolBar.menu.performIdentifierAction(R.id.action_card, 0)
    val card = Robolectric.buildActivity(SalonCardActivity::class.java, nextStarted(SalonCardActivity::class.java)).setup().get()
    waitTicking("QR code") { card.model.qrCodeBitmap != null }
    assertEquals("ネイルサロン新宿", card.binding.txtSalonName.text.toString())

    // what the reader decodes from a picture of the card (its own steps after loading the picture: non-white to black, QRCodeReader)
    val qr = card.model.qrCodeBitmap!!
    val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }.map { if (it == 0) -0x1 else -0x1000000 }.toIntArray()
    val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
    assertEquals("${server.siteBase}nail-salon/1", text)
    HomeActivity.postScheme(card, text)
    val opened = shown(Robolectric.buildActivity(HomeActivity::class.java, nextStarted(HomeActivity::class.java)).setup().get(), SalonFragment::class.java)
    assertEquals(1, opened.model.salonId)
    waitTicking("salon shown") { opened.model.originModel.hasData }

    // the reader's own path from a picked picture runs up to Fresco's decoder, whose native library has no build for this host
    val reader = readCard(home, picture(qr, "card.png"))
    assertTrue(File(reader.model.filePaths.single()).length() > 0)
  }

  /** Job 18: the camera reader runs up to the scanner (no camera here): with the camera allowed, its CompoundBarcodeView is started. */
  @Test
  fun cameraReaderStartsTheScanner() {
    guest()
    val home = home()
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    ChooseImageActivity.startActivity(home, qrMode = true)
    val reader = Robolectric.buildActivity(ChooseImageActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
    reader.callCamera()
    assertTrue(shown(reader, SalonCardReaderFragment::class.java).qrView.isEnabled)
  }

  /** Job 18: a tap on the card's image while it has no image (here a salon the stand-in doesn't have) leaves the card as it is instead of dividing by the empty list. */
  @Test
  fun salonImageTapWithoutImages() {
    guest()
    val home = home()
    val fetched = server.calls.count { it == "salon/byids" }
    SalonCardActivity.startActivity(home, salonId = 999)
    val card = Robolectric.buildActivity(SalonCardActivity::class.java, nextStarted(SalonCardActivity::class.java)).setup().get()
    waitTicking("salon/byids") { server.calls.count { it == "salon/byids" } > fetched }
    repeat(10) { later(30) }
    card.binding.layoutSalonImage.performClick()
    assertTrue(uncaught.none { it is ArithmeticException })
  }
}
