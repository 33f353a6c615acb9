/*
 * Stand-in for afinal's FinalHttp (afinal is not served by any registry): real HTTP through
 * HttpURLConnection on a background thread, the answer text handed to the callback on the main
 * thread. Cookies are kept in its cookie store, so a session goes with every request.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Each request runs on a shared cached thread pool, and its outcome is posted to the main looper:
 * the answer text goes to onSuccess, a status of 300 or above goes to onFailure with that code,
 * and any other exception goes to onFailure with code 0. Cookies are added from the cookie manager
 * before sending and stored from every response, failed ones included. A POST sends the params
 * form-encoded in the configured charset.
 */
public class FinalHttp {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
	private String charset = "UTF-8";

	public void configCharset(String charSet) {
		this.charset = charSet;
	}

	public void configCookieStore(CookieStore cookieStore) {
		this.cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
	}

	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		send("GET", url, null, callBack);
	}

	public void post(String url, AjaxCallBack<? extends Object> callBack) {
		send("POST", url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send("POST", url, params, callBack);
	}

	@SuppressWarnings("unchecked")
	private void send(final String method, final String url, final AjaxParams params,
			AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String text = request(method, url, params);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							cb.onSuccess(text);
						}
					});
				} catch (final HttpError e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							cb.onFailure(e, e.code, e.getMessage());
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							cb.onFailure(e, 0, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		});
	}

	private String request(String method, String url, AjaxParams params) throws Exception {
		URI uri = new URI(url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		for (Map.Entry<String, List<String>> header : cookieManager.get(uri,
				conn.getRequestProperties()).entrySet()) {
			for (String value : header.getValue()) {
				conn.addRequestProperty(header.getKey(), value);
			}
		}
		if ("POST".equals(method)) {
			byte[] body = params == null ? new byte[0] : params.encode(charset).getBytes(charset);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + charset);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		int code = conn.getResponseCode();
		cookieManager.put(uri, conn.getHeaderFields());
		if (code >= 300) {
			conn.disconnect();
			throw new HttpError(code, conn.getResponseMessage());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString(charset);
	}

	private static class HttpError extends Exception {
		final int code;

		HttpError(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
