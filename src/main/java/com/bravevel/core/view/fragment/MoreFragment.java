package com.bravevel.core.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bravevel.core.view.adapter.MoreAdapter;
import com.bravevel.model.LoadMoreApp;
import com.bravevel.model.More;
import com.bravevel.utils.DeviceUtils;
import com.bravevel.utils.LinkOpener;
import com.bravevel.utils.Logger;
import com.bravevel.utils.RecyclerUtils;
import com.bravevel.widget.text.GodTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import unnamed.AnalyticsLogger;
import unnamed.AppResources;
import unnamed.BackgroundFragment;
import unnamed.SubjectApp;

/**
 * Lists other apps read from the "MORE-V2" database node. The result is cached in
 * SubjectApp.moreItems.
 */
public class MoreFragment extends BackgroundFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView RecyclerView rcvData;
    @BindView SwipeRefreshLayout swipeRefreshLayout;
    @BindView CircularProgressBar layoutProgress;
    @BindView GodTextView layoutMessage;
    @BindView GodTextView btnReload;
    @BindView LinearLayout layoutError;
    private MoreAdapter adapter;
    private CountDownTimer refreshTimer;
    
    public static MoreFragment newInstance() {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_more;
    }
    
    @Override
    protected void initViews(View root, Bundle arguments) {
        swipeRefreshLayout.setColorSchemeResources(AppResources.color.red, AppResources.color.green, AppResources.color.blue, AppResources.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new MoreAdapter(activity, new MoreAdapter.MoreClickListener() {
            @Override
            public void onItemSelected(More item) {
                try {
                    AnalyticsLogger.logMore(item);
                    // The package id is the text after "id=", so ".../details?id=com.x.y" gives
                    // "com.x.y". A link without "id=" throws, the catch logs it, and nothing
                    // opens.
                    String id = item.getLink().split("id=")[1];
                    if (DeviceUtils.isInstalled(activity, id)) {
                        LinkOpener.openApp(activity, id);
                    } else {
                        LinkOpener.openUrl(activity, item.getLink());
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
    
            @Override
            public void onIosSelected(More item) {
                try {
                    LinkOpener.openUrl(activity, item.getLinkIOS());
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
        RecyclerUtils.setup(rcvData);
        rcvData.setHasFixedSize(true);
        rcvData.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rcvData.setAdapter(adapter);
    }
    
    @Override
    protected void loadData() {
        showLoading();
        // The database is queried only while the cache is null. After the first success, reloads
        // and pull-to-refresh reuse the cached list.
        if (SubjectApp.getInstance().moreItems == null) {
            FirebaseDatabase.getInstance().getReference().child("MORE-V2").a(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    try {
                        LoadMoreApp loadMoreApp = snapshot.getValue(LoadMoreApp.class);
                        SubjectApp.getInstance().moreItems = loadMoreApp.getMoreApp();
                        showMoreApps();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
                
                @Override
                public void onCancelled(DatabaseError error) {
                    // Stops the refresh spinner and shows the error view.
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        showError();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });
        } else {
            showMoreApps();
        }
    }
    
    private void showMoreApps() {
        try {
            ArrayList<More> moreItems = SubjectApp.getInstance().moreItems;
            // appendItems adds to the current items, so callers clear first to avoid duplicates.
            adapter.appendItems(moreItems);
            swipeRefreshLayout.setRefreshing(false);
            showContent();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    
    @Override
    public void onRefresh() {
        // Cleared here because showMoreApps appends.
        adapter.clearItems();
        swipeRefreshLayout.setRefreshing(true);
        if (refreshTimer != null) refreshTimer.cancel();
        // A single 500 ms timer delays the reload. Cancelling the previous one turns rapid pulls
        // into one load. onTick does nothing, since only onFinish matters.
        refreshTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {
            
            }
            
            @Override
            public void onFinish() {
                loadData();
            }
        }.start();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps onFinish from calling loadData after the views are unbound.
        if (refreshTimer != null) refreshTimer.cancel();
    }
    
    @Override
    protected boolean isLazyLoad() {
        return true;
    }
}
