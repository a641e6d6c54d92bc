/*
 * Lists the user's favourite lessons by hosting a favourites LessonFragment, and lets the toolbar
 * switch that fragment into and out of selection mode. The more icon is turned into a delete icon
 * that enters selection mode and gives way to tv_finish. Tapping tv_finish reverses both changes.
 * Nothing is set up in setupViews.
 */
package com.bravevel.core.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevel.core.view.fragment.LessonFragment;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.GodTextView;

import unnamed.BackgroundActivity;
import unnamed.R;

public class FavoriteActivity extends BackgroundActivity {

    //region bindViews
    @BindView(R.id.imv_background)
    ImageView imvBackground;

    @BindView(R.id.imv_back)
    ImageView imvBack;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.tv_toolbar)
    GodTextView tvToolbar;

    @BindView(R.id.frm_favorite)
    FrameLayout frmFavorite;

    @BindView(R.id.imv_more)
    ImageView imvMore;

    @BindView(R.id.tv_finish)
    TextView tvFinish;
    //endregion

    private LessonFragment lessonFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected void onReadArguments(Bundle arguments) {
        imvMore.setVisibility(View.VISIBLE);
        // The more icon is reused as the delete action, so the layout needs no extra button.
        imvMore.setImageResource(R.drawable.ic_delete);
        tvToolbar.setText("Yêu Thích");

        lessonFragment = LessonFragment.newFavoritesInstance();
        // The fragment is added once and kept in lessonFragment so the click handler can change
        // its mode later.
        getSupportFragmentManager().beginTransaction().add(R.id.frm_favorite, lessonFragment).commit();
    }

    @Override
    protected void setupViews() {

    }

    @OnClick
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.imv_back) {
                onBackPressed();
            } else
                if (v.getId() == R.id.imv_more) {
                lessonFragment.setSelectionMode(true);
                // The more icon becomes INVISIBLE, which keeps its space in the toolbar, while
                // tv_finish is later hidden with GONE, which frees its space.
                imvMore.setVisibility(View.INVISIBLE);
                tvFinish.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.tv_finish) {
                lessonFragment.setSelectionMode(false);
                imvMore.setVisibility(View.VISIBLE);
                tvFinish.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure in any toolbar action is only logged and does not close the screen.
            Logger.log(e);
        }
    }
}
