/*
 * Applies the app-wide background drawable to a subclass fragment's view when it contains an
 * imv_background view.
 */
package unnamed;

import android.widget.ImageView;

import com.bravevel.base.BaseFragment;
import com.bravevel.utils.Logger;

public abstract class BackgroundFragment extends BaseFragment {

    @Override
    public void preInit() {
        super.preInit();

        // Any exception here, such as a null rootView or application instance, is only logged.
        try {
            ImageView imageView = rootView.findViewById(R.id.imv_background);
            if (imageView != null) {
                imageView.setImageResource(SubjectApp.getApp().backgroundResId);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

}
