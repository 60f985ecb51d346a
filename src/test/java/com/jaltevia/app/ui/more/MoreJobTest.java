/*
 * Drives the referral, game-rate, terms and video screens through the shared harness, and checks
 * what each screen shows and which intents it starts. Each screen is reached from a logged-in Home
 * screen's drawer or buttons, or is launched directly. Every check first waits on a view state,
 * because the data arrives asynchronously from the harness's server state. The private helpers
 * turn a RecyclerView into plain text: rows lays the list out at a fixed size, and texts walks
 * each row's view tree and joins its TextView texts. Tests change the shared state (members,
 * settings, rates, videos) before they launch the screen that reads it.
 */
package com.jaltevia.app.ui.more;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 56-59 and the referral screen: game rates, terms, videos and referrals, reached from the drawer and the home buttons. */
public class MoreJobTest extends JobHarness {

    /** Opens a drawer entry of a fresh Home screen for member 1001. */
    private Activity fromDrawer(int entry) {
        // Member 1001 is logged in before Home launches, so Home opens with a session; next then
        // returns the activity that the drawer tap started.
        loggedInAs(1001);
        HomeActivity home = launch(HomeActivity.class);
        click(home, entry);
        return next(home);
    }

    /** The texts of each row a list shows, laid out on a phone-sized screen. */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView creates child views only once it has been measured and laid out; without
        // this, getChildCount would be 0 and the list would read as empty. The 4000-pixel height
        // gives room for every row these tests expect to be on screen at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            // texts leaves a space after the last text, which trim removes, so a row with
            // TextViews "A" and "B" reads "A B".
            rows.add(row.toString().trim());
        }
        return rows;
    }

    /**
     * Depth-first walk that appends each TextView's text and a space, in child order; views that
     * are not TextViews add nothing themselves but their children are still visited.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * True once an image has been set on the ImageView; the image arrives later than the screen,
     * so callers poll this inside waitFor.
     */
    private static boolean loaded(Activity activity, int imageId) {
        return ((ImageView) activity.findViewById(imageId)).getDrawable() != null;
    }

    @Test
    public void referralShowsTheCodeQrAndTheMembersWhoJoined() {
        loggedInAs(1001);
        ReferralActivity none = launch(ReferralActivity.class);
        // With no referrals yet, the pending view turning visible shows that the server has
        // answered, so the count below is not read too early.
        waitFor("no referrals", () -> none.findViewById(R.id.pendingReferrals).getVisibility() == View.VISIBLE);
        assertEquals("Total Referrals: 0", text(none, R.id.totalReferrals));

        // Only the member whose referredBy is 1001 should be counted; the second member is added
        // without it to show that it is left out.
        State.Member joined = state.addMember("Asha Rani", "9876500001", "1234", "Active", 0);
        joined.referredBy = 1001;
        state.addMember("Someone Else", "9876500002", "1234", "Active", 0);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.btnReferral);
        ReferralActivity referral = (ReferralActivity) next(home);
        waitFor("referrals", () -> text(referral, R.id.totalReferrals).equals("Total Referrals: 1"));
        assertEquals("1001", text(referral, R.id.referralCode));
        assertEquals(View.GONE, referral.findViewById(R.id.pendingReferrals).getVisibility());
        // A history row reads the name, "ID:" with the member's id, then the join date in
        // State.DAY's format, joined by single spaces in rows.
        assertEquals(List.of("Asha Rani ID: " + joined.id + " " + State.DAY.format(joined.joined)), rows(referral.historyList));
        assertTrue(referral.qrImage.isShown());
        waitFor("QR image", () -> loaded(referral, R.id.qrCodeImage));
    }

    @Test
    public void copyAndShareActOnTheCode() {
        loggedInAs(1001);
        ReferralActivity referral = launch(ReferralActivity.class);
        waitFor("code", () -> text(referral, R.id.referralCode).equals("1001"));
        // This button copies the code to the clipboard and shows it in a toast instead of opening
        // an app.
        click(referral, R.id.btnShareInstagram);
        ClipboardManager clipboard = (ClipboardManager) referral.getSystemService("clipboard");
        assertEquals("1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral Code Copied: 1001", toast());

        // Nothing cached yet: the share text and link come from the settings, then the share sheet opens.
        state.settings.put("share_link", "https://example.invalid/app");
        click(referral, R.id.btnShareTelegram);
        // The toast marks that the share text is being fetched; the chooser starts only after the
        // reply, which is why the next line waits for it.
        assertEquals("Loading...", toast());
        waitFor("share sheet", () -> shadowOf(referral).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(referral).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the settings' share message, a blank line, a fixed line ending in the
        // code, and then the share_link setting.
        assertEquals("Join me\n\nमेरा रेफर कोड: 1001\nhttps://example.invalid/app", share.getStringExtra(Intent.EXTRA_TEXT));

        // Cached now: a second share goes straight out.
        ShadowToast.reset();
        click(referral, R.id.btnShareTelegram);
        // There is no "Loading..." toast this time, and the intent is already started without a
        // wait, so the second share used the cached text.
        assertNull(toast());
        share = shadowOf(referral).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me\n\nमेरा रेफर कोड: 1001\nhttps://example.invalid/app", share.getStringExtra(Intent.EXTRA_TEXT));

        click(referral, R.id.btnShareWhatsApp);
        // A tap on this button leaves the container hidden.
        assertEquals(View.GONE, referral.container.getVisibility());
    }

    @Test
    public void gameRatesShowTheDelhiRates() {
        GameRatesActivity rates = (GameRatesActivity) fromDrawer(R.id.navGameRates);
        waitFor("rates", () -> rates.ratesList.getAdapter() != null);
        // A header row, then one row per Delhi rate, with each rate's text as the server's state
        // holds it.
        assertEquals(List.of("Delhi Game Rates", "Jodi 10 ka 950", "Haruf 10 ka 95", "Crossing 10 ka 950", "Copy Paste 10 ka 950"),
                rows(rates.ratesList));
        click(rates, R.id.backArrow);
        assertTrue(rates.isFinishing());
        // The back arrow finishes the screen and also starts Home explicitly.
        assertEquals(HomeActivity.class.getName(), shadowOf(rates).getNextStartedActivity().getComponent().getClassName());

        state.delhiRates.clear();
        GameRatesActivity empty = launch(GameRatesActivity.class);
        waitFor("empty toast", () -> "No game rates available".equals(toast()));
        // An empty rate list produces a toast and leaves the list with no adapter at all, rather
        // than an empty one.
        assertNull(empty.ratesList.getAdapter());
    }

    @Test
    public void termsShowTheServerImage() {
        TermsActivity terms = (TermsActivity) fromDrawer(R.id.navTerms);
        // The loading bar hiding marks the end of the fetch; the image may still be loading, so it
        // is polled on its own below.
        waitFor("terms", () -> terms.loadingBar.getVisibility() == View.GONE);
        assertTrue(terms.logoImage.isShown());
        waitFor("terms image", () -> loaded(terms, R.id.siteLogo));
    }

    @Test
    public void videosListAndATapHandsTheVideoToYouTubeOrTheBrowser() {
        WatchVideoActivity videos = (WatchVideoActivity) fromDrawer(R.id.navVideos);
        waitFor("videos", () -> videos.videoList.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, videos.loadingBar.getVisibility());
        assertEquals(List.of("How to play", "Wallet and withdrawals"), rows(videos.videoList));
        View first = videos.videoList.getChildAt(0);
        // Each row's thumbnail loads on its own after the list is shown, so it has to be polled.
        waitFor("thumbnail", () -> ((ImageView) first.findViewById(R.id.ivVideoThumb)).getDrawable() != null);

        first.performClick();
        Intent app = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        // The first tap targets the video app directly: a view intent on that app's own scheme
        // with the video id, limited to the app's package.
        assertEquals("vnd.youtube:standin01", app.getDataString());
        assertEquals("com.google.android.youtube", app.getPackage());

        // Without the YouTube app the watch page goes to the browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        android.content.ComponentName browser = new android.content.ComponentName("org.browser", "org.browser.Main");
        shadowOf(videos.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(videos.getPackageManager()).addIntentFilterForActivity(browser, web);
        videos.videoList.getChildAt(1).performClick();
        Intent page = shadowOf(videos).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=standin02", page.getDataString());
        // The fallback sets no package, so any handler of the https link can take it.
        assertNull(page.getPackage());
    }

    @Test
    public void videoLinksOfEachFormOpenTheirVideo() {
        state.videos.clear();
        state.videos.add(new String[]{"Short", "https://youtube.com/shorts/sh0rt/x?feature=share"});
        state.videos.add(new String[]{"Shared", "https://youtu.be/b3e?t=10"});
        state.videos.add(new String[]{"Page", "https://example.invalid/video/7"});
        loggedInAs(1001);
        WatchVideoActivity videos = launch(WatchVideoActivity.class);
        waitFor("videos", () -> videos.videoList.getVisibility() == View.VISIBLE);
        // Called only to lay the list out, so that its rows exist as child views that can be
        // clicked.
        rows(videos.videoList);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            videos.videoList.getChildAt(i).performClick();
            opened.add(shadowOf(videos).getNextStartedActivity().getDataString());
        }
        // Trace: for the shorts link the id is the path segment after "shorts", giving "sh0rt";
        // for the short-link host it is "b3e", with the query dropped; a link of neither form
        // opens unchanged.
        assertEquals(List.of("vnd.youtube:sh0rt", "vnd.youtube:b3e", "https://example.invalid/video/7"), opened);

        state.videos.clear();
        WatchVideoActivity none = launch(WatchVideoActivity.class);
        // With no videos, the empty view shows and the loading bar is hidden, so neither is left
        // on screen by mistake.
        waitFor("empty", () -> none.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.loadingBar.getVisibility());
    }
}
