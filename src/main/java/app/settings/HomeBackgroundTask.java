/*
 * Runs one of two jobs chosen by an action code fixed at construction. Code 0 scrapes the app's
 * store listing with Jsoup for the published version, records when the check ran, and posts a
 * BackgroundTask carrying any newer version to the UI thread. Every other code resets ApiClient
 * and shows a toast, so it has to run on the UI thread, as HomeUpdateCallback arranges.
 */
package app.settings;

import android.util.Log;
import android.widget.Toast;

import network.ApiClient;
import com.jaltevia.app.ui.home.HomeActivity;

import com.jaltevia.app.R;

import tasks.BackgroundTask;

import org.jsoup.Connection;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public final class HomeBackgroundTask implements Runnable {
	public final int action;
	public final HomeActivity activity;
	public HomeBackgroundTask(HomeActivity homeActivity, int action) {
		this.action = action;
		this.activity = homeActivity;
	}
	@Override
	public final void run() {
		switch (this.action) {
			case 0:
				HomeActivity homeActivity = this.activity;
				homeActivity.getClass();
				try {
					// Reads the published version from the store page.
					StringBuilder sb = new StringBuilder(homeActivity.getString(R.string.store_page_url)).append("?id=");
					sb.append(homeActivity.getPackageName());
					sb.append("&hl=en");
					Connection connection = Jsoup.connect(sb.toString()).timeout(10000);
					connection.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
					connection.referrer("https://www.google.com");
					// Each matching div is tried in document order; the loop stops at the first
					// one whose parent holds a span nested in a span, and leaves latestVersion
					// null if none does.
					Iterator it = connection.get().select("div:contains(Current Version)").iterator();
					String latestVersion = null;
					while (true) {
						if (!it.hasNext()) {
							break;
						}
						Element element = (Element) it.next();
						Element parent = element.parent();
						if (parent != null) {
							Element versionSpan = parent.selectFirst("span span");
							if (versionSpan != null) {
								latestVersion = versionSpan.text().trim();
								break;
							}
						}
					}
					// Written even when no version was found, but skipped when the fetch throws,
					// because the catch returns first.
					homeActivity.session.prefs.edit().putLong("version_check_timestamp", System.currentTimeMillis()).apply();
					if (latestVersion != null && !latestVersion.isEmpty() && !latestVersion.equals("2.0") && HomeActivity.isVersionNewer(latestVersion)) {
						homeActivity.runOnUiThread(new BackgroundTask(homeActivity, 11, latestVersion));
					}
					return;
				} catch (Exception e) {
					Log.e("UpdateCheck", "Failed to check version", e);
					return;
				}
			default:
				this.activity.getClass();
				ApiClient.reset();
				Toast.makeText(this.activity, "Config updated successfully!", Toast.LENGTH_SHORT).show();
				return;
		}
	}
}
