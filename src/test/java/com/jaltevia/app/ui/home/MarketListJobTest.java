/*
 * Checks the Delhi and Mumbai market lists on Home and the games tab. On the lists it covers
 * names, times, results or placeholders, and which markets can be played at a given clock time or
 * status. On the games tab, the banner pager and its dots advance every 3 s, and the notice
 * scrolls. With no banners the tab shows the latest result card; with winners enabled, a winners
 * ticker scrolls. Helper methods measure that a pull, which brings a second reply, leaves a single
 * banner loop or ticker running rather than two.
 */
package com.jaltevia.app.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltevia.app.R;

import org.junit.Test;

import java.time.LocalTime;
import java.util.function.BooleanSupplier;

import app.home.CallHostFragment;
import app.home.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3 and 4 of issue 7: the Delhi and Mumbai market lists and the games tab. */
public class MarketListJobTest extends HomeSteps {
    @Test
    public void delhiListShowsEachMarketAndPlaysOnlyOpenOnes() {
        // The clock is fixed at 16:00 before Home opens; that time decides which rows are closed.
        clockAt(LocalTime.of(16, 0));
        state.declareResult(5, state.today(), "45");
        state.setMarketStatus(4, "Inactive");
        HomeActivity home = home();
        HomeFragment list = (HomeFragment) shown(home);
        View disawar = row(list.marketRecycler, 0);
        assertEquals("DISAWAR", text(disawar, R.id.tvMarketName));
        assertEquals("5:00 AM", text(disawar, R.id.tvTimePrimary));
        // A market with no result for today shows "**".
        assertEquals("**", text(disawar, R.id.tvNumber));
        assertEquals(R.drawable.ic_market_disawar, shadowOf(disawar.findViewById(R.id.marketIconBg).getBackground()).getCreatedFromResId());
        View bazar = row(list.marketRecycler, 1);
        assertEquals(View.GONE, bazar.findViewById(R.id.btnPlay).getVisibility());
        // A market whose betting is over by 16:00 hides Play and shows the closed text.
        assertEquals("BETTING CLOSED", text(bazar, R.id.tvClosedStatus));
        // The market set Inactive above shows as a holiday.
        assertEquals("MARKET HOLIDAY", text(row(list.marketRecycler, 3), R.id.tvClosedStatus));
        View faridabad = row(list.marketRecycler, 4);
        assertEquals("45", text(faridabad, R.id.tvNumber));

        // Play on an open market opens the game choice (DelhiGameSelectJobTest); its icon opens the chart (ResultsJobTest).
        assertEquals(View.VISIBLE, faridabad.findViewById(R.id.btnPlay).getVisibility());

        // A new result declared after Home opens only appears after a pull.
        state.declareResult(2, state.today(), "17");
        pull(list.swipeRefresh);
        waitFor("new result", () -> text(row(list.marketRecycler, 1), R.id.tvNumber).equals("17"));
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void mumbaiListShowsTimesAndResultsAndPlaysOnlyOpenOnes() {
        state.settings.put("home_game", "mumbai");
        // Mumbai results use the three-part form, and rows without one show "*** - ** - ***".
        state.declareResult(11, state.today(), "128-15-456");
        state.setMarketStatus(13, "Inactive");
        HomeActivity home = home();
        CallHostFragment list = (CallHostFragment) shown(home);
        View sridevi = row(list.marketRecycler, 0);
        assertEquals("11:35 AM", text(sridevi, R.id.tvTimePrimary));
        // Mumbai rows show both an open time and a close time.
        assertEquals("12:35 PM", text(sridevi, R.id.tvCloseTime));
        assertEquals("128-15-456", text(sridevi, R.id.tvResultNumber));
        View kalyan = row(list.marketRecycler, 1);
        assertEquals("*** - ** - ***", text(kalyan, R.id.tvResultNumber));
        View mainBazar = row(list.marketRecycler, 2);
        assertEquals(View.GONE, mainBazar.findViewById(R.id.btnPlay).getVisibility());
        assertEquals("MARKET HOLIDAY", text(mainBazar, R.id.tvClosedStatus));

        // Play opens the market's games (MumbaiGamesJobTest); the icon opens its chart (ResultsJobTest).
        assertEquals(View.VISIBLE, kalyan.findViewById(R.id.btnPlay).getVisibility());
    }

    @Test
    public void gamesTabPagesBannersScrollsTheNoticeAndElseShowsTheLatestResult() {
        // With winners turned off, the games tab shows banners instead of the ticker.
        state.settings.put("show_winners", false);
        state.settings.put("marque_notice", "Kalyan result at 5:45 PM");
        state.declareResult(12, state.today(), "370-02-589");
        HomeActivity home = home();
        click(home, R.id.tabGames);
        CallHostFragment games = (CallHostFragment) shown(home);
        waitFor("banners", () -> games.bannerPager.getAdapter() != null);
        assertEquals(View.VISIBLE, games.bannerContainer.getVisibility());
        assertEquals(View.GONE, games.latestResultView.getVisibility());
        assertEquals("Kalyan result at 5:45 PM", games.marqueeText.getText().toString());
        assertTrue(games.marqueeText.isSelected());
        // Three banners give three dots, with the first dot active.
        assertEquals(3, games.bannerDots.getChildCount());
        assertEquals(0, activeDot(games.bannerDots));
        // After 3 s the pager moves to page 1. After 6 s more it moves to 2 and then wraps back to
        // 0.
        advance(3000);
        assertEquals(1, games.bannerPager.getCurrentItem());
        assertEquals(1, activeDot(games.bannerDots));
        advance(6000);
        assertEquals(0, games.bannerPager.getCurrentItem());
        // A pull brings a second banner reply: still one banner per 3 s.
        assertOneBannerLoopAfterAPull(games.swipeRefresh, games.bannerPager, () -> games.calls.isEmpty());

        // With no banners, the tab falls back to the latest result card.
        state.banners.clear();
        HomeActivity noBanners = reopen();
        click(noBanners, R.id.tabGames);
        CallHostFragment card = (CallHostFragment) shown(noBanners);
        // The card shows the saved result at once: wait for the banner and market replies themselves.
        waitFor("latest result", () -> card.calls.isEmpty() && card.latestResultView.getVisibility() == View.VISIBLE);
        assertEquals("370-02-589", card.latestResultNumber.getText().toString());
        assertEquals("KALYAN", card.latestResultMarket.getText().toString());
        card.latestResultView.performClick();
        Intent chart = started();
        assertEquals("com.jaltevia.app.ui.result.MumbaiResultActivity", chart.getComponent().getClassName());
        // The card opens the Mumbai chart of the market that declared the result, here 12.
        assertEquals(12, chart.getIntExtra("market_id", 0));

        state.settings.put("show_winners", true);
        // With winners turned on and one win seeded, the games tab runs the ticker.
        state.addWin(1001, 12, "Single Digit", "5", 90);
        HomeActivity withWinners = reopen();
        click(withWinners, R.id.tabGames);
        CallHostFragment winners = (CallHostFragment) shown(withWinners);
        waitFor("winners", () -> winners.winnersRecycler.getAdapter() != null);
        advance(1000);
        assertOneTickerAfterAPull(winners.swipeRefresh, winners.winnersRecycler, () -> winners.calls.isEmpty());
    }

    @Test
    public void delhiGamesTabScrollsTodaysWinnersOnlyInsideTheirWindow() {
        state.settings.put("home_game", "mumbai");
        // A Delhi win, shown on the Delhi games tab while Mumbai is the home game.
        state.addWin(1001, 3, "Jodi", "45", 900);
        HomeActivity home = home();
        click(home, R.id.tabGames);
        HomeFragment games = (HomeFragment) shown(home);
        waitFor("winners", () -> games.winnersRecycler.getAdapter() != null);
        assertEquals(View.VISIBLE, games.winnersLoading.getVisibility());
        assertEquals(View.GONE, games.bannerContainer.getVisibility());
        View winner = row(games.winnersRecycler, 0);
        assertEquals("Ravi Kumar", text(winner, R.id.tvWinnerName));
        // The winner's mobile number is masked apart from its first and last two digits.
        assertEquals("98******10", text(winner, R.id.tvWinnerMobile));
        assertEquals("· GALI", text(winner, R.id.tvWinnerMarket));
        assertEquals("₹900", text(winner, R.id.tvWinnerAmount));
        advance(1500);
        // After 1.5 s the ticker has scrolled the list down.
        assertTrue(games.winnersRecycler.computeVerticalScrollOffset() > 0);
        assertOneTickerAfterAPull(games.swipeRefresh, games.winnersRecycler, () -> games.activeCalls.isEmpty());

        // At 12:30 with a 10-minute window, the same win is no longer shown, and banners take its
        // place.
        clockAt(LocalTime.of(12, 30));
        state.settings.put("winners_show_minutes", 10);
        HomeActivity later = reopen();
        click(later, R.id.tabGames);
        HomeFragment banners = (HomeFragment) shown(later);
        waitFor("banners", () -> banners.bannerPager.getAdapter() != null);
        assertEquals(View.GONE, banners.winnersLoading.getVisibility());
        assertNull(banners.winnersRecycler.getAdapter());
        advance(3000);
        assertEquals(1, activeDot(banners.bannerDots));
        assertOneBannerLoopAfterAPull(banners.swipeRefresh, banners.bannerPager, () -> banners.activeCalls.isEmpty());
    }

    /** A pull brings a second winners reply: the list scrolls about as fast as before, where two tickers would double the speed. */
    private static void assertOneTickerAfterAPull(SwipeRefreshLayout swipe, RecyclerView list, BooleanSupplier replied) {
        // The bound allows up to 50% more scrolling than before. For example, 100 px before allows
        // under 150 px after, while a second ticker would give about 200 px.
        int before = scrolledInASecond(list);
        pull(swipe);
        waitFor("winners reply", replied);
        advance(1000);
        assertTrue(scrolledInASecond(list) < before * 3 / 2);
    }

    /** The pixels the ticker scrolls the list by in a second. */
    private static int scrolledInASecond(RecyclerView list) {
        // The array lets the listener add to a count that the method then returns.
        int[] scrolled = {0};
        RecyclerView.OnScrollListener counter = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrolled[0] += dy;
            }
        };
        list.addOnScrollListener(counter);
        advance(1000);
        list.removeOnScrollListener(counter);
        return scrolled[0];
    }

    private static void assertOneBannerLoopAfterAPull(SwipeRefreshLayout swipe, ViewPager2 pager, BooleanSupplier replied) {
        pull(swipe);
        waitFor("banner reply", replied);
        // The page is read after the reply, so the loop is measured from where it stands. For
        // example, page 2 must become (2 + 1) % 3 = 0 after 3 s.
        int shown = pager.getCurrentItem();
        advance(3000);
        assertEquals((shown + 1) % 3, pager.getCurrentItem());
    }

    /**
     * Returns the index of the dot drawn from dot_active, or -1 if no dot is.
     */
    private static int activeDot(LinearLayout dots) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.dot_active) {
                return i;
            }
        }
        return -1;
    }
}
