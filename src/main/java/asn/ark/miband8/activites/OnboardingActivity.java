/*
 * Runs a four-page ViewPager walkthrough with a row of dots and Back and Next buttons.
 * onPageSelected keeps currentPage, the dots and the button labels in step with the page. onClick
 * moves one page either way based on currentPage. On the last page the button reads Finish: its
 * first tap asks for the notification permission where Android requires it and sets
 * notificationsHandled, and a later tap opens PrimaryScreen and finishes this activity.
 */
package asn.ark.miband8.activites;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import asn.ark.miband8.R;

import app.adapters.OnboardingPagesAdapter;
import interfaces.OnboardingListener;
import app.watchface.send.AppHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Both buttons send their taps to this activity's onClick.
 */
public class OnboardingActivity extends AppCompatActivity
        implements View.OnClickListener {

    public ViewPager viewPager;
    public LinearLayout dotsContainer;

    /**
     * Rebuilt from scratch on every call to updateDots.
     */
    public TextView[] dots;

    public Button nextButton, backButton;


    /**
     * Written by onPageSelected and read by onClick to pick the neighbouring page.
     */
    public int currentPage = 0;
    /**
     * Sizes the dots array and defines the last page, index 3.
     */
    public final int pageCount = 4;

    public boolean notificationsHandled = false;
    public static final int DEFAULT_PAGE = 0;

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Dots are redrawn before currentPage is updated; updateDots takes the position as its
            // argument.
            updateDots(position);
            currentPage = position;
            // Three button states: page 0 hides and disables Back and shows Next, page 3 shows
            // Back and Finish, and pages 1 and 2 show Back and Next.
            if (position == DEFAULT_PAGE) {
                nextButton.setEnabled(true);
                backButton.setEnabled(false);
                backButton.setVisibility(View.INVISIBLE);
                nextButton.setText(getResources().getString(R.string.next));
                backButton.setText("");
            } else if (position == pageCount - 1) {
                nextButton.setEnabled(true);
                backButton.setEnabled(true);
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(getResources().getString(R.string.finish));
                backButton.setText(getResources().getString(R.string.back));
            } else {
                nextButton.setEnabled(true);
                backButton.setEnabled(true);
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(getResources().getString(R.string.next));
                backButton.setText(getResources().getString(R.string.back));
            }

        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        new AppHelper(this);


        FirebaseAnalytics.getInstance(this);

        viewPager = findViewById(R.id.viewPagerOnBoarding);
        dotsContainer = findViewById(R.id.linearLayoutOnBoarding);
        backButton = findViewById(R.id.backButtonOnBoarding);
        nextButton = findViewById(R.id.nextButtonOnBoarding);

        OnboardingPagesAdapter pageAdapter = new OnboardingPagesAdapter(this, new PagesListener(this));

        viewPager.setAdapter(pageAdapter);
        // The margin between pages is in pixels.
        viewPager.setPageMargin(40);

        // ViewPager does not report the starting page through onPageSelected, so its dots are
        // drawn here.
        updateDots(DEFAULT_PAGE);
        viewPager.addOnPageChangeListener(pageChangeListener);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    /**
     * Replaces all dot views, then whitens the one at currentPage; for page 2 the third dot is
     * white and the rest use transparentWhite. The parameter shadows the field of the same name.
     */
    public final void updateDots(int currentPage) {
        dots = new TextView[pageCount];
        dotsContainer.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.transparentWhite));
            dotsContainer.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[currentPage].setTextColor(getResources().getColor(R.color.white));
        }

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.nextButtonOnBoarding) {
            // Whether or not a permission dialog appears, the first Finish tap stays on this
            // screen; only a tap after notificationsHandled is set opens PrimaryScreen.
            if (currentPage == pageCount - 1) {
                // Check if we have already handled notification
                // to avoid unnecessarily opening permission dialog
                if (notificationsHandled) {
                    startActivity(new Intent(OnboardingActivity.this, PrimaryScreen.class));
                    finish();
                } else {
                    // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU);
                    // on older versions, or when it is already granted, nothing is requested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(OnboardingActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            // request notification permission before moving on to the primary screen
                            ActivityCompat.requestPermissions(OnboardingActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1010);
                        }
                    }
                }

                notificationsHandled = true;
            } else {
                // On pages 0 to 2 Next advances one page; page 3 is handled by the Finish branch
                // above.
                viewPager.setCurrentItem(currentPage + 1);
            }
        } else if (view.getId() == R.id.backButtonOnBoarding) {
            // Back is disabled on page 0, so this runs from page 1 or later.
            viewPager.setCurrentItem(currentPage - 1);
        }
    }

    /**
     * Given to the pages' adapter, whose notification button asks for the permission on activity.
     */
    public static final class PagesListener implements OnboardingListener {
        public final OnboardingActivity activity;

        public PagesListener(OnboardingActivity activity) {
            this.activity = activity;
        }
    }
}
