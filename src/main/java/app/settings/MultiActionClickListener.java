/*
 * Serves as one click listener for unrelated screens, with the action code deciding how the
 * untyped source and data fields are cast. Code 0 closes a dialog and finishes the home screen.
 * Code 1 opens a video row's YouTube link, and code 2 fills the add-funds amount from a preset.
 * Any other code copies a UPI ID to the clipboard. A source or data of the wrong type for the code
 * throws ClassCastException on click.
 */
package app.settings;

import app.auth.callbacks.ScreenCallback;
import app.ui.more.VideoAdapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.model.QrResponse;
import com.jaltevia.app.model.YouTubeLinkResponse;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.more.WatchVideoActivity;
import com.jaltevia.app.ui.wallet.AddFundActivity;
import com.jaltevia.app.ui.wallet.AddFundQrActivity;

import handler.StatusCallback;

public final class MultiActionClickListener implements View.OnClickListener {
	public final int action;
	public final Object source;
	public final Object data;
	public MultiActionClickListener(Object source, int action, Object data) {
		this.action = action;
		this.source = source;
		this.data = data;
	}
	@Override
	public final void onClick(View view) {
		String url;
		switch (this.action) {
			case 0:
				HomeActivity homeActivity = (HomeActivity) this.source;
				Dialog dialog = (Dialog) this.data;
				homeActivity.getClass();
				dialog.dismiss();
				homeActivity.finish();
				return;
			case 1:
				VideoAdapter videoAdapter = (VideoAdapter) this.source;
				YouTubeLinkResponse.Video video = (YouTubeLinkResponse.Video) this.data;
				StatusCallback listener = videoAdapter.listener;
				// With no listener on the adapter the click does nothing; the listener's target
				// must be the WatchVideoActivity used as context for launches and toasts.
				if (listener != null) {
					url = video.youtubeUrl;
					Context context = (WatchVideoActivity) listener.target;
					context.getClass();
					// A null or blank URL ends the click silently.
					if (url != null && !url.trim().isEmpty()) {
						// Extract the video id from the supported YouTube URL forms.
						String videoId = null;
						if (!url.trim().isEmpty()) {
							String trim = url.trim();
							int indexOf = trim.indexOf("v=");
							if (indexOf >= 0) {
								trim = trim.substring(indexOf + 2);
								int indexOf2 = trim.indexOf(38);
								if (indexOf2 > 0) {
									trim = trim.substring(0, indexOf2);
								}
							} else {
								int indexOf3 = trim.indexOf("youtu.be/");
								if (indexOf3 >= 0) {
									trim = trim.substring(indexOf3 + 9);
									int indexOf4 = trim.indexOf(63);
									if (indexOf4 > 0) {
										trim = trim.substring(0, indexOf4);
									}
								} else {
									int indexOf5 = trim.indexOf("/embed/");
									if (indexOf5 >= 0) {
										trim = trim.substring(indexOf5 + 7);
										int indexOf6 = trim.indexOf(63);
										if (indexOf6 > 0) {
											trim = trim.substring(0, indexOf6);
										}
									} else {
										int indexOf7 = trim.indexOf("/shorts/");
										if (indexOf7 >= 0) {
											trim = trim.substring(indexOf7 + 8);
											int indexOf8 = trim.indexOf(63);
											if (indexOf8 > 0) {
												trim = trim.substring(0, indexOf8);
											}
											int indexOf9 = trim.indexOf(47);
											if (indexOf9 > 0) {
												trim = trim.substring(0, indexOf9);
											}
										} else {
											int indexOf10 = trim.indexOf("/live/");
											if (indexOf10 >= 0) {
												trim = trim.substring(indexOf10 + 6);
												int indexOf11 = trim.indexOf(63);
												if (indexOf11 > 0) {
													trim = trim.substring(0, indexOf11);
												}
												int indexOf12 = trim.indexOf(47);
												if (indexOf12 > 0) {
													trim = trim.substring(0, indexOf12);
												}
											} else {
												// If no known pattern matches, the id is null, which
												// skips the app and web attempts and goes straight
												// to opening the raw URL.
												trim = null;
											}
										}
									}
								}
							}
							videoId = trim;
						}
						if (videoId != null && !videoId.isEmpty()) {
							try {
								// Launch order is the YouTube app by its vnd.youtube scheme, then
								// the web watch page for the same id, then the raw URL below; a
								// toast shows only if all of them fail.
								Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:".concat(videoId)));
								intent.setPackage("com.google.android.youtube");
								context.startActivity(intent);
								return;
							} catch (Exception unused) {
								try {
									context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=".concat(videoId))));
									return;
								} catch (Exception unused2) {
								}
							}
						}
						try {
							context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
							return;
						} catch (Exception unused3) {
							Toast.makeText(context, "YouTube open nahi ho paya", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					return;
				}
				return;
			case 2:
				AddFundActivity addFundActivity = (AddFundActivity) this.source;
				String amount = (String) this.data;
				addFundActivity.amountInput.setText(amount);
				// Moves the cursor to the end of the preset; for "500" the selection is 3.
				addFundActivity.amountInput.setSelection(amount.length());
				return;
			default:
				ScreenCallback screenCallback = (ScreenCallback) this.source;
				QrResponse qrResponse = (QrResponse) this.data;
				Context context2 = (AddFundQrActivity) screenCallback.target;
				// "clipboard" is the value of Context.CLIPBOARD_SERVICE; the copied clip carries
				// the label UPI and the text of qrResponse.upi.
				ClipboardManager clipboardManager = (ClipboardManager) context2.getSystemService("clipboard");
				clipboardManager.setPrimaryClip(ClipData.newPlainText("UPI", qrResponse.upi));
				Toast.makeText(context2, "UPI ID Copied!", Toast.LENGTH_SHORT).show();
				return;
		}
	}
}
