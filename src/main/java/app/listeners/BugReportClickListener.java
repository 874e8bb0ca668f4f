/*
 * Builds a bug-report email from the text typed in the dialog and hands it to an email-client
 * chooser. A blank entry only shows a hint toast. The report is tied to the activity's watch face,
 * falling back to AppState.currentWatchFace, and it is sent only when one of the two is set.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;
import asn.ark.miband8.models.SingleViewModel;

import common.AppState;

public final class BugReportClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;
    public final EditText input;

    public BugReportClickListener(SingleWatchFaceActivity activity, EditText text) {
        this.activity = activity;
        this.input = text;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input of only spaces counts as empty and takes the else branch.
        int textLength = input.getText().toString().trim().length();
        if (textLength > 0) {
            // When the activity has no watch face, it takes the one from AppState. If that is null
            // too, back is pressed and nothing is sent.
            if (activity.watchFace == null) {
                if (AppState.currentWatchFace != null) {
                    activity.watchFace = AppState.currentWatchFace;
                } else {
                    activity.onBackPressed();
                    return;
                }
            }
            // The string has no comma, so split yields a one-element array, which is the form
            // EXTRA_EMAIL expects.
            String[] TO = "feedback@support-team.example".split(",");

            String bugReason;
            // The null check comes first so that equals is never called on a null type. Any value
            // other than "custom", null included, gives the generic subject.
            if (activity.watchFaceType != null && activity.watchFaceType.equals("custom")) {
                bugReason = "Problem in Custom Watch Face for ";
            } else {
                bugReason = "Bug Report for ";
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            String modelName = activity.getString(R.string.device_name);

            String subject = bugReason + modelName;
            // A null objectId is written as the text "null". For example, with objectId "abc", SDK
            // 33 and input "crash", the body lines read Model ID :- abc, then GIFNAME, ANDROID
            // OS:- 33, the fixed app version, and Reason: crash.
            String text = "Model ID :- " + ((activity.watchFace.objectId == null) ? "null" : activity.watchFace.objectId) + "\n GIFNAME:- " + activity.watchFace.getPreviewFilename() + "\n ANDROID OS:- " + Build.VERSION.SDK_INT + "\n APP Version:1.0.4 \nReason: " + input.getText().toString().trim();
            intent.putExtra(Intent.EXTRA_EMAIL, TO);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);

            intent.setType("message/rfc822");

            Toast.makeText(activity, activity.getResources().getString(R.string.mail_us), Toast.LENGTH_LONG).show();
            activity.startActivity(Intent.createChooser(intent, "Choose an email client"));
            // The dialog is dismissed only after the chooser is started. On empty input it stays
            // open so the user can type.
            activity.dialog.dismiss();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.give_details_about_bug), Toast.LENGTH_LONG).show();
        }
    }
}
