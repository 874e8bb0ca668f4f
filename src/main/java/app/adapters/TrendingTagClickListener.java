/*
 * Handles a tap on a period chip of the trending screen. It makes that chip the only selected one,
 * shows the spinner, and starts a backend query for up to 70 rows of "watch_face8x", whose result
 * goes to TrendingLoadCallback. The date list for that query comes from periodDates, which is
 * static and takes today as a parameter.
 */
package app.adapters;

import android.view.View;

import asn.ark.miband8.activites.TrendingActivity;

import app.listeners.TrendingLoadCallback;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Selects a period tag of the trending screen and reloads the list for that period. "user's
 * choice" is the most recently updated faces; any other period lists the most downloaded faces
 * whose compareDate (yyyyMMdd) falls in it.
 */
public class TrendingTagClickListener implements View.OnClickListener {

    public final TagFilterAdapter adapter;
    public final int position;

    public TrendingTagClickListener(TagFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Marks only the tapped chip as selected and clears every other one, so exactly one period
        // stays chosen; the full redraw below picks up the new states.
        for (int i = 0; i < adapter.tags.size(); i++) {
            adapter.tags.get(i).selected = i == position;
        }
        adapter.notifyDataSetChanged();
        TrendingActivity activity = ((TrendingActivity.TagFilterCallback) adapter.listener).owner;
        activity.loadingSpinner.setVisibility(View.VISIBLE);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("watch_face8x");
        query.setLimit(70);
        String period = adapter.tags.get(position).data;
        if (period.equals("user's choice")) {
            query.orderByDescending("updatedAt");
        } else {
            query.whereContainedIn("compareDate", periodDates(period, Calendar.getInstance()));
            query.orderByDescending("downloads");
        }
        query.findInBackground(new TrendingLoadCallback(activity));
    }

    /**
     * Every day of the period as yyyyMMdd: this week / month / year up to today, or the whole
     * previous week / month.
     */
    public static ArrayList<String> periodDates(String period, Calendar today) {
        // Both ends are clones, so the caller's calendar is not moved. They keep today's time of
        // day, which lets the loop's after test include the end day.
        Calendar start = (Calendar) today.clone();
        Calendar end = (Calendar) today.clone();
        if (period.equals("week")) {
            start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
        } else if (period.equals("previous week")) {
            start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
            // With Monday as the first day, this lands on the Monday before this week's. The end
            // is six days later, so the list holds 7 days.
            start.add(Calendar.DAY_OF_MONTH, -7);
            end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, 6);
        } else if (period.equals("month")) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        } else if (period.equals("previous month")) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            start.add(Calendar.MONTH, -1);
            end = (Calendar) start.clone();
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            start.set(Calendar.DAY_OF_YEAR, 1);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        ArrayList<String> dates = new ArrayList<>();
        // day is the start calendar itself and moves one day per step. On day 15 of a month,
        // "month" yields 15 strings.
        for (Calendar day = start; !day.after(end); day.add(Calendar.DAY_OF_MONTH, 1)) {
            dates.add(format.format(day.getTime()));
        }
        return dates;
    }
}
