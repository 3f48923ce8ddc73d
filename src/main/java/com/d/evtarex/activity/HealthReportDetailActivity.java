/*
 * Shows one report fetched by its order id and the logged-in user id, with PDF export, QR and
 * follow-up actions. onCreate reads a HealthDetailTransferBean from the intent, and initViews
 * starts the request, wires the buttons and sets section visibility by the bean's type. On success
 * reportBean is stored and each section view is filled by its binder; the PDF, QR and add-car
 * actions read reportBean and do nothing while it is null. The PDF action runs on worker threads,
 * either sharing an existing file for the VIN or drawing the report layout into a new one, and the
 * handler turns a complete save into a toast on the main thread.
 */
package com.d.evtarex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.HealthDetailTransferBean;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.http.StoragePath;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.ClickFilter;
import com.evtarex.utils.DialogUtil;
import com.evtarex.utils.LogUtil;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.view.CarHistoryBinder;
import com.evtarex.view.CarImageBinder;
import com.evtarex.view.InsuranceBinder;
import com.evtarex.view.MyScrollView;
import com.evtarex.view.OverviewBinder;
import com.evtarex.view.ProtectionBinder;
import com.evtarex.view.SiteImageBinder;
import com.evtarex.view.SummaryGridBinder;
import com.evtarex.view.TestingSummaryBinder;
import com.evtarex.view.TesterInfoBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description : 健康报告详细页面
 */
public class HealthReportDetailActivity extends BaseActivity {

    @BindView(R.id.health_detail_scroll)
    MyScrollView health_detail_scroll;
    @BindView(R.id.health_detail_layout)
    LinearLayout health_detail_layout;
    @BindView(R.id.health_detail_img)
    ImageView health_detail_img;
    @BindView(R.id.health_detail_pdf_img)
    ImageView health_detail_pdf_img;
    @BindView(R.id.health_detail_share_img)
    ImageView health_detail_share_img;
    @BindView(R.id.health_detail_qr_code_img)
    ImageView health_detail_qr_code_img;
    @BindView(R.id.health_detail_head_layout)
    View health_detail_head_layout;
    @BindView(R.id.health_detail_summary_layout)
    View health_detail_summary_layout;
    @BindView(R.id.health_detail_history_safe_layout)
    View health_detail_history_safe_layout;
    @BindView(R.id.health_detail_history_service_layout)
    View health_detail_history_service_layout;
    @BindView(R.id.health_detail_find_summary_layout)
    View health_detail_find_summary_layout;
    @BindView(R.id.health_detail_car_img_layout)
    View health_detail_car_img_layout;
    @BindView(R.id.health_detail_site_img_layout)
    View health_detail_site_img_layout;
    @BindView(R.id.health_detail_overview_layout)
    View health_detail_overview_layout;
    @BindView(R.id.health_detail_detector_layout)
    View health_detail_detector_layout;

    @BindView(R.id.health_detail_bottom_tv)
    TextView health_detail_bottom_tv;
    @BindView(R.id.health_head_hint_tv)
    TextView health_head_hint_tv;

    /**
     * Read from shared preferences in initViews; when it is empty the report request is skipped.
     */
    private String userId;
    /**
     * Comes from the intent; its type picks which sections and bottom action are shown, and its
     * orderid keys the request.
     */
    private HealthDetailTransferBean transferBean;
    /**
     * Null until loadReportDetail succeeds with a non-null body; the PDF, QR and bottom-button
     * handlers check it before use.
     */
    private HealthReportDetailBean reportBean;

    /**
     * Built while the activity is constructed, so it runs on that thread's looper, and savePdf's
     * worker thread posts here to show the toast there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the code sent by savePdf after a complete write is handled; any other code is
            // ignored.
            if (msg.what == 0x115) {
                ToastUtils.showToast(HealthReportDetailActivity.this, getResources().getString(R.string.pdf_success_str));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_report_detail_activity);
        transferBean = (HealthDetailTransferBean) getIntent().getSerializableExtra("HealthDetailTransferBean");
        // Without the bean nothing is wired or loaded, and the screen keeps its inflated defaults.
        if (transferBean == null)
            return;
        initViews();
    }

    private void initViews() {
        SpUtil spUtil = SpUtil.getInstance(this, SpUtil.SP_NAME);
        userId = spUtil.getString("sp_login_user_id", "");
        // Both the order id and the user id must be non-empty; otherwise no request is made and
        // reportBean stays null.
        if (!AppUtils.isTextNull(transferBean.orderid)
                && !AppUtils.isTextNull(userId)) {
            loadReportDetail();
        }
        health_detail_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthReportDetailActivity.this.finish();
                AppUtils.exitActivityAnimation(HealthReportDetailActivity.this);
            }
        });
        health_detail_scroll.setIsCanZoom(false);
        health_detail_pdf_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interval is set to 3000 before every check; when ClickFilter reports a fast
                // click the tap only shows a toast.
                ClickFilter.setInterval(3000);
                if (ClickFilter.isFastClick()) {
                    ToastUtils.showToast(HealthReportDetailActivity.this, getResources().getString(R.string.file_read_continus_click_str));
                    return;
                }
                // PdfDocument needs API 19 (KITKAT), and the file name needs the loaded report's
                // VIN, so both conditions must hold.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && reportBean != null) {
                    openOrCreatePdf();
                }
            }
        });
        health_detail_bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null only on the paths that return before startActivity is reached.
                Intent intent = null;
                // Type 5 forwards the same transfer bean to DetailReserveDetectActivity; type 7
                // opens ChesAddCarActivity only when is_exist is "0" and the loaded report has a
                // VIN; every other type does nothing.
                if (transferBean.type == 5) {
                    intent = new Intent(HealthReportDetailActivity.this, DetailReserveDetectActivity.class);
                    intent.putExtra("HealthDetailTransferBean", transferBean);
                } else if (transferBean.type == 7) {
                    // For type 7, is_exist must be non-null, since equals is called on it.
                    if (!transferBean.is_exist.equals("0"))
                        return;
                    if (reportBean == null)
                        return;
                    if (AppUtils.isTextNull(reportBean.vin))
                        return;
                    intent = new Intent(HealthReportDetailActivity.this, ChesAddCarActivity.class);
                    intent.putExtra("license", reportBean.license);
                    intent.putExtra("vin", reportBean.vin);
                } else {
                    return;
                }
                HealthReportDetailActivity.this.startActivity(intent);
                AppUtils.applyRightSlideAnimation(HealthReportDetailActivity.this);
            }
        });
        health_detail_qr_code_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code carries the report's VIN, so it needs the loaded report.
                if (reportBean != null) {
                    showQrCodeDialog();
                }
            }
        });
        updateVisibilityByType();
    }

    private void showQrCodeDialog() {
        // The encoded text is a fixed prefix followed by the report's VIN, so each vehicle gets
        // its own code.
        String codeContent = "http://www.carreport.example/h5/report.html?vin=" + reportBean.vin;
        // Size, character set, correction level, margin and colors are all passed to
        // AppUtils.createQrCode as fixed values.
        int widthPix = 800;
        int heightPix = 800;
        String characterSet = "UTF-8";
        String errorCorrection = "H";
        String margin = "1";
        Integer onColor = Color.BLACK;
        Integer offColor = Color.WHITE;
        Bitmap bitmap = AppUtils.createQrCode(codeContent,
                widthPix,
                heightPix,
                characterSet,
                errorCorrection,
                margin,
                onColor,
                offColor);

        Dialog dialog = null;
        View dialogView = null;
        Window window = null;
        WindowManager.LayoutParams attr = null;
        // The same style serves as the dialog theme and, further down, as its window animation.
        dialog = new Dialog(this, R.style.update_dialog_style);
        dialogView = LayoutInflater.from(this).inflate(R.layout.qr_code_dialog, null);
        ImageView qr = dialogView.findViewById(R.id.qr_code_ches_dialog);
        qr.setImageBitmap(bitmap);
        // Any exception while setting up or showing the dialog is logged and swallowed, so no
        // dialog appears but the activity keeps running.
        try {
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            window = dialog.getWindow();
            attr = window.getAttributes();
            window.setWindowAnimations(R.style.update_dialog_style);
            attr.gravity = Gravity.CENTER;
            // The window spans the full screen width, is only as tall as its content, and is
            // centered.
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
            dialog.show();
        } catch (Exception e) {
            LogUtil.logException(DialogUtil.class, "showCancelView", e);
        }
    }

    /**
     * Types 5 and 6 adjust the bottom button and header, then leave the switch to hide the five
     * testing sections; type 7 and any other type return early and keep those sections visible.
     */
    private void updateVisibilityByType() {
        switch (transferBean.type) {
            case 5:
                health_detail_bottom_tv.setVisibility(View.VISIBLE);
                health_detail_bottom_tv.setText(getResources().getString(R.string.call_detect_friend_str));
                break;
            case 6:
                health_head_hint_tv.setVisibility(View.VISIBLE);
                health_detail_layout.setPadding(0, 0, 0, 0);
                health_detail_bottom_tv.setVisibility(View.GONE);
                break;
            case 7:
                // For type 7, the bottom button, QR icon and PDF icon change only when is_exist is
                // "0"; otherwise the layout's defaults stay.
                if (transferBean.is_exist.equals("0")) {
                    health_detail_bottom_tv.setVisibility(View.VISIBLE);
                    health_detail_bottom_tv.setText(getResources().getString(R.string.add_garage_str));
                    health_detail_qr_code_img.setVisibility(View.VISIBLE);
                    health_detail_pdf_img.setVisibility(View.GONE);
                }
                return;
            default:
                return;
        }
        //类型5、6隐藏检测相关模块
        health_detail_find_summary_layout.setVisibility(View.GONE);
        health_detail_car_img_layout.setVisibility(View.GONE);
        health_detail_site_img_layout.setVisibility(View.GONE);
        health_detail_overview_layout.setVisibility(View.GONE);
        health_detail_detector_layout.setVisibility(View.GONE);
    }

    private void loadReportDetail() {
        // Results arrive in onSuccess; onFinish is left empty here.
        ApiClient.getInstance().getService().getHealthReportDetail(userId,
                transferBean.orderid).compose(SchedulersTransformer.<HttpResult<HealthReportDetailBean>>create()).subscribe(new HttpObserver<HealthReportDetailBean>() {
            @Override
            public void onSuccess(HealthReportDetailBean bean) {
                // A null body leaves reportBean null, so the export, QR and add-car actions stay
                // inactive.
                if (bean == null)
                    return;
                reportBean = bean;
                // The header binder also receives the transfer bean, while every other binder
                // works from the report alone; sections hidden for types 5 and 6 are still bound.
                ProtectionBinder.create(HealthReportDetailActivity.this).bind(health_detail_head_layout, bean, transferBean);
                SummaryGridBinder.create(HealthReportDetailActivity.this).bind(health_detail_summary_layout, bean);
                InsuranceBinder.create(HealthReportDetailActivity.this).bind(health_detail_history_safe_layout, bean);
                CarHistoryBinder.create(HealthReportDetailActivity.this).bind(health_detail_history_service_layout, bean);
                TestingSummaryBinder.create(HealthReportDetailActivity.this).bind(health_detail_find_summary_layout, bean);
                CarImageBinder.create(HealthReportDetailActivity.this).bind(health_detail_car_img_layout, bean);
                SiteImageBinder.create(HealthReportDetailActivity.this).bind(health_detail_site_img_layout, bean);
                OverviewBinder.create(HealthReportDetailActivity.this).bind(health_detail_overview_layout, bean);
                TesterInfoBinder.create(HealthReportDetailActivity.this).bind(health_detail_detector_layout, bean);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 用于打开或创建pdf文件
     */
    public void openOrCreatePdf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the directory is created when missing so that the
                // listing below and the save in savePdf have a place to work.
                File dir = new File(StoragePath.APP_DATA_DIR);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File existingPdf = null;
                boolean fileExists = false;
                // Looks for a file whose name without extension equals the fixed prefix plus the
                // VIN, keeping the first match; with VIN "ABC123", the file prefix + "ABC123.pdf"
                // matches.
                if (dir.isDirectory()) {
                    File[] subFiles = dir.listFiles();
                    for (int i = 0; i < subFiles.length; i++) {
                        File file = subFiles[i];
                        Uri uri = Uri.fromFile(file);
                        String filename = AppUtils.getFileNameWithoutExtension(uri.getPath());
                        if (filename.equals("车主好伙伴" + reportBean.vin)) {
                            fileExists = true;
                            existingPdf = file;
                            break;
                        }
                    }
                }
                // A file saved earlier for the same VIN is shared as is rather than redrawn.
                if (fileExists && existingPdf != null) {
                    AppUtils.shareFile(HealthReportDetailActivity.this, existingPdf);
                } else {
                    // The page is sized to the report layout's width and height in pixels, so one
                    // page numbered 1 holds the whole layout as currently laid out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //创建一个PdfDocument
                        PdfDocument pdfDocument = new PdfDocument();
                        //创建一个页面 参数PageInfo 也是可以无法直接实例化，使用PageInfo.Builder 创建
                        PdfDocument.Page page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(health_detail_layout.getWidth(), health_detail_layout.getHeight(), 1).create());
                        //取page的canvas,写入绘制内容
                        Canvas canvas = page.getCanvas();
                        health_detail_layout.draw(canvas);
                        pdfDocument.finishPage(page);
                        // The write happens on another thread, and the document is closed there
                        // once writing ends.
                        savePdf(pdfDocument);
                    }
                }
            }
        }).start();
    }

    private void savePdf(final PdfDocument pdfDocument) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Uses the same name that openOrCreatePdf searches for, so with VIN "ABC123"
                    // the next tap finds prefix + "ABC123.pdf" and shares it instead of redrawing.
                    File file = new File(StoragePath.APP_DATA_DIR, "车主好伙伴" + reportBean.vin + ".pdf");
                    boolean written = false;
                    // try-with-resources closes the stream before the document is closed below,
                    // whether the write succeeded or not.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        pdfDocument.writeTo(out);
                        written = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial file is left to be shared later as the report.
                        file.delete();
                    }
                    //关闭文档
                    pdfDocument.close();
                    // Sent after close, and only when the file was written whole.
                    if (written) {
                        handler.sendEmptyMessage(0x115);
                    }
                }
            }
        }).start();
    }

}
