/*
 * Robolectric tests cover the health report detail page. One test opens the owner's sample report
 * and checks each section the page fills. It then exports a PDF through PdfShadow, checks that a
 * second tap is refused within the click window, and shares the file. The other two tests open the
 * page as the list does for a dealer's order. One decodes the QR code dialog and follows "添加到车库"
 * to the garage page. The other checks that with the server down the QR icon opens nothing.
 */
package com.d.evtarex.activity;

import static com.evtarex.UserFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.evtarex.bean.HealthDetailTransferBean;
import com.evtarex.R;
import com.evtarex.http.StoragePath;
import com.evtarex.stub.StubServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class HealthReportDetailActivityTest {

    /**
     * Counts the adapter items of the AdapterView with the given id under root.
     */
    private static int count(View root, int id) {
        return ((AdapterView<?>) root.findViewById(id)).getAdapter().getCount();
    }

    /** PdfDocument works in native code that Robolectric lacks: here a page is a plain canvas and the file gives each page's size. */
    @Implements(PdfDocument.class)
    public static class PdfShadow {
        /**
         * Holds one line per finished page, in finishing order; writeTo puts them between the PDF
         * header and the trailer.
         */
        private final StringBuilder pages = new StringBuilder();

        /**
         * An empty constructor, so no native document is created.
         */
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // Builds a Page reflectively around a plain Canvas, so the page drawing runs without
            // native support.
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, new Canvas()), ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
            // Records each page as a one-line page entry with its MediaBox, for example "[0 0 1080
            // 2400]" for a 1080 by 2400 page.
            pages.append("<</Type /Page /MediaBox [0 0 ").append(page.getInfo().getPageWidth()).append(' ').append(page.getInfo().getPageHeight()).append("]>>\n");
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            // Writes the header, the recorded pages and the trailer as ASCII bytes; with no
            // finished page only the header and trailer remain.
            out.write(("%PDF-1.4\n" + pages + "%%EOF\n").getBytes("US-ASCII"));
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    @Config(shadows = PdfShadow.class)
    public void sampleReportFillsEveryBinderThenExportsAndSharesThePdf() throws Exception {
        File pdf = new File(StoragePath.APP_DATA_DIR, "车主好伙伴LSVAA4182E2100001.pdf");
        // The file is deleted first so the later read cannot pass on a file left from an earlier
        // run.
        pdf.delete();
        server();
        login("13800000002");
        MainActivity main = launch();
        tap(main, R.id.popular_service_left_img);
        BuyReportActivity buy = next(main, BuyReportActivity.class);
        tap(buy, R.id.buy_report_detail_tv);
        HealthReportDetailActivity detail = next(buy, HealthReportDetailActivity.class);
        View page = detail.findViewById(R.id.health_detail_layout);
        // The VIN is the last field to wait for; the other fields are read once it shows the
        // sample car.
        waitFor(() -> text(page, R.id.health_detail_vin_tv).equals("LSVAA4182E2100001"));
        assertEquals("大众帕萨特 2019款 330TSI", text(page, R.id.health_detail_name_tv));
        assertEquals("35000公里", text(page, R.id.health_detail_mileage_value_tv));
        // The summary grid has four entries, and the history and findings lists have two each.
        assertEquals(4, count(page, R.id.summary_gridlayout));
        assertEquals("PDAA2023000001", text(page, R.id.commercialnumber_tv));
        assertEquals(2, count(page, R.id.history_service_list));
        assertEquals(2, count(page, R.id.find_summary_list));
        assertEquals("车况良好，无重大事故，无火烧泡水。", text(page, R.id.overview_tv));
        assertEquals("赵检测", text(page, R.id.detector_name_tv));

        // The first tap writes the PDF; a tap within ClickFilter's 3 s (wall clock) is refused; a later one shares the file.
        long firstTap = System.currentTimeMillis();
        tap(detail, R.id.health_detail_pdf_img);
        waitFor(() -> "PDF已生成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII")
                .matches("%PDF-1.4\n<</Type /Page /MediaBox \\[0 0 " + page.getWidth() + " " + page.getHeight() + "]>>\n%%EOF\n"));
        tap(detail, R.id.health_detail_pdf_img);
        assertEquals("文件生成中，请勿连续点击", ShadowToast.getTextOfLatestToast());
        // The wait uses the wall clock, not the looper, to get past the 3 s window with 100 ms to
        // spare.
        waitFor(() -> System.currentTimeMillis() - firstTap > 3100);
        tap(detail, R.id.health_detail_pdf_img);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the FileProvider as a content URI, with its Chinese name
        // URI-encoded.
        assertEquals("content://com.evtarex.view.fileprovider/external/com.evtarex/" + Uri.encode(pdf.getName()), shared.toString());
    }

    @Test
    public void reportedDealerOrderShowsItsQrCodeAndAddsTheCarToTheGarage() throws Exception {
        server();
        login("13900000001");
        HealthReportDetailActivity detail = reportedDealerOrder();
        waitFor(() -> text(detail.findViewById(R.id.health_detail_layout), R.id.health_detail_vin_tv).equals("LSVAA4182E2100001"));
        // The PDF icon is hidden for this dealer order.
        assertEquals(View.GONE, detail.findViewById(R.id.health_detail_pdf_img).getVisibility());

        tap(detail, R.id.health_detail_qr_code_img);
        // The dialog is the latest one shown, and its ImageView holds the code as a
        // BitmapDrawable.
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_ches_dialog);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the raw pixels; the PURE_BARCODE hint tells the reader the image holds
        // only the code, with no surroundings to search.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals("http://www.carreport.example/h5/report.html?vin=LSVAA4182E2100001", link);

        TextView add = detail.findViewById(R.id.health_detail_bottom_tv);
        assertEquals("添加到车库", add.getText().toString());
        add.performClick();
        // The add button starts the garage page with the report's VIN and plate as extras.
        Intent garage = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChesAddCarActivity.class.getName(), garage.getComponent().getClassName());
        assertEquals("LSVAA4182E2100001", garage.getStringExtra("vin"));
        assertEquals("京A12345", garage.getStringExtra("license"));
    }

    /** The detail as HealthReportListActivity opens it for a dealer's paid, reported order whose car is not in the garage. */
    static HealthReportDetailActivity reportedDealerOrder() {
        HealthDetailTransferBean bean = new HealthDetailTransferBean();
        bean.type = 7;
        bean.is_exist = "0";
        // The report id is the order id prefixed with "R".
        bean.orderid = "170152178784468117";
        bean.reportid = "R170152178784468117";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthReportDetailActivity.class).putExtra("HealthDetailTransferBean", bean);
        return Robolectric.buildActivity(HealthReportDetailActivity.class, intent).setup().get();
    }

    @Test
    public void qrCodeIconDoesNothingWhileTheReportHasNotLoaded() {
        server();
        login("13900000001");
        // With the server down the report never loads, so there is nothing for the QR icon to
        // encode.
        StubServer.setDown(true);
        HealthReportDetailActivity detail = reportedDealerOrder();
        tap(detail, R.id.health_detail_qr_code_img);
        // No dialog of any kind was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
