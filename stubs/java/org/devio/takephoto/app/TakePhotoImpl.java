// Stand-in for the TakePhoto library (org.devio.takephoto), which no package registry serves:
// only the members this app calls.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts the camera (ACTION_IMAGE_CAPTURE writing into the given file) or the system picker
 * (ACTION_GET_CONTENT, the picked image then copied into the given file) and reports the file's
 * path to the TakeResultListener.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_PICK = 1002;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private File outFile;
    private CropOptions cropOptions;
    private TakePhotoOptions takePhotoOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this(TContextWrap.of(activity), listener);
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this(TContextWrap.of(fragment), listener);
    }

    private TakePhotoImpl(TContextWrap contextWrap, TakeResultListener listener) {
        this.contextWrap = contextWrap;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        cropOptions = options;
        Activity activity = contextWrap.getActivity();
        // From API 24 a file:// Uri may not leave the app, so the camera gets the app's FileProvider Uri.
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".view.fileprovider", outFile)
                : outPutUri;
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromDocuments(Uri outPutUri) {
        onPickFromDocumentsWithCrop(outPutUri, null);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        cropOptions = options;
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PICK);
    }

    private void start(Intent intent, int requestCode) {
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().startActivityForResult(intent, requestCode);
        } else {
            contextWrap.getActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        takePhotoOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The showCompressDialog argument is ignored in this stub, so no progress dialog appears
        // while the image is compressed. TakePhoto, by contrast, shows such a dialog when this
        // argument is true.
        compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString("takephoto_out_file") != null) {
            outFile = new File(savedInstanceState.getString("takephoto_out_file"));
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto_crop_options");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outFile != null) {
            outState.putString("takephoto_out_file", outFile.getPath());
            outState.putSerializable("takephoto_crop_options", cropOptions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        TResult result = new TResult(outFile.getPath());
        try {
            if (requestCode == REQUEST_PICK) {
                copy(data.getData());
            }
            // In this stub, process() runs straight away on the thread that delivers
            // onActivityResult, so rotation, cropping and compression all finish before the
            // listener hears back. TakePhoto instead compresses on a worker thread and reports
            // afterwards.
            process();
        } catch (Exception e) {
            listener.takeFail(result, e.getMessage());
            return;
        }
        listener.takeSuccess(result);
        listener.cropResult(outFile.getPath());
    }

    private void copy(Uri uri) throws IOException {
        try (InputStream in = contextWrap.getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Turns the image upright (correctImage), crops it (cropOptions) and compresses it (compressConfig
     * without reserveRaw), each only when asked for.
     */
    private void process() throws IOException {
        String path = outFile.getPath();
        int degree = 0;
        if (takePhotoOptions != null && takePhotoOptions.isCorrectImage()) {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        if (degree != 0 || cropOptions != null) {
            Bitmap bitmap = decode(path);
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (cropOptions != null) {
                int outX = cropOptions.getOutputX(), outY = cropOptions.getOutputY();
                int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * outX / outY);
                int height = Math.min(bitmap.getHeight(), width * outY / outX);
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
                bitmap = Bitmap.createScaledBitmap(bitmap, outX, outY, true);
            }
            write(bitmap, 100);
        }
        if (compressConfig != null && !compressConfig.isReserveRaw()) {
            Bitmap bitmap = decode(path);
            for (int quality = 90; outFile.length() > compressConfig.getMaxSize() && quality > 0; quality -= 10) {
                write(bitmap, quality);
            }
        }
    }

    private static Bitmap decode(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("图片读取失败");
        }
        return bitmap;
    }

    private void write(Bitmap bitmap, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
