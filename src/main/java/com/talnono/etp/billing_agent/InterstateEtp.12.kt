package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues.TAG
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.SearchableDialogFragment
import com.talnono.etp.utility.Util
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private val context: Context = this
    private lateinit var googleMap: GoogleMap
    private var totalDistance = 0.0
    private var totalDuration = 0.0
    private var village_id = 0
    private var district_id = 0
    private var vehicle_id = 0
    private var etp_locationtype = 0
    private var b4_amount = 0.0
    private var c4_amount = 0.0
    private var invoiceNo: String? = ""
    private var currentvehiclenumber: String? = ""
    private var longitude = 0.0
    private var latitude = 0.0
    private var selectedTaluka: String? = null
    private var installedApps: List<Any> = ArrayList<Any>() // initialize the List!
    private var lastSelectedTown: String? = null
    private lateinit var spnrDialogCrusherStock: SearchableDialogFragment
    private var activityStack: ArrayList<Any>? = null
    private var town_name: String? = null
    private var locationtype = 0
    private var imagePath = ""
    private var database: DataBase? = null
    private val destinationAddress = ""
    private var binding: CreateInterstateEtpBinding? = null

    private var containerH1: LinearLayout? = null

    private var modeRadioGroup: RadioGroup? = null
    private var radioGroup: RadioGroup? = null
    private var talukaRadio: RadioButton? = null
    private var photoImage: ImageView? = null

    private var chequePanel: LinearLayout? = null
    private var containerJ1: LinearLayout? = null
    private var containerK1: LinearLayout? = null
    private var totalAmountBar: LinearLayout? = null
    private var footerText: TextView? = null
    private var actionLayout: LinearLayout? = null
    private var containerW1: LinearLayout? = null
    private var bottomLayout: LinearLayout? = null
    private var townSpinner: Spinner? = null
    private var headerText2: TextView? = null
    private var bottomLayout2: LinearLayout? = null
    private var bottomLayout3: LinearLayout? = null
    private var containerO1: LinearLayout? = null
    private var containerP1: LinearLayout? = null
    private var items: ArrayList<Any> = ArrayList<Any>()
    private var selectedItems: MutableList<Any> = ArrayList<Any>()

    private var townNames: ArrayList<String> = ArrayList<String>()

    private var lastClickTime: Long = 0

    private fun showConfirmDialog(etp: InterstateEtp, view: View): Boolean {
        val dialogBuilder = AlertDialog.Builder(etp.context)
        dialogBuilder.setTitle(etp.resources.getString(R.string.app_name))
        dialogBuilder.setMessage(etp.getString(R.string.delete_photo))
        dialogBuilder.setCancelable(true)
        // "Yes" clears the stored path and the shown image; "no" only closes the dialog.
        dialogBuilder.setPositiveButton(etp.getString(R.string.yes)) { confirmDialog: DialogInterface, id: Int -> clearPhoto(etp, confirmDialog, id) }
        dialogBuilder.setNegativeButton(
            etp.resources.getString(R.string.no),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.cancel()
                }
            }
        )
        val alert: AlertDialog = dialogBuilder.create()
        alert.show()
        // Always returns false, whichever button is chosen later.
        return false
    }

    private fun dismissDialog(dialogInterface: Dialog, view: View?) {
        dialogInterface.dismiss()
    }

    private fun launchCamera2(photoIndex: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no app can take a picture, and then nothing is
        // launched.
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                // An IOException leaves photoFile null, so the camera is not started and no error
                // is shown.
                photoFile = createPhotoFile(true)
            } catch (ignored: IOException) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // This authority must match the FileProvider declared for the app, or
                // getUriForFile throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.talnono.etp.private.fileprovider", photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // photoIndex is returned as the request code, which tells the caller which photo
                // slot the result belongs to.
                startActivityForResult(takePictureIntent, photoIndex)
            }
        }
    }

    private fun clearPhoto(etp: InterstateEtp, confirmDialog: DialogInterface, id: Int) {
        etp.imagePath = ""
        // Resource id 0 removes the current image from the view.
        etp.photoImage!!.setImageResource(0)
        confirmDialog.cancel()
    }

    private fun showSearchDialog() {
        // The search dialog exists only after its items have been fetched. Until then a toast is
        // shown instead.
        if (::spnrDialogCrusherStock.isInitialized) {
            spnrDialogCrusherStock.show(supportFragmentManager, "SearchDialog")
        } else {
            Util.showLongToastText(
                applicationContext,
                getString(R.string.search_items_not_fetched)
            )
        }
    }

    private fun drawRoute(coordinates: List<LatLng>) {
        try {
            // An empty list leaves the map unchanged.
            if (!coordinates.isEmpty()) {
                // Removes the previous route and markers before the new ones are drawn.
                googleMap.clear()
                // The first and last points are marked as the start and end of the route.
                addMarkers(coordinates[0], coordinates[coordinates.size - 1])
                val polylineOptions: PolylineOptions = PolylineOptions()
                    .addAll(coordinates).color(this.getResources().getColor(R.color.polyline))
                    .width(12f).clickable(true)
                googleMap.addPolyline(polylineOptions)
                val builder: LatLngBounds.Builder = LatLngBounds.Builder()
                for (latLng: LatLng in coordinates) {
                    builder.include(latLng)
                }
                val bounds: LatLngBounds = builder.build()
                // The 100 px padding keeps the end markers away from the map's edges.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
                // Posted so the scroll happens after the current layout pass, once the map area
                // has its size.
                binding!!.scrollView.post(Runnable { scrollToBottom(this) })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handler for the mode radio button: when checked, switches to location type 1
     * and reloads the town list for the current district.
     */
    private fun onModeToggled(etp: InterstateEtp, compoundButton: CompoundButton, isChecked: Boolean) {
        // Unchecking does nothing here; only the checked state resets the form.
        if (isChecked) {
            etp.locationtype = 1
            // A new town list invalidates the earlier village, selections and route totals, so
            // they are reset before the list is rebuilt.
            etp.village_id = 0
            etp.bottomLayout!!.visibility = View.VISIBLE
            etp.containerH1!!.visibility = View.GONE
            etp.chequePanel!!.visibility = View.GONE
            etp.containerK1!!.visibility = View.GONE
            etp.containerJ1!!.visibility = View.VISIBLE
            etp.binding!!.textView26.text = etp.getString(R.string.select_beneficiary)
            etp.selectedItems.clear()
            etp.items.clear()
            etp.totalDistance = 0.0
            etp.totalDuration = 0.0

            etp.townNames.clear()
            val cursor: Cursor = etp.database!!.fetch_perticular_town(etp.district_id)
            if (cursor.count != 0) {
                etp.townNames.add("--Select--")
                while (cursor.moveToNext()) {
                    // Column 1 of the cursor is read as the town name.
                    val town: String = cursor.getString(1)
                    etp.townNames.add(town)
                }
                // The placeholder is added before sorting but stays first for ordinary names,
                // because '-' sorts before letters and digits. For example, ["--Select--", "Pune",
                // "akola"] becomes ["--Select--", "akola", "Pune"].
                Collections.sort(etp.townNames, String.CASE_INSENSITIVE_ORDER)
                val dataAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
                    etp,
                    android.R.layout.simple_spinner_item, etp.townNames
                )
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                etp.townSpinner!!.setAdapter(dataAdapter)
                etp.townSpinner!!.setOnItemSelectedListener(etp)
            } else {
                etp.townNames.clear()
                etp.townNames.add("--Select--")
                val dataAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
                    etp,
                    android.R.layout.simple_spinner_item, etp.townNames
                )
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                etp.townSpinner!!.setAdapter(dataAdapter)
            }
            // Closed on both branches, after the names have been copied into townNames.
            cursor.close()
        }
    }

    private fun uploadPhoto(imageIndex: Int, imageUpload: ModelImageUpload, serial: Int) {
        var uploadStatus = 0
        Log.e("11 photo:   ", "inside")
        // Shown again for every image in the chain, since each successful upload calls this method
        // again.
        progressDialog.show()
        try {
            Log.e("11 photo:   ", "inside loop")
            try {
                // Keeps only the text after the last "/", so "/storage/x/img_1.jpg" becomes
                // "img_1.jpg". With no "/", lastIndexOf gives -1 and the whole name is kept.
                val fileName: String = imageUpload.fileName!!.substring(
                    imageUpload.fileName!!.lastIndexOf("/") + 1)
                var byteArray: ByteArray?
                try {
                    // If decoding, watermarking or compressing fails, byteArray stays null. The
                    // upload still goes ahead through the fallback below.
                    val bitmap: Bitmap? = BitmapFactory.decodeFile(imageUpload.fileName)
                    val add = Util.addWatermark(
                        applicationContext, bitmap!!, "Lat/Long - " + latitude + "," + longitude + ", Date - "
                                + Util.getDateTimeDisplay()
                    )
                    byteArray = Util.compressBitmap(add, applicationContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                    byteArray = null
                }
                val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                // Only positions 1 and 2 send a DirName part. Any other position uploads the file
                // with no directory field.
                if (imageUpload.position == 2) {
                    builder.addFormDataPart("DirName", "eTP_Vehicles")
                } else if (imageUpload.position == 1) {
                    builder.addFormDataPart("DirName", "eTP_DeliveryChallan")
                }
                // A null byteArray throws here. An empty part with the same file name is then sent
                // in its place, so the request is never skipped.
                try {
                    builder.addFormDataPart(
                        "files", fileName,
                        byteArray!!.toRequestBody(
                            MultipartBody.FORM,
                            0,
                            byteArray.size
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    builder.addFormDataPart(
                        "files", fileName,
                        "".toRequestBody(MultipartBody.FORM)
                    )
                }
                val body = builder.build()

                val client: Retrofit? = ApiClient.createRetrofit(this, Util.getRootUrl())
                val service: ApiInterface = client!!.create(ApiInterface::class.java)
                val call = service.uploadPhoto(body)
                call!!.enqueue(object : Callback<ModelPhotoResponce> {
                    override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                        Log.e(TAG, t.toString())
                        Util.showShortToastColored(
                            applicationContext, getString(R.string.server_error)
                        )
                        progressDialog.dismiss()
                    }

                    override fun onResponse(
                        call: Call<ModelPhotoResponce>,
                        response: Response<ModelPhotoResponce>
                    ) {
                        Log.e("11 onResponse:   ", response.code().toString())
                        if (response.body() != null) {
                            if (response.body()!!.statusCode == "200") {
                                try {
                                    val modelPhotoResponce: ModelPhotoResponce? = response.body()
                                    uploadedImagePath = modelPhotoResponce!!.responseData.toString()

                                    Log.e("11 photo:", "$serial $uploadedImagePath")
                                    // Replaces this entry's local path with the path the server
                                    // returned. Later steps read the uploaded path from
                                    // imageUploadList.
                                    imageUploadList[serial].filePath = uploadedImagePath
                                    uploadStatus = 1
                                    // The three images, serial 0, 1 and 2, upload one after
                                    // another. Each next upload starts only after the previous one
                                    // succeeds, so one failure stops the rest of the chain.
                                    if (serial < 2) {
                                        uploadPhoto(
                                            imageIndex,
                                            imageUploadList[serial + 1],
                                            serial + 1
                                        )
                                    } else {
                                        // The dialog shown at the start of each step is dismissed
                                        // only at the end of the chain or on a failure.
                                        progressDialog.dismiss()
                                        // imageIndex picks the completion step. Only 1, 2 and 3
                                        // lead anywhere; any other value just closes the progress
                                        // dialog.
                                        if (imageIndex == 1) {
                                            finishUploadModeOne(this@InterstateEtp)
                                        } else if (imageIndex == 2) {
                                            finishUploadModeTwo(this@InterstateEtp)
                                        }
                                        if (imageIndex == 3) {
                                            finishUploadModeThree(this@InterstateEtp)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    progressDialog.dismiss()
                                    Util.showLongToastPlain(
                                        applicationContext,
                                        getString(R.string.image_not_uploaded)
                                    )
                                }
                            } else {
                                progressDialog.dismiss()
                                Util.showLongToastPlain(
                                    applicationContext,
                                    getString(R.string.image_not_uploaded)
                                )
                            }
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            Log.e("11 photo:   ", "inside ex")
            progressDialog.dismiss()
        }
    }

    private fun scrollToBottom(etp: InterstateEtp) {
        etp.binding!!.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
    }

    private fun openCensusDownload(etp: InterstateEtp, confirmDialog: DialogInterface, id: Int) {
        val myIntent = Intent(etp.getApplicationContext(), CensusDownloadActivity::class.java)
        myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        etp.startActivity(myIntent)
        etp.overridePendingTransition(R.anim.enter, R.anim.exit)
    }
}
