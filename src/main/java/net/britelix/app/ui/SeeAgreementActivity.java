/*
 * Shows the user agreement page in a WebView. initView sets the layout and title. initListener
 * configures the view and loads the page, and a private WebViewClient keeps navigation inside the
 * view and shows a toast on load errors. initData does nothing.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.utils.NetworkUtils;

public class SeeAgreementActivity extends BaseActivity {
    private WebView webView;
    @Override
    protected void initView() {
        setContentView(R.layout.user_agreement_layout);
        setTitleResWithNavigation(R.string.ywt_user_agreement, 1);
    }

    @Override
    protected void initListener() {
        webView = (WebView) findViewById(R.id.agreement_web);
        WebSettings settings = webView.getSettings();
        // The single-column layout fits content to the screen width, and JavaScript is turned on
        // so that scripts in loaded pages run.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        //绑定WebViewClient
        // Without this client, link clicks would leave the app for an external browser.
        webView.setWebViewClient(new AgreementWebViewClient());
        // The page loads only when a network is reported available. Otherwise a toast asks the
        // user to connect and the view stays blank, with no later retry.
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.loadUrl("https://images.example/html/protocol.html");
        } else {
            Toast.makeText(getApplicationContext(), "网络断开，请链接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
    private class AgreementWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this view and returning true tells the WebView the navigation is
            // handled, so every link, including links to other sites, opens inside this screen.
            view.loadUrl(url);
            return true;
        }

        /**
         * 在页面加载结束时调用
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * 访问页面出错
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Keeps the base handling and adds a short toast for any page load error.
            Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
