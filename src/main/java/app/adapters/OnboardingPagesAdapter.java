package app.adapters;

import android.content.Context;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.OnboardingActivity;

import interfaces.OnboardingListener;

/**
 * Content for the onboarding pages.
 */
public final class OnboardingPagesAdapter extends x1.a_2 {
    /**
     * icons, titles and descriptions are parallel arrays indexed by page. They must keep the same
     * length and order, and index 3 is the notification page.
     */
    public final int[] icons = {R.raw.onboardingwatch, R.raw.onboardingimport, R.raw.onboardingcustom, R.raw.notification};
    public final int[] titles = {R.string.new_watch_faces_added_regularly, R.string.import_your_own_watch_face, R.string.make_a_custom_watch_face, R.string.get_notified};
    public final int[] descriptions = {R.string.new_watch_faces_added_body,R.string.import_your_own_watch_face_body,R.string.make_a_custom_watch_face_body,R.string.would_you_like_to_receive_notifications_when_new_watch_faces_become_available_don_t_miss_out_on_the_chance_to_personalize_your_smart_band_in_unique_ways};
    public final Context context;
    public final OnboardingListener listener;

    public OnboardingPagesAdapter(Context context, OnboardingActivity.PagesListener listener) {
        this.context = context;
        // The listener is stored as an OnboardingListener, and NotificationPermissionClickListener
        // casts it back to PagesListener.
        this.listener = listener;
    }
}
