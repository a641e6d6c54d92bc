/*
 * Shows one image fetched with Glide from a link string in an ImageView. loadData switches the
 * fragment to its loading state, and the Glide target's callbacks switch it to content or error
 * once the load settles.
 */
package com.bravevel.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bravevel.base.R;
import com.bravevel.base.BaseFragment;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class FragmentImage extends BaseFragment {
    private String link;

    @BindView(R.id.imv_avatar)
    ImageView imvAvatar;

    /**
     * Stores the link in the fragment's arguments Bundle under the same key string that initViews
     * reads.
     */
    public static Fragment newInstance(String link) {
        FragmentImage fragmentImage = new FragmentImage();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_LINK", link);
        fragmentImage.setArguments(bundle);
        return fragmentImage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gallery_fragment_image;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        link = savedInstanceState.getString("KEY_BUNDLE_LINK");
    }

    @Override
    protected void loadData() {
        showLoading();
        // The anonymous target subclass keeps Glide's default display behaviour and adds the state
        // switches on success or failure.
        Glide.with(activity).load(link)
                .into(new GlideDrawableImageViewTarget(imvAvatar) {
                    @Override
                    public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The super call puts the drawable into imvAvatar; without it the content
                        // state would show an empty view.
                        super.onResourceReady(bitmap, glideAnimation);
                        showContent();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The super call applies Glide's error drawable before the error state is
                        // shown.
                        super.onLoadFailed(e, errorDrawable);
                        showError();
                    }
                });
    }
}
