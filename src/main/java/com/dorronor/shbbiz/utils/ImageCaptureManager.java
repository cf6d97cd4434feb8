package com.dorronor.shbbiz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Takes a full-size photo with the device's camera into a new file of the app's pictures folder
 * (shared through the app's FileProvider); the file's path is kept as the current photo path.
 */
public class ImageCaptureManager {
    /** The request code takePicture starts the camera with. */
    public static final int REQUEST_TAKE_PHOTO = 22;

    private final Context context;
    private String currentPhotoPath;

    /** Keeps the context only; it is not used before a picture is taken. */
    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        File image = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg",
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        currentPhotoPath = image.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", image));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public void takePicture(Activity activity) {
        try {
            activity.startActivityForResult(dispatchTakePictureIntent(), REQUEST_TAKE_PHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
