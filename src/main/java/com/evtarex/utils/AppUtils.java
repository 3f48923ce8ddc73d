/*
 * Static helpers an Android app calls from its screens: screen, view and navigation bar
 * measurement, dp-to-pixel conversion, QR bitmap rendering with ZXing, activity transitions, soft
 * keyboard hiding, input checks, version lookup, and finding, deleting and sharing files. No
 * method keeps state between calls. Many catch their exceptions and return a fallback such as 0,
 * -1, "" or null instead of throwing, usually logging through LogUtil. Several helpers build on
 * each other: adjustImageHeight uses getScreenWidth and dpToPx, getNavigationBarHeight asks
 * hasNavigationBar, which reads getQemuMainKeys, and deleteFileByName matches names through
 * getFileNameWithoutExtension and isTextNull.
 */
package com.evtarex.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.evtarex.R;
import com.evtarex.http.StoragePath;
import com.evtarex.view.MyProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Every member is static and the class has no fields.
 */
public class AppUtils {
    /**
     * 检测手机屏幕分辨率宽度
     *
     * @param context context
     * @return 手机屏幕分辨率宽度
     */
    public static int getScreenWidth(Context context) {
        // Stays 0 when the WindowManager lookup or display query throws, so callers get 0 rather
        // than an exception.
        int screenWidth = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The width is in pixels for the default display as currently rotated.
            screenWidth = wm.getDefaultDisplay().getWidth();
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "Util--getScreenWidth(Context context)", e);
        }
        return screenWidth;
    }

    public static int dpToPx(Context context, float dp) {
        // density is the dp-to-pixel factor, for example 3.0 on a 480-dpi screen.
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 7 dp at
        // density 1.5 gives 10.5 + 0.5 = 11.0, cast to 11.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取View高度
     */
    public static int getViewHeight(View view) {
        try {
            // UNSPECIFIED in both directions lets the view report the size it wants with no parent
            // limit, so this works before layout; the call replaces the view's measured size until
            // the next layout pass.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view.getMeasuredHeight();
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "getViewHeight(View view)", e);
            // 0 here means measuring threw, which a caller cannot tell apart from a view that
            // measures to 0.
            return 0;
        }
    }

    /**
     * Paints modules in foregroundColor and the rest in backgroundColor on a bitmap of exactly
     * width by height. Returns null for empty content, a negative size, or content ZXing cannot
     * encode. Each hint is added only when its string is non-empty, so ZXing's defaults apply to
     * the others.
     */
    public static Bitmap createQrCode(String content, int width, int height, String charset, String errorCorrection, String margin, int foregroundColor, int backgroundColor) {
        try {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            if (width < 0 || height < 0) {
                return null;
            }

            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(charset)) {
                hints.put(EncodeHintType.CHARACTER_SET, charset);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            // QRCodeWriter returns a matrix at least width by height, so every get in the loops
            // below falls inside it.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            // Pixels are stored row by row: column j of row i goes to i * width + j, so column 3
            // of row 2 in a 100-wide image lands at 203.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (matrix.get(j, i))
                        pixels[i * width + j] = foregroundColor;
                    else {
                        pixels[i * width + j] = backgroundColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Offset 0 and stride width match the row-major array filled above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (WriterException e) {
            // A WriterException falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * android.os.SystemProperties is not public API, so its get method is reached by reflection to
     * read qemu.hw.mainkeys. Returns null below KitKat and when any reflective step throws.
     */
    private static String getQemuMainKeys() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        }
        try {
            Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);
            return (String) getMethod.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    //Activity的退出动画
    public static void exitActivityAnimation(Activity activity) {
        try {
            // The incoming screen enters from the left and the current one leaves to the right,
            // the reverse of applyRightSlideAnimation; it takes effect only right after a finish
            // or startActivity call.
            activity.overridePendingTransition(R.anim.activity_in_from_left,
                    R.anim.activity_out_to_right);
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "ActivityExit", e);
        }

    }

    /**
     * Width is the screen width minus 16 dp on each side and height is 0.55 of that width: on a
     * 1080-pixel screen at density 3.0, 16 dp is 48 pixels, so width is 1080 - 96 = 984 and height
     * is (int) (984 * 0.55) = 541.
     */
    public static void adjustImageHeight(Context context, ImageView imageView) {
        // The view must already have layout params, since both fields are written on the returned
        // object.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = getScreenWidth(context) - AppUtils.dpToPx(context, 16) * 2;
        layoutParams.height = (int) ((getScreenWidth(context) - AppUtils.dpToPx(context, 16) * 2) * 0.55);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * The target is a literal, not a pattern, so every backslash is dropped: the text a\"b becomes
     * a"b.
     */
    public static String removeBackslashes(String inString) {
        return inString.replace("\\", "");
    }

    /**
     * 检测是否为空文本
     *
     * @param text String
     * @return 空为True，不空为False
     */
    public static boolean isTextNull(String text) {
        try {
            // isEmpty runs first, so null never reaches equals; the text "null" also counts as
            // empty, while " " does not.
            return TextUtils.isEmpty(text) || text.equals("null");
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "Util--isTextNull(String text)", e);
        }
        // Reached only if the check throws, in which case the input counts as empty.
        return true;
    }

    //获取versionCode
    public static int getVersionCode(Context context) {
        try {
            // Looks up the app's own package with flags 0, asking for no extra details.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "getVersionCode", e);
        }
        // -1 marks a failed lookup, as real version codes are positive.
        return -1;
    }


    // 获取versionName
    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "getVersionName", e);
        }
        // An empty string marks a failed lookup.
        return "";
    }

    /**
     * 检测手机是否有虚拟按键
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // getIdentifier looks up the framework flag config_showNavigationBar by name at runtime; 0
        // means this framework has no such flag, and the else branch decides instead.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = rs.getBoolean(id);
            // 检查是否被隐藏
            String sNavBarOverride = getQemuMainKeys();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // 判断是否有操作栏按钮
            // A device without a hardware menu key is taken to have on-screen keys.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 获取虚拟按键栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        // hasNavigationBar is asked first, so a device that defines a bar height but shows no bar
        // gets 0.
        if (hasNavigationBar(context)) {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            // A missing dimension gives id 0, leaving height at 0.
            if (id > 0) {
                // getDimensionPixelSize converts the dimension to whole pixels for this screen.
                height = rs.getDimensionPixelSize(id);
            }
        }
        return height;
    }

    /**
     * Takes the field et and its current text s and rewrites et to keep at most two decimals, put
     * a zero before a lone point and drop digits typed after a leading zero; each rewrite calls
     * setText and puts the cursor at the end of the new text.
     */
    public static void formatDecimalInput(EditText et, CharSequence s) {
        try {
            if (s.toString().contains(".")) {
                // trim followed by substring(0) keeps the whole trimmed text, so this holds only
                // for a lone ".", which becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et.setText(s);
                    et.setSelection(2);
                }
                // Counts digits after the point: for "1.234", length 5 minus 1 minus index 1 gives
                // 3, which is over 2, so the text is cut at index 1 + 3 to "1.23".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) { //小数点后保留两位
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    et.setText(s);
                    et.setSelection(s.length());
                }
            }
            // A leading zero followed by anything but a point is cut back to "0", so "05" becomes
            // "0" while "0.5" stays; s may already hold the text rewritten above.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) { //如果第一位是0，后面第二位不是小数点的
                if (!s.toString().substring(1, 2).equals(".")) {
                    et.setText(s.subSequence(0, 1));
                    et.setSelection(1);
                }
            }
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "etChange()", e);
        }
    }

    public static boolean isMobileNumber(String number) {
        boolean result = true;
        try {
            // Only the length of 11 and the first character "1" are tested, so "13800000000"
            // passes.
            if (!(number.length() == 11 && number.startsWith("1"))) {
                result = false;
            }
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "isMobileNO", e);
        }
        return result;
    }

    /**
     * 获取View宽度
     */
    public static int getViewWidth(View view) {
        try {
            // Measures exactly as getViewHeight does, returning the width instead, or 0 on
            // failure.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view.getMeasuredWidth();
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "getViewWidth(View view)", e);
            return 0;
        }
    }

    /**
     * 关闭系统软键盘
     *
     * @param context context
     */
    public static void hideSoftKeyboard(Context context) {
        try {
            // For a non-Activity context the Activity cast below throws, the catch logs it, and
            // the keyboard stays open.
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token names the window whose keyboard is closed; with no
            // focused view there is no token, so nothing is done. HIDE_NOT_ALWAYS leaves a
            // keyboard opened with SHOW_FORCED in place.
            if (inputMethodManager.isActive()
                    && ((Activity) context).getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "closeSoftKey()", e);
        }
    }

    /**
     * 删除应用数据目录中文件名（不含扩展名）与name相同的文件
     */
    public static void deleteFileByName(String name) {
        // A name that is null, empty or "null" deletes nothing.
        if (AppUtils.isTextNull(name)) {
            return;
        }
        // Only the direct entries of StoragePath.APP_DATA_DIR are compared; subdirectories are not
        // searched.
        File dir = new File(StoragePath.APP_DATA_DIR);
        if (dir.isDirectory()) {
            // listFiles gives null when the directory cannot be read.
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }

            int i = files.length;
            if (i == 0) {
                return;
            }

            for (i = 0; i < files.length; i++) {
                File imageFile = files[i];
                // Extensions are ignored, so name "photo" matches both photo.jpg and photo.png;
                // entries without a usable name give null or "" and are skipped.
                String imageName = AppUtils.getFileNameWithoutExtension(Uri.fromFile(imageFile).getPath());
                if (!isTextNull(imageName) && imageName.equals(name)) {
                    imageFile.delete();
                    // Only the first match in listFiles order is deleted, and that order is not
                    // defined; the delete result is not checked.
                    return;
                }
            }
        }
    }

    /**
     * The new screen enters from the right and the old one leaves to the left. A non-Activity
     * context fails the cast, which is logged, and the default transition stays.
     */
    public static void applyRightSlideAnimation(Context context) {
        try {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_from_right,
                    R.anim.activity_out_to_left);
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "ActivitySkip", e);
        }
    }

    /**
     * 跳转到指定Activity并使用切换动画
     */
    public static void startActivity(Context context, Class cls) {
        context.startActivity(new Intent(context, cls));
        // Must follow startActivity, since overridePendingTransition applies to the transition
        // just requested.
        AppUtils.applyRightSlideAnimation(context);
    }

    /**
     * 启动电话功能
     */
    public static void dialPhone(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call; phoneNumber is appended unescaped.
        Uri uri = Uri.parse("tel:" + phoneNumber);
        context.startActivity(new Intent("android.intent.action.DIAL", uri));
        AppUtils.applyRightSlideAnimation(context);
    }

    /**
     * 打开应用市场中指定包名的详情页
     */
    public static void openMarket(Context context, String pkg) {
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getMimeType(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String mime = "*/*";
        if (filePath != null) {
            try {
                mmr.setDataSource(filePath);
                mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (RuntimeException e) {
                // This return still runs the finally block, so the retriever is released on this
                // path too.
                return mime;
            } finally {
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mime;
    }

    public static void shareFile(Context context, File file) {

        Intent share = new Intent(Intent.ACTION_SEND);
        // The authority, the package name plus ".view.fileprovider", must match the provider
        // registered for the app, or no content URI is made.
        share.putExtra(Intent.EXTRA_STREAM, MyProvider.getUriForFile(context, context.getPackageName() + ".view.fileprovider", file));//传输图片或者文件 采用流的方式
        share.setType(getMimeType(file.getAbsolutePath()));//分享文件的类型
        // NEW_TASK allows starting the share from a context that is not an Activity.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the receiving app read access to the content URI so it can open the stream.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(share);
    }

    //获取文件名，没有type类型
    public static String getFileNameWithoutExtension(String filePath) {
        //格式： /storage/emulated/0/DCIM/bitbug_favicon.png
        if (isTextNull(filePath)) {
            // Null, empty or "null" input gives "", while a path with no usable name gives null,
            // so callers see both.
            return "";
        }

        int slash = filePath.lastIndexOf("/");
        int dot = filePath.lastIndexOf(".");
        //  文件名：bitbug_favicon
        String fileNameWithoutExtension = null;
        // Needs a slash and a dot with at least one character between: "/a/b.c/file" has its last
        // dot before its last slash, and "/dir/.hidden" has the dot just after the slash, so both
        // give null.
        if (slash != -1 && dot != -1 && slash + 1 < dot) {
            fileNameWithoutExtension = filePath.substring(slash + 1, dot);
        }
        return fileNameWithoutExtension;
    }
}
