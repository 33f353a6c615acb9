/*
 * Application singleton holding lazily built shared state: one FinalHttp whose cookie store is
 * seeded from a saved session cookie, the config.properties asset, and the login user read from
 * and written to the private 'login' preferences. instance is set in onCreate, so getInstance
 * gives null before then. A session saved by setLoginUser is restored by the first getFinalHttp
 * call in a later process.
 */
package com.calsanex.b2b;

import android.app.Application;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calsanex.b2b.vo.LoginUser;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Properties;

import net.tsz.afinal.FinalHttp;

/**
 * The application: one shared FinalHttp, whose cookies carry the login session, the assets
 * config, and the saved login kept in SharedPreferences with its session.
 */
public class B2BApp extends Application {

	private static B2BApp instance;
	private FinalHttp finalHttp;
	private CookieStore cookieStore;
	private Properties config;
	private LoginUser loginUser;

	public static B2BApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JPushInterface.init(this);
	}

	public FinalHttp getFinalHttp(String charset) {
		if (finalHttp == null) {
			cookieStore = new CookieManager().getCookieStore();
			String session = getSharedPreferences().getString("session", null);
			if (session != null) {
				// Only the first cookie parsed from the saved string is used; path '/' makes it
				// match every path on the api_url host.
				HttpCookie cookie = HttpCookie.parse(session).get(0);
				cookie.setPath("/");
				cookie.setVersion(0);
				cookieStore.add(URI.create(getConfig("api_url")), cookie);
			}
			finalHttp = new FinalHttp();
			finalHttp.configCookieStore(cookieStore);
		}
		// Runs on every call, so the charset last asked for applies to every user of the shared
		// client.
		finalHttp.configCharset(charset);
		return finalHttp;
	}

	public String getConfig(String key) {
		if (config == null) {
			config = new Properties();
			try {
				InputStream in = getAssets().open("config.properties");
				config.load(in);
				in.close();
			} catch (IOException e) {
				// A missing or unreadable asset fails here, while a missing key just returns null.
				throw new IllegalStateException(e);
			}
		}
		return config.getProperty(key);
	}

	public LoginUser getLoginUser() {
		// Stays null, and is read again on the next call, until a username has been saved.
		if (loginUser == null) {
			SharedPreferences prefs = getSharedPreferences();
			String username = prefs.getString("member_username", null);
			if (username != null) {
				loginUser = new LoginUser();
				loginUser.setMember_username(username);
				loginUser.setPassword(prefs.getString("password", null));
			}
		}
		return loginUser;
	}

	public void setLoginUser(LoginUser loginUser) {
		this.loginUser = loginUser;
		SharedPreferences.Editor editor = getSharedPreferences().edit()
				.putString("member_username", loginUser.getMember_username())
				.putString("password", loginUser.getPassword());
		// The session is saved only once getFinalHttp has built the store and a cookie is in it;
		// otherwise an earlier saved session stays.
		if (cookieStore != null && !cookieStore.getCookies().isEmpty()) {
			editor.putString("session", cookieStore.getCookies().get(0).toString());
		}
		editor.apply();
	}

	private SharedPreferences getSharedPreferences() {
		return getSharedPreferences("login", MODE_PRIVATE);
	}
}
