package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades and shrinks a guide page as it slides away from the centre.
 */
public class GuidePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - offset);
        page.setScaleX(1f - offset / 4);
        page.setScaleY(1f - offset / 4);
    }
}
