/*
 * Scans a QR code with the camera, or takes text typed into a manual field, and hands whichever
 * comes first back to the caller as the "result" extra with RESULT_OK, then finishes. Extras
 * written by newIntent set the title, description, permission message and manual-input hint; empty
 * ones fall back to string resources, and a blank hint hides the field. The scanner is resumed
 * only while camera permission is held; otherwise onResume starts a rationale or request flow. A
 * refusal of the permission closes the screen.
 */
package ru.talnotec.guest.view.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import com.google.zxing.ResultPoint
import com.jakewharton.rxbinding2.widget.RxTextView
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import ru.talnotec.guest.databinding.ActQrCaptureBinding
import ru.talnotec.guest.teahouse.R
import ru.talnotec.util.allGranted
import ru.talnotec.util.hasPermissions
import ru.talnotec.util.requestPermissions
import ru.talnotec.util.setVisible
import ru.talnotec.util.shouldShowRationale

class QrCodeActivity : BaseActivity(), BarcodeCallback {

    private lateinit var binding: ActQrCaptureBinding

    /**
     * Set when a camera request is sent and cleared when its result arrives, so the onResume that
     * follows the system permission dialog does not start a second prompt.
     */
    private var isAwaitingCameraPermission by savedState(false)

    /**
     * Holds the manual-input subscription so onDestroy can dispose it.
     */
    private var disposable: Disposable = Disposables.empty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_qr_capture)
        setSupportActionBar(toolbar)
        val title = intent.getStringExtra("title")
        // newIntent defaults the title to "", so by default the toolbar shows the app name.
        binding.toolbar.title = if (title.isNullOrEmpty()) getString(ru.talnotec.guest.core.R.string.app_name) else title
        TypedValue().let {
            // The navigation icon is set only if the theme resolves the attribute; otherwise the
            // toolbar keeps its default.
            if (theme.resolveAttribute(com.sangcomz.fishbun.R.attr.homeAsUpIndicator, it, true))
                binding.toolbar.setNavigationIcon(it.resourceId)
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Only registers the callback; frames are decoded after barcodeView.resume() runs in
        // onResume or after the permission is granted.
        binding.barcodeView.decodeContinuous(this)
        val description = intent.getStringExtra("description")
        binding.description.text = if (description.isNullOrEmpty()) getString(R.string.hint_qr_code_capture) else description
        // The extra must be present, and newIntent always writes it, at least as "".
        val manualInputHint = intent.getStringExtra("manualInputHint")!!
        // A hint of "" or of spaces only hides the manual input.
        if (manualInputHint.isBlank())
            binding.inputLayout.setVisible(false)
        else {
            binding.inputLayout.hint = manualInputHint
            binding.inputLayout.setVisible(true)
        }
        // Each editor action on the field, such as Done, returns the typed text; blank text is
        // dropped, so the screen stays open.
        disposable = RxTextView.editorActions(binding.manualInput)
                .filter { binding.manualInput.text!!.isNotBlank() }
                .map { binding.manualInput.text.toString() }
                .subscribe { text ->
                    returnResult(text)
                }
    }

    override fun onResume() {
        super.onResume()
        if (hasPermissions(Manifest.permission.CAMERA))
            binding.barcodeView.resume()
        else if (!isAwaitingCameraPermission)
            showPermissionRationale()
    }

    private fun showPermissionRationale() {
        // If a rationale is due, a dialog explains the need first; Cancel finishes without setting
        // a result, so the caller gets RESULT_CANCELED.
        if (shouldShowRationale(Manifest.permission.CAMERA)) {
            val permissionInfo = intent.getStringExtra("permissionInfo")
            val message: String = if (permissionInfo.isNullOrEmpty()) getString(R.string.hint_request_camera_permission_for_qr_code) else permissionInfo
            AlertDialog.Builder(this)
                    .setTitle(R.string.title_dialog_permission)
                    .setMessage(message)
                    .setPositiveButton(R.string.title_dialog_button_ok) { _, _ ->
                        requestCameraPermission()
                    }
                    .setNeutralButton(R.string.title_dialog_button_cancel) { _, _ ->
                        finish()
                    }
                    .show()
        } else
            requestCameraPermission()
    }

    // Request code 1 is the camera permission request
    private fun requestCameraPermission() {
        requestPermissions(1, Manifest.permission.CAMERA)
        // Set after the request so that onResume, called again when the system dialog closes, does
        // not ask again.
        isAwaitingCameraPermission = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled; on refusal the activity finishes with no result.
        when (requestCode) {
            1 -> {
                isAwaitingCameraPermission = false
                if (allGranted(grantResults))
                    binding.barcodeView.resume()
                else
                    finish()
            }
        }
    }

    override fun onPause() {
        // The camera is paused before super.onPause and is resumed again in onResume.
        binding.barcodeView.pause()
        super.onPause()
    }

    override fun barcodeResult(result: BarcodeResult) {
        val text = result.text
        // A decode without text is ignored and scanning continues.
        if (text != null)
            returnResult(text)
    }

    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}

    override val toolbar: Toolbar
        get() = binding.toolbar

    /**
     * Shared by the camera path and the manual-input path.
     */
    private fun returnResult(resultText: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("result", resultText)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * Empty defaults select the fallback texts; leaving manualInputHint empty hides manual
         * input.
         */
        fun newIntent(context: Context, title: String = "", description: String = "", permissionInfo: String = "", manualInputHint: String = ""): Intent {
            val intent = Intent(context, QrCodeActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("description", description)
            intent.putExtra("permissionInfo", permissionInfo)
            intent.putExtra("manualInputHint", manualInputHint)
            return intent
        }
    }
}
