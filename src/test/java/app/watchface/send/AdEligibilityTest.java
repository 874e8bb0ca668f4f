/*
 * Robolectric tests of ad placement and the remove-ads purchase, driven by BillingTestStore's paid
 * flag and AppState.nativeAdEnabled. The unpaid test checks that the favourites, main, custom and
 * random screens place an AdView and that the native setting leaves the random screen's banner
 * empty. It also checks that tapping Buy keeps proMode at 0. The paid test checks that proMode
 * becomes 1, the favourites and trending containers hide, and a second tap on Remove all ads shows
 * the already-premium toast. Both tests reach the Buy button through removeAds.
 */
package app.watchface.send;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.billingclient.api.BillingTestStore;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.CustomWatchFace;
import asn.ark.miband8.activites.FavoritesScreen;
import asn.ark.miband8.activites.PrimaryScreen;
import asn.ark.miband8.activites.PrimaryScreenTest;
import asn.ark.miband8.activites.RandomScroll;
import asn.ark.miband8.activites.TrendingActivity;
import common.AppState;

@RunWith(RobolectricTestRunner.class)
public class AdEligibilityTest {

    /**
     * Both flags are static, so without this reset a paid run or a native setting would carry into
     * later tests in the same process.
     */
    @After
    public void storeUnpaid() {
        BillingTestStore.setPaid(false);
        AppState.nativeAdEnabled = false;
    }

    /** The main screen's menu sheet, "Remove all ads" tapped. */
    private static PrimaryScreen removeAds() {
        PrimaryScreen screen = Robolectric.buildActivity(PrimaryScreen.class).setup().get();
        // Runs the work that setup posted to the main looper before the menu is tapped.
        shadowOf(getMainLooper()).idle();
        PrimaryScreenTest.tap(screen.bottomNavigation, R.id.menu);
        screen.helpSheetView.findViewById(R.id.removeAllAds).performClick();
        return screen;
    }

    private static Button buy(PrimaryScreen screen) {
        // The Buy button belongs to the dialog that Remove all ads opens, so removeAds must run
        // first.
        return screen.alertDialog.findViewById(R.id.buy_option_onboarding);
    }

    private static ViewGroup favouritesBanner() {
        // Builds a new favourites screen on each call, so each call reflects the billing and
        // proMode state at that moment.
        return Robolectric.buildActivity(FavoritesScreen.class).setup().get().findViewById(R.id.banner_ad);
    }

    @Test
    public void unpaidBillingPlacesAdsAndOffersThePurchase() {
        ViewGroup banner = favouritesBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        PrimaryScreen screen = removeAds();
        // the main, custom and random screens have their banner too
        for (Activity activity : new Activity[]{screen, Robolectric.buildActivity(CustomWatchFace.class).setup().get(),
                Robolectric.buildActivity(RandomScroll.class).setup().get()}) {
            assertTrue(((ViewGroup) activity.findViewById(R.id.banner_ad)).getChildAt(0) instanceof AdView);
        }
        // the config's nativeAd, as the splash screen stores it: the native slot instead of the banner
        AppState.nativeAdEnabled = true;
        // With nativeAdEnabled set, a newly built random screen adds nothing to its banner
        // container.
        assertEquals(0, ((ViewGroup) Robolectric.buildActivity(RandomScroll.class).setup().get().findViewById(R.id.banner_ad)).getChildCount());
        assertTrue(screen.alertDialog.isShowing());
        assertEquals("Buy for $3.00", buy(screen).getText().toString());
        buy(screen).performClick();
        // Lets whatever the Buy click posted to the main looper run before proMode is read.
        shadowOf(getMainLooper()).idle();

        // An unpaid purchase leaves proMode 0, so a new favourites screen still places its single
        // ad view.
        assertEquals(0, screen.getSharedPreferences("proMode", 0).getInt("proMode", 0));
        assertEquals(1, favouritesBanner().getChildCount());
    }

    @Test
    public void paidPurchaseIsRecordedAndAdContainersHide() {
        // Set before the screen is built so the purchase started from Buy completes as paid.
        BillingTestStore.setPaid(true);
        PrimaryScreen screen = removeAds();
        buy(screen).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(1, screen.getSharedPreferences("proMode", 0).getInt("proMode", 0));
        ViewGroup banner = favouritesBanner();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        TrendingActivity trending = Robolectric.buildActivity(TrendingActivity.class).setup().get();
        assertEquals(View.GONE, trending.nativeAdContainer.getVisibility());
        assertEquals(0, ((ViewGroup) trending.findViewById(R.id.banner_ad)).getChildCount());

        // Once proMode is 1, Remove all ads shows a toast instead of the purchase dialog.
        screen.helpSheetView.findViewById(R.id.removeAllAds).performClick();
        assertEquals(screen.getString(R.string.you_are_already_a_premium_member_thanks_for_your_support),
                ShadowToast.getTextOfLatestToast());
    }
}
