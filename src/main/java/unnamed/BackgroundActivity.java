/*
 * Shows the app-wide background drawable in each subclass screen whose layout contains an
 * imv_background view.
 */
package unnamed;

import android.widget.ImageView;

import com.bravevel.base.BaseActivity;
import com.bravevel.utils.Logger;

public abstract class BackgroundActivity extends BaseActivity {

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // If getApp is still null before the application's onCreate, the exception thrown here is
        // only logged.
        try {
            ImageView imageView = findViewById(R.id.imv_background);
            if (imageView != null) {
                imageView.setImageResource(SubjectApp.getApp().backgroundResId);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

}
