/*
 * Builds a problem-report email from the dialog's text for a given problem area and hands it to an
 * email-client chooser. A blank entry only shows a hint toast and leaves the dialog open.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;

public final class ProblemReportClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;
    public final EditText input;
    /**
     * Label used in the subject. For example, "MI FIT" gives a subject of "Problem with MI FIT for
     * " followed by the device_name string.
     */
    public final String problemArea;

    public ProblemReportClickListener(SingleWatchFaceActivity activity, EditText input, String problemArea) {
        this.activity = activity;
        this.input = input;
        this.problemArea = problemArea;
    }

    @Override
    public void onClick(View v) {
        // Input made only of whitespace trims to length 0 and counts as empty.
        int textLength = input.getText().toString().trim().length();
        if (textLength > 0) {
            String[] TO = "feedback@support-team.example".split(",");
            String modelName = activity.getString(R.string.device_name);
            String subject = "Problem with " + problemArea + " for " + modelName;
            // Unlike BugReportClickListener, the body has no watch face fields: only the SDK
            // level, the fixed app version and the trimmed text.
            String text = "ANDROID OS:- " + Build.VERSION.SDK_INT + "\n APP Version:1.0.4 \nProblem: " + input.getText().toString().trim();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, TO);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("message/rfc822");
            Toast.makeText(activity, activity.getResources().getString(R.string.mail_us), Toast.LENGTH_LONG).show();
            activity.startActivity(Intent.createChooser(intent, "Choose an email client"));
            // The dialog is dismissed only once the chooser has been started.
            activity.dialog.dismiss();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.give_details_about_problem), Toast.LENGTH_LONG).show();
        }

    }
}
