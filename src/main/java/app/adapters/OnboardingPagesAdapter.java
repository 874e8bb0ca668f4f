/*
 * Supplies four onboarding pages to a ViewPager. Each page is built from the Lottie animation,
 * title and description resources at the same index of three parallel arrays. getCount follows
 * titles, so all three arrays must keep the same length and order. Only page index 3 shows the
 * notification button, which is wired to NotificationPermissionClickListener; that listener reads
 * listener back from this adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.OnboardingActivity;

import com.airbnb.lottie.LottieAnimationView;

import interfaces.OnboardingListener;

public final class OnboardingPagesAdapter extends PagerAdapter {
    public final int[] icons = {R.raw.onboardingwatch, R.raw.onboardingimport, R.raw.onboardingcustom, R.raw.notification};
    public final int[] titles = {R.string.new_watch_faces_added_regularly, R.string.import_your_own_watch_face, R.string.make_a_custom_watch_face, R.string.get_notified};
    public final int[] descriptions = {R.string.new_watch_faces_added_body,R.string.import_your_own_watch_face_body,R.string.make_a_custom_watch_face_body,R.string.would_you_like_to_receive_notifications_when_new_watch_faces_become_available_don_t_miss_out_on_the_chance_to_personalize_your_smart_band_in_unique_ways};
    public final Context context;
    /**
     * Always a PagesListener, because the constructor only accepts that type;
     * NotificationPermissionClickListener depends on this cast.
     */
    public final OnboardingListener listener;

    public OnboardingPagesAdapter(Context context, OnboardingActivity.PagesListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Builds the page at position from the three arrays; only the notification page shows its
     * button.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.onboarding_page, container, false);
        ((LottieAnimationView) page.findViewById(R.id.onboarding_page_icon)).setAnimation(icons[position]);
        ((TextView) page.findViewById(R.id.onboarding_page_title)).setText(titles[position]);
        ((TextView) page.findViewById(R.id.onboarding_page_description)).setText(descriptions[position]);
        Button notifyButton = page.findViewById(R.id.onboarding_page_notify);
        // Index 3 is hard-coded, so adding or reordering pages means changing this check. On other
        // pages the button keeps its layout visibility and has no click handler.
        if (position == 3) {
            notifyButton.setVisibility(View.VISIBLE);
            notifyButton.setOnClickListener(new NotificationPermissionClickListener(this));
        }
        // The pager does not attach the page itself, so it is added here before being returned as
        // the page's key object.
        container.addView(page);
        return page;
    }
}
