/*
 * Pager adapter that creates one FragmentImage for each entry of the public images array, which
 * starts empty.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bravevel.view.fragment.FragmentImage;

public class ImagePagerAdapter extends FragmentPagerAdapter {

    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public String[] images = new String[0];

    @Override
    public Fragment getItem(int position) {
        // The position indexes images directly, so it must be below images.length.
        return FragmentImage.newInstance(images[position]);
    }

    @Override
    public int getCount() {
        return images.length;
    }

}
