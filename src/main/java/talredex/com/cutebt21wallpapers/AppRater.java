/*
 * Static helpers that show a rating dialog and a thank-you dialog, keeping no state between calls.
 * showRateDialog sends ratings of 4 or 5 to the app's store page and any other rating to
 * showThankYouDialog, dismissing itself in both cases.
 */
package talredex.com.cutebt21wallpapers;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;

public class AppRater {

    public static void showRateDialog(final Context context) {

        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        // Touching outside dismisses the rating dialog with no rating chosen, so neither branch
        // below runs.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlg);

        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        windowParams.windowAnimations = R.style.DialogAnimation;


        SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
        smileRating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {

                // The store page is opened with a market: URI built from the running app's own
                // package name. If no app can open it, ActivityNotFoundException is caught and a
                // toast is shown instead.
                if (level == 4 || level == 5) {

                    dialog.dismiss();
                    final String appPackageName = context.getPackageName();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }


                } else {
                    dialog.dismiss();
                    // The rating dialog is dismissed before the second dialog opens, so only one
                    // is on screen.
                    showThankYouDialog(context);
                    Toast.makeText(context, "Thank you for given Review", Toast.LENGTH_SHORT).show();

                }

            }
        });


        dialog.show();

    }

    /**
     * Can be called on its own as well as from showRateDialog; only the ok view or a touch outside
     * closes it.
     */
    public static void showThankYouDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.thankudialog);


        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        windowParams.windowAnimations = R.style.DialogAnimation;

        LinearLayout ok = dialog.findViewById(R.id.ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Swallowing Back keeps the dialog open on that key, while other keys get default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // Consumed
                } else {
                    return false; // Not consumed
                }

            }
        });


        dialog.show();

    }


}
