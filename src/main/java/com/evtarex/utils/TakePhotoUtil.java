/*
 * Lets the user take a photo, or pick one from documents, into a fixed file, optionally cropped.
 * init sizes the crop from the screen width and scale, recreates the target file under
 * StoragePath.APP_DATA_DIR and applies TakePhoto options via configTakePhoto. It then shows a
 * three-button sheet through DialogUtil. The chosen button hands imageUri, plus getCropOptions
 * when cropping, to the TakePhoto instance.
 */
package com.evtarex.utils;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.http.StoragePath;

import java.io.File;
import java.io.IOException;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TakePhotoOptions;

public class TakePhotoUtil {
    private Context context;
    private TakePhoto takePhoto;
    private Uri imageUri;
    private File file;
    /**
     * Set by init and read by getCropOptions, so the crop size is 0 by 0 until init runs.
     */
    private int width, height;
    /**
     * Height-to-width ratio of the crop; setScale affects only the next init.
     */
    private double scale = 0.55;

    public TakePhotoUtil(Context context, TakePhoto takePhoto) {
        this.context = context;
        this.takePhoto = takePhoto;
    }

    public void configTakePhoto() {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        //不使用TakePhoto自带相册
        //使用TakePhoto纠正图片
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        // setWithOwnGallery(false) and setCorrectImage(true) apply to picks made after this call.
        takePhoto.setTakePhotoOptions(builder.create());
        /*设置压缩*/
        CompressConfig config;
        config = new CompressConfig.Builder()
                .setMaxSize(50 * 1024)//压缩图片大小
                .enableReserveRaw(true)//压缩后保留原图
                .create();
        takePhoto.onEnableCompress(config, false);
    }

    /**
     * 设置裁剪信息
     *
     * @return CropOptions
     */
    public CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();

        //设置裁剪方式
        //不使用TakePhoto自带裁剪工具
        builder.setWithOwnCrop(false);
        //设置裁剪图片的宽高
        builder.setOutputX(width).setOutputY(height);

        return builder.create();

    }

    public void init(String name, final boolean crop) {
        width = AppUtils.getScreenWidth(context);
        // The int cast truncates toward zero: 1080 * 0.55 = 594.0 gives 594.
        height = (int) (width * scale);
        File saveDir = new File(StoragePath.APP_DATA_DIR);
        if (!saveDir.exists()) saveDir.mkdirs();
        file = new File(saveDir, name + ".jpg");
        // Deleting and then recreating gives every pick an empty file under the same name, so a
        // photo saved earlier as name.jpg is lost.
        if (file.exists()) file.delete();
        try {
            // A failure here is only printed; imageUri still points at the path.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(file);
        configTakePhoto();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.choose_img_dialog_layout, null);
        // This local variable shadows the takePhoto field, so the listeners below reach the field
        // through TakePhotoUtil.this.
        TextView takePhoto = dialogView.findViewById(R.id.take_photo_tv);
        TextView chooseAlbum = dialogView.findViewById(R.id.choose_album_tv);
        TextView cancel = dialogView.findViewById(R.id.cancel_tv);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // crop is final so the listeners can read it; it selects the cropping variant of
                // each action.
                if (crop) {
                    TakePhotoUtil.this.takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                } else {
                    TakePhotoUtil.this.takePhoto.onPickFromCapture(imageUri);
                }
            }
        });

        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (crop) {
                    TakePhotoUtil.this.takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
                } else {
                    TakePhotoUtil.this.takePhoto.onPickFromDocuments(imageUri);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only cancel closes the sheet; the other two buttons do not dismiss it here.
                DialogUtil.dismiss();
            }
        });
        // Goes through DialogUtil, so any dialog it is already showing is dismissed first.
        DialogUtil.show(context, dialogView);
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
}
