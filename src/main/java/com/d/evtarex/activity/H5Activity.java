/*
 * Shows a web page in a WebView with a title bar and a back button. onCreate takes the page
 * address and title from the intent, shows the title or a resource default, and calls loadPage
 * when an address is given. loadPage enables JavaScript and zoom, holds network images back until
 * progress reaches 100, and keeps clicked links inside the same WebView. onDestroy hides and
 * destroys the WebView.
 */
package com.d.evtarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.evtarex.utils.AppUtils;

/**
 * desc : h5页面
 */
public class H5Activity extends BaseActivity {

    @BindView(R.id.h5_back_img)
    ImageView h5_back_img;
    @BindView(R.id.h5_title_tv)
    TextView h5_title_tv;//标题
    @BindView(R.id.h5_webview)
    WebView h5_webview;//网页内容

    private String pageUrl = "";
    private String title = "";

    private void loadPage(String url) {
        // The settings object is final so that the chrome client below can unblock images on it
        // once loading finishes.
        final WebSettings settings = h5_webview.getSettings();
        settings.setJavaScriptEnabled(true);//支持JavaScript
        settings.setBuiltInZoomControls(true);
        // 图片最后渲染
        settings.setBlockNetworkImage(true);
        // 设置可以打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true); // 使用宽视图端口
        settings.setLoadWithOverviewMode(true);// 为缩小内容以适应屏幕

        // 提高渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        h5_webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 所有内容加载完毕之后 load img图片资源
                if (newProgress == 100) {
                    // 当布局解析完成之后开始网络加载图片
                    settings.setBlockNetworkImage(false);
                }
            }
        });

        h5_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded into this same view and true is returned, so the navigation
                // stays in this screen instead of being handed to another app.
                view.loadUrl(url);
                // 返回true代表流程到我们这终止,false代表继续
                return true;
            }

        });
        // The clients are set before the first loadUrl, so the first page's progress and links
        // already go through them.
        h5_webview.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_activity);
        Intent intent = getIntent();
        // Both extras are null when absent. The title then falls back to a resource string, and
        // nothing loads when pageUrl is empty.
        pageUrl = intent.getStringExtra("imgUrl");
        title = intent.getStringExtra("title");

        h5_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(H5Activity.this);
            }
        });

        h5_title_tv.setText(AppUtils.isTextNull(title)?getResources().getString(R.string.advisory_str):title);
        if(!AppUtils.isTextNull(pageUrl)) {
            loadPage(pageUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(h5_webview != null) {
            h5_webview.setVisibility(View.GONE);
            h5_webview.destroy();

        }
    }
}
