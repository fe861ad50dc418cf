/*
 * Shows a ZXing scanner view below a toolbar whose title and status text come from the qr_code
 * string. A CaptureManager drives the scanner. It is set up from the launching intent and saved
 * state and then told to decode. Each lifecycle callback forwards to it, so scanning pauses,
 * resumes, saves and shuts down along with the activity.
 */
package com.telveren

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.talnono.etp.R
import com.talnono.etp.utility.Util

class ToolbarCaptureActivity : AppCompatActivity() {
  private var barcodeView: DecoratedBarcodeView? = null
  private var captureManager: CaptureManager? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Util.applySavedLocale(this)
    setContentView(R.layout.activity_toolbar_capture)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    toolbar.title = resources.getString(R.string.qr_code)
    setSupportActionBar(toolbar)
    val ab = supportActionBar
    ab!!.setDisplayHomeAsUpEnabled(true)
    barcodeView = findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)
    barcodeView!!.setStatusText(
      resources.getString(R.string.qr_code))
    captureManager =
      CaptureManager(this, barcodeView)
    // Has to run before decode so that the scan options from the intent and any restored state are
    // in effect.
    captureManager!!.initializeFromIntent(intent, savedInstanceState)
    captureManager!!.decode()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Forwarded to the manager so that its scanner resources are released.
    captureManager!!.onDestroy()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // If the barcode view handles the key, the activity's default key handling is skipped.
    return barcodeView!!.onKeyDown(keyCode, event) || super.onKeyDown(
      keyCode,
      event
    )
  }

  override fun onPause() {
    super.onPause()
    captureManager!!.onPause()
  }

  override fun onResume() {
    super.onResume()
    captureManager!!.onResume()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Adds the manager's own state to the bundle that initializeFromIntent reads back on
    // recreation.
    captureManager!!.onSaveInstanceState(outState)
  }

  override fun onSupportNavigateUp(): Boolean {
    // The toolbar's up arrow acts as back and leaves the scanner.
    onBackPressed()
    return true
  }
}
