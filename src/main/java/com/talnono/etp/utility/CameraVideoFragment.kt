/*
 * Runs a camera2 preview on the subclass's texture view and can swap it for a recording session
 * that also feeds a MediaRecorder. onResume starts a background HandlerThread and opens the camera
 * once the texture exists; the device state callback then starts the preview, and capture-session
 * callbacks run on that thread's handler. cameraOpenCloseLock is a one-permit semaphore held from
 * openCamera until the device opens or fails, and by closeCamera while tearing down, so a close
 * waits for a pending open. openCamera must run before preview or recording, because it sets
 * previewSize, videoSize and sensorOrientation, which both read.
 */
package com.talnono.etp.utility

import android.Manifest
import android.annotation.SuppressLint
import android.app.Fragment
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.core.content.ContextCompat
import java.io.File
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Base fragment for video recording: shows the back camera's preview (camera2) on the
 * AutoFitTextureView named by textureViewId() and records it with MediaRecorder to a new mp4 file
 * on each startRecording(). getVideoFile() names the file being (or last) recorded.
 */
abstract class CameraVideoFragment : Fragment() {

    /**
     * Looked up in onViewCreated; while it is null, onResume opens nothing.
     */
    private var textureView: AutoFitTextureView? = null
    /**
     * Set in stateCallback.onOpened and cleared on close, disconnect or error; startPreview and
     * startRecording return early while it is null.
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * The current session, either preview-only or recording; both paths close it before building
     * the next one.
     */
    private var captureSession: CameraCaptureSession? = null
    /**
     * Chosen in openCamera; used as the texture's buffer size and for the view's aspect ratio.
     */
    private var previewSize: Size? = null
    /**
     * Frame size for the recorder; setUpMediaRecorder falls back to 640x480 if openCamera never
     * set it.
     */
    private var videoSize: Size? = null
    /**
     * Sensor rotation in degrees from the camera characteristics, 0 when absent; feeds the
     * recorder's orientation hint.
     */
    private var sensorOrientation = 0
    /**
     * Created in openCamera, prepared again for each recording, reset after each recording and
     * released in closeCamera.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Created in onResume and stopped in onPause; capture-session callbacks and repeating requests
     * are posted to its handler.
     */
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    /**
     * Holds its single permit from openCamera until a state callback releases it, and during
     * closeCamera.
     */
    private val cameraOpenCloseLock = Semaphore(1)
    /**
     * Points at the file of the current or most recent recording; each setUpMediaRecorder call
     * replaces it.
     */
    private var videoFile: File? = null
    /**
     * Only ever set to true, so the camera permission dialog is requested at most once per
     * fragment instance rather than on every resume.
     */
    private var cameraPermissionRequested = false

    /**
     * Raised in startRecording before the session is configured, and lowered again by
     * stopRecording or by a failed configure or start.
     */
    var isRecording = false

    /**
     * Called from onViewCreated after the texture view has been looked up.
     */
    abstract fun setupViews(view: View)

    /**
     * Must name an AutoFitTextureView in the fragment's layout.
     */
    abstract fun textureViewId(): Int

    fun getVideoFile(): File? {
        return videoFile
    }

    /**
     * Installed by onResume when the texture is not ready yet; the camera opens with the texture's
     * size once it becomes available.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            openCamera(width, height)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    /**
     * Each of the three callbacks releases the permit taken in openCamera. onOpened releases it
     * only after startPreview has asked for a session, so a close cannot run in between.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            startPreview()
            cameraOpenCloseLock.release()
        }

        override fun onDisconnected(camera: CameraDevice) {
            cameraOpenCloseLock.release()
            camera.close()
            cameraDevice = null
        }

        // Handled like a disconnect, with the error code logged.
        override fun onError(camera: CameraDevice, error: Int) {
            Log.e(TAG, "Camera error $error")
            cameraOpenCloseLock.release()
            camera.close()
            cameraDevice = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textureView = view.findViewById(textureViewId())
        setupViews(view)
    }

    /**
     * The thread is started before the camera opens because the session callbacks are posted to
     * its handler.
     */
    override fun onResume() {
        super.onResume()
        startBackgroundThread()
        val texture = textureView ?: return
        // When the texture already exists, as after a pause, the camera opens right away;
        // otherwise the listener opens it later.
        if (texture.isAvailable) {
            openCamera(texture.width, texture.height)
        } else {
            texture.surfaceTextureListener = surfaceTextureListener
        }
    }

    /**
     * Closes the camera (finishing a running recording's file) but leaves isRecording as it is, so
     * the subclass can see that a recording was cut off.
     */
    override fun onPause() {
        // closeCamera runs while the background handler still exists, and the thread is stopped
        // only afterwards.
        closeCamera()
        stopBackgroundThread()
        super.onPause()
    }

    private fun startBackgroundThread() {
        // Each resume builds a new thread, because stopBackgroundThread ends the old one.
        backgroundThread = HandlerThread("CameraBackground").also { it.start() }
        backgroundHandler = Handler(backgroundThread!!.looper)
    }

    private fun stopBackgroundThread() {
        // quitSafely lets messages that are already queued run first, and join waits for the
        // thread to end.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        backgroundThread = null
        backgroundHandler = null
    }

    @SuppressLint("MissingPermission")
    private fun openCamera(width: Int, height: Int) {
        val activity = activity ?: return
        // Without the camera permission the method requests it once and returns without opening
        // anything.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!cameraPermissionRequested) {
                cameraPermissionRequested = true
                requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
            }
            return
        }
        val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Waits up to 2.5 seconds for a close in progress; a timeout throws.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            // Takes the first back-facing camera, or else the first camera of any kind.
            val cameraId = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: manager.cameraIdList.firstOrNull()
            // No state callback will arrive, so the permit is released here.
            if (cameraId == null) {
                Log.e(TAG, "No camera")
                cameraOpenCloseLock.release()
                return
            }
            val characteristics = manager.getCameraCharacteristics(cameraId)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            // The video size is chosen first because the preview must match its aspect ratio.
            val video = chooseVideoSize(map?.getOutputSizes(MediaRecorder::class.java), width, height)
            val preview = choosePreviewSize(map?.getOutputSizes(SurfaceTexture::class.java), width, height, video)
            videoSize = video
            previewSize = preview
            // Width and height are swapped in portrait so the view's ratio matches the preview as
            // it appears upright.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView?.setAspectRatio(preview.width, preview.height)
            } else {
                textureView?.setAspectRatio(preview.height, preview.width)
            }
            mediaRecorder = MediaRecorder()
            // With a null handler the state callbacks run on the calling thread's looper. The
            // permit stays held until one of them releases it.
            manager.openCamera(cameraId, stateCallback, null)
        } catch (e: CameraAccessException) {
            // No callback will follow an access failure, so the permit is released here.
            e.printStackTrace()
            cameraOpenCloseLock.release()
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera opening.", e)
        }
    }

    private fun closeCamera() {
        try {
            // Waits without a timeout, so a close during a pending open waits for that open's
            // callback.
            cameraOpenCloseLock.acquire()
            if (isRecording) {
                try {
                    // A recorder that captured nothing throws on stop(); the exception is logged
                    // so the teardown can go on.
                    mediaRecorder?.stop()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
            }
            closePreviewSession()
            cameraDevice?.close()
            cameraDevice = null
            mediaRecorder?.release()
            mediaRecorder = null
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            cameraOpenCloseLock.release()
        }
    }

    private fun startPreview() {
        val camera = cameraDevice ?: return
        val texture = textureView?.surfaceTexture ?: return
        val size = previewSize ?: return
        try {
            // When called from stopRecording, this closes the recording session.
            closePreviewSession()
            // The buffer size has to be set before the Surface is created so that frames arrive at
            // previewSize.
            texture.setDefaultBufferSize(size.width, size.height)
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val previewSurface = Surface(texture)
            builder.addTarget(previewSurface)
            // The repeating request starts only in onConfigured, on the background handler.
            camera.createCaptureSession(listOf(previewSurface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    captureSession = session
                    updatePreview(builder)
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    // The preview stays blank after a configuration failure.
                    Log.e(TAG, "Preview configuration failed")
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun updatePreview(builder: CaptureRequest.Builder) {
        try {
            // Automatic 3A control; the repeating request then keeps frames flowing until the
            // session is closed or stopRepeating runs.
            builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
            captureSession?.setRepeatingRequest(builder.build(), null, backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun closePreviewSession() {
        captureSession?.close()
        captureSession = null
    }

    /**
     * The calls follow MediaRecorder's required order: sources, then output format, then file,
     * size and encoders, and prepare() last. Audio is recorded only when RECORD_AUDIO is already
     * granted; nothing here asks for it.
     */
    private fun setUpMediaRecorder() {
        val activity = activity
        // Builds a new recorder if none exists.
        val recorder = mediaRecorder ?: MediaRecorder().also { mediaRecorder = it }
        val size = videoSize ?: Size(640, 480)
        val withAudio = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        if (withAudio) {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        }
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        // Uses the app's external Movies directory, or internal storage when that is unavailable.
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: activity.filesDir
        dir.mkdirs()
        // The name comes from the current time in milliseconds, so each recording goes to a new
        // file.
        videoFile = File(dir, "VID_" + System.currentTimeMillis() + ".mp4")
        recorder.setOutputFile(videoFile!!.absolutePath)
        // 10 Mbit/s H.264 at 30 frames per second.
        recorder.setVideoEncodingBitRate(10000000)
        recorder.setVideoFrameRate(30)
        recorder.setVideoSize(size.width, size.height)
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        if (withAudio) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        }
        val rotation = activity.windowManager.defaultDisplay.rotation
        // Display rotation is a quarter-turn index. With sensor 90: ROTATION_0 gives
        // (90-0+360)%360=90, ROTATION_90 gives 0, and ROTATION_270 gives (90-270+360)%360=180. The
        // +360 keeps the value non-negative before the modulo.
        recorder.setOrientationHint((sensorOrientation - rotation * 90 + 360) % 360)
        // An IOException from prepare() is caught by startRecording.
        recorder.prepare()
    }

    /**
     * Starts a new file: the preview session is replaced by one that feeds both the preview and
     * the recorder, and the recorder starts once that session is configured.
     */
    fun startRecording() {
        val camera = cameraDevice ?: return
        val texture = textureView?.surfaceTexture ?: return
        val size = previewSize ?: return
        try {
            // The preview session is closed first because the new session replaces it.
            closePreviewSession()
            setUpMediaRecorder()
            texture.setDefaultBufferSize(size.width, size.height)
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
            val previewSurface = Surface(texture)
            // The recorder's input surface exists only after prepare(), which setUpMediaRecorder
            // has called.
            val recorderSurface = mediaRecorder!!.surface
            builder.addTarget(previewSurface)
            builder.addTarget(recorderSurface)
            // Raised before configuration; the callbacks and the catch below lower it again if
            // anything fails.
            isRecording = true
            camera.createCaptureSession(listOf(previewSurface, recorderSurface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    captureSession = session
                    updatePreview(builder)
                    // The recorder starts after the repeating request, so frames are already
                    // reaching its surface. After a failure, reset() returns it to the idle state
                    // so the next setUpMediaRecorder can configure it again.
                    try {
                        mediaRecorder?.start()
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                        isRecording = false
                        mediaRecorder?.reset()
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    Log.e(TAG, "Recording configuration failed")
                    isRecording = false
                    mediaRecorder?.reset()
                }
            }, backgroundHandler)
        } catch (e: Exception) {
            // Covers prepare() failures as well as camera access errors.
            e.printStackTrace()
            isRecording = false
        }
    }

    /**
     * Finishes the current file and returns to the plain preview.
     */
    fun stopRecording() {
        // Lowered first, so a later closeCamera will not call stop() again.
        isRecording = false
        try {
            // The camera stops feeding the recorder's surface before the recorder is stopped.
            captureSession?.stopRepeating()
            captureSession?.abortCaptures()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // stop() writes out the file and throws when nothing was recorded.
            mediaRecorder?.stop()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        // Returns the recorder to idle for reuse on the next recording.
        mediaRecorder?.reset()
        // Builds a fresh preview-only session, which closes the recording session.
        startPreview()
    }

    /**
     * A 4:3 size no wider than 1080, else the first size offered; the view size when the camera
     * offers none.
     */
    private fun chooseVideoSize(choices: Array<Size>?, width: Int, height: Int): Size {
        // When the camera lists no sizes, the view size is used with the longer side first:
        // 1080x1920 becomes 1920x1080.
        if (choices.isNullOrEmpty()) {
            return Size(maxOf(width, height), minOf(width, height))
        }
        // 4:3 is tested in integer arithmetic: 960x720 passes because 720*4/3=960, while 1440x1080
        // fails the width limit and 1280x720 fails the ratio.
        return choices.firstOrNull { it.width == it.height * 4 / 3 && it.width <= 1080 } ?: choices[0]
    }

    /**
     * The smallest size with the video's aspect ratio that covers the view, else the first size.
     */
    private fun choosePreviewSize(choices: Array<Size>?, width: Int, height: Int, aspectRatio: Size): Size {
        // When no sizes are listed, the video size itself is used.
        if (choices.isNullOrEmpty()) {
            return aspectRatio
        }
        val w = aspectRatio.width
        val h = aspectRatio.height
        // Example: a 960x720 video and a 1080x1920 view need width at least 1920, height at least
        // 1080, and height equal to width*720/960. 1920x1440 passes, and the smallest area among
        // the passing sizes wins.
        return choices.filter { it.height == it.width * h / w && it.width >= maxOf(width, height) && it.height >= minOf(width, height) }
            .minByOrNull { it.width.toLong() * it.height } ?: choices[0]
    }

    companion object {
        private const val TAG = "CameraVideoFragment"
        private const val REQUEST_CAMERA_PERMISSION = 1
    }
}
