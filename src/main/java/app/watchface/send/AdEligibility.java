package app.watchface.send;

import android.content.Context;

/**
 * Whether the user bought the removal of ads. The purchase is recorded by AppHelper, when billing
 * reports it, in the "proMode" preferences that the screens read; nothing else writes it.
 */
public final class AdEligibility {
    public static final String PREFS = "proMode";
    public static final String KEY = "proMode";
    public static final int PURCHASED = 1;

    private AdEligibility() {
    }

    public static boolean isPremium(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 0) == PURCHASED;
    }

    public static boolean isAdFree(Context context) {
        return isPremium(context);
    }

    /** Eligible for an ad-free screen. */
    public static boolean isEligible(Context context) {
        return isPremium(context);
    }

    /** Records a purchase that billing reported. */
    static void recordPurchase(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, PURCHASED).apply();
    }
}
