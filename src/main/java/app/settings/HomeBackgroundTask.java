package app.settings;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import network.ApiClient;
import com.jaltevia.app.ui.home.HomeActivity;

import d2.y_2;

import e.t_2;

import i2.b_2;

import java.util.Iterator;

import k2.d_2;
import k2.f_2;
import m2.o_2;

public final class HomeBackgroundTask implements Runnable {
	public final int action;
	public final HomeActivity activity;
	public HomeBackgroundTask(HomeActivity homeActivity, int i) {
		this.action = i;
		this.activity = homeActivity;
	}
	@Override
	public final void run() {
		switch (this.action) {
			// Blocking network fetch; it must run off the UI thread, which is why the prompt below
			// is posted back with runOnUiThread.
			case 0:
				int i = HomeActivity.DEFAULT_TAB;
				HomeActivity homeActivity = this.activity;
				homeActivity.getClass();
				try {
					// Reads the published version from the store page.
					StringBuilder sb = new StringBuilder("https://play.google.com/store/apps/details?id=");
					sb.append(homeActivity.getPackageName());
					sb.append("&hl=en");
					f_2 connection = y_2.h(sb.toString());
					d_2 request = connection.a;
					request.f = 10000;
					b_2.e("User-Agent", "name");
					request.d("User-Agent");
					request.a("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
					b_2.e("Referer", "name");
					request.d("Referer");
					request.a("Referer", "https://www.google.com");
					Iterator it = connection.a().M("div:contains(Current Version)").iterator();
					// Stays null unless a match's parent holds a nested span, which suppresses the
					// prompt.
					String str = null;
					while (true) {
						if (!it.hasNext()) {
							break;
						}
						o_2 element = (o_2) it.next();
						o_2 parent = (o_2) element.h;
						if (parent != null) {
							o_2 versionSpan = parent.N("span span");
							if (versionSpan != null) {
								str = versionSpan.P().trim();
								break;
							}
						}
					}
					((SharedPreferences) homeActivity.session.prefs).edit().putLong("version_check_timestamp", System.currentTimeMillis()).apply();
					// "2.0" is never offered, even when isVersionNewer would accept it.
					if (str != null && !str.isEmpty() && !str.equals("2.0") && HomeActivity.isVersionNewer(str)) {
						homeActivity.runOnUiThread(new t_2(homeActivity, 11, str));
					}
					return;
				} catch (Exception e) {
					Log.e("UpdateCheck", "Failed to check version", e);
					return;
				}
			default:
				int i2 = HomeActivity.DEFAULT_TAB;
				this.activity.getClass();
				// HomeUpdateCallback posts this action through runOnUiThread, which the toast
				// needs.
				ApiClient.reset();
				Toast.makeText(this.activity, "Config updated successfully!", 0).show();
				return;
		}
	}
}
