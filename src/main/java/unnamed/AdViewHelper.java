package unnamed;

import android.view.ViewGroup;

import com.bravevel.base.BaseActivity;

public class AdViewHelper {

    /**
     * Empties the parent before a new ad card is added.
     */
    public static void prepare(BaseActivity activity, ViewGroup parent) {
        parent.removeAllViews();
    }
}
