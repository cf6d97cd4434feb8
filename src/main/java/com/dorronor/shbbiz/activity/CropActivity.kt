/*
 * Loads a picture from a Uri, cuts out its centred square and shows it; done writes the square to
 * the cache as a JPEG and returns it. decode reads the size first and picks a power-of-two sample
 * so that large photos load small. onCreate then crops the square and caps it at MAX_SIDE.
 */
package com.dorronor.shbbiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorronor.shbbiz.R
import kotlinx.android.synthetic.main.activity_crop.*
import java.io.File
import java.io.FileOutputStream

/**
 * Crops the picture at the given Uri to its centre square (at most 800 pixels a side) and shows it;
 * done saves it as a JPEG and returns its file Uri as "fileUri".
 */
class CropActivity : AppCompatActivity() {
    companion object {
        private const val MAX_SIDE = 800

        @JvmStatic
        fun buildIntent(context: Context, uri: Uri): Intent = Intent(context, CropActivity::class.java).setData(uri)
    }

    private lateinit var cropped: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)
        title_name.setText(R.string.裁剪图片)
        title_back.setOnClickListener { finish() }
        // An Intent without data throws here; a picture that cannot be read closes the screen with
        // no result.
        val source = decode(intent.data!!)
        if (source == null) {
            finish()
            return
        }
        val side = minOf(source.width, source.height)
        // The offsets centre the square: a 2000x1500 picture gives side 1500 and starts at x 250,
        // y 0.
        val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        cropped = if (side > MAX_SIDE) Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true) else square
        iv_crop.setImageBitmap(cropped)
        right_tv.setText(R.string.完成)
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener {
            // A timestamped name keeps each crop in its own file in the cache directory.
            val file = File(cacheDir, "crop_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(Activity.RESULT_OK, Intent().putExtra("fileUri", Uri.fromFile(file)))
            finish()
        }
    }

    /** Decodes the picture, sampled down so its shorter side stays near MAX_SIDE. */
    private fun decode(uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Doubles the sample while the halved shorter side stays at least 800. For a 4000x3000
        // picture, 1500 passes so the sample becomes 2, then 750 fails; it decodes near 2000x1500.
        while (minOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }
}
