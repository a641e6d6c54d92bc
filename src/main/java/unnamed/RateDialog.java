/*
 * Asks the user to rate the app, at most three times. showIfDue checks a stored counter that
 * starts at 3 and, when it is positive, posts showDialog three minutes later. showDialog lowers
 * the counter before showing, so every display uses up one chance whatever the user taps.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.bravevel.base.BaseActivity;
import com.bravevel.base.BaseDialogV2;
import com.bravevel.base.R;
import com.bravevel.utils.Logger;

public class RateDialog extends BaseDialogV2 {

    /**
     * Private, so the dialog is only created through showIfDue.
     */
    private RateDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_rate;
    }

    @Override
    protected void initContent(View view) {
        vTitle.setVisibility(View.GONE);
        vButton.setVisibility(View.GONE);

        view.findViewById(R.id.btn_cancel).setOnClickListener(view1 -> onLaterClick(view1));
        view.findViewById(R.id.btn_rate).setOnClickListener(view1 -> onRateClick(view1));
    }

    private void onLaterClick(View view) {
        dismiss();
    }

    private void onRateClick(View view) {
        try {
            // Opens the Play Store listing for this package. If nothing can handle the intent, the
            // exception is printed and the dialog stays open.
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showIfDue(BaseActivity context) {
        if (isDue(context)) {
            // 3 * 60 * 1000 ms is 180,000 ms, and new Handler() ties the delayed call to the
            // calling thread's Looper.
            new Handler().postDelayed(() -> showDialog(context), 3 * 60 * 1000);
        }
    }

    private static void showDialog(BaseActivity context) {
        try {
            decrementShowCount(context);

            RateDialog dialog = new RateDialog(context);
            dialog.show();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    private static void decrementShowCount(BaseActivity context) {
        PrefsHelper.putInt(context, KEY_SHOW_RATE, getShowCount(context) - 1);
    }

    private static boolean isDue(BaseActivity context) {
        return getShowCount(context) > 0;
    }

    private static int getShowCount(BaseActivity context) {
        return PrefsHelper.getInt(context, KEY_SHOW_RATE, 3);
    }

    private static final String KEY_SHOW_RATE = "KEY_SHOW_RATE";
}
