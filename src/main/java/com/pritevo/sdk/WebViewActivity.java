/*
 * Shows the page named by the "URL" intent extra in a WebView with JavaScript enabled, plus a
 * button that finishes the activity. The inner client loads every followed link back into the same
 * view.
 */
package com.pritevo.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.chyo.sdk.R;

public class WebViewActivity extends Activity {

	// 声明 WebView 变量
	private WebView webView;
	private Button close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must contain the webView and button ids, or the lookups below return null and
		// the calls that follow throw.
		setContentView(R.layout.main);


		// 获取要加载的网址
		String url = getIntent().getStringExtra("URL");
		Log.e("AAA","url: "+ url);
		// 获取 WebView 组件
		webView = findViewById(R.id.webView);
		Log.e("AAA","WebView: "+ (webView==null));
		// 设置需要打开的网址
		webView.loadUrl(url);

		// 获取 WebView 中的 WebSettings 对象
		WebSettings settings = webView.getSettings();
		// 设置 WebSettings 对象的相关属性
		settings.setJavaScriptEnabled(true);
		// 设置内部类 WebViewClient
		webView.setWebViewClient(new WebViewClient());

		close = findViewById(R.id.button);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WebViewActivity.this.finish();
			}
		});
	}

	//激活 WebViewClient
	private class WebViewClient extends android.webkit.WebViewClient {
		/**
		 * Loading the link here and returning true keeps navigation inside this WebView instead of
		 * passing the link to the system.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}


}
