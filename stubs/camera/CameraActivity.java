/*
 * Stand-in for the device's camera app: answers MediaStore.ACTION_IMAGE_CAPTURE (as ImageCaptureManager
 * sends it) by writing a small solid-colour JPEG to EXTRA_OUTPUT and returning RESULT_OK. Runs and tests
 * start it with the intent the app sent and hand its result back to the app.
 */
package camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0xFF, 0x8C, 0x1A));
        try (OutputStream os = getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
