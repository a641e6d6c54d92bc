/*
 * Shows a list of other apps read once from the "MORE-V2" node of Firebase Realtime Database and
 * cached in SubjectApp.moreItems, so later loads skip the network. Tapping an item opens the
 * installed app, or its link if the app is absent; the iOS action opens the iOS link.
 * Pull-to-refresh clears the adapter and reloads after a half-second timer. Because the cache is
 * not cleared, a refresh after a successful load shows the cached items again.
 */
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
import unnamed.R;
import unnamed.BackgroundFragment;
import unnamed.SubjectApp;

public class MoreFragment extends BackgroundFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rcv_data) RecyclerView rcvData;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_progress) CircularProgressBar layoutProgress;
    @BindView(R.id.layout_message) GodTextView layoutMessage;
    @BindView(R.id.btn_reload) GodTextView btnReload;
    @BindView(R.id.layout_error) LinearLayout layoutError;
    private MoreAdapter adapter;
    /**
     * Kept so a new pull and onDestroyView can cancel a pending reload.
     */
    private CountDownTimer refreshTimer;
    
    public static MoreFragment newInstance() {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }
    
    @Override
    protected void initViews(View root, Bundle arguments) {
        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.green, R.color.blue, R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new MoreAdapter(activity, new MoreAdapter.MoreClickListener() {
            @Override
            public void onItemSelected(More item) {
                try {
                    AnalyticsLogger.logMore(item);
                    // The package id is the text after "id=", so "...details?id=com.example.app"
                    // gives "com.example.app"; a link without "id=" throws, and the catch logs it
                    // without opening anything.
                    String id = item.getLink().split("id=")[1];
                    if (DeviceUtils.isPackageInstalled(activity, id)) {
                        LinkOpener.openApp(activity, id);
                    } else {
                        LinkOpener.openUrl(activity, item.getLink());
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
    
            @Override
            public void onIosSelected(More item) {
                try {
                    LinkOpener.openUrl(activity, item.getLinkIOS());
                } catch (Exception e) {
                    Logger.log(e);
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
        if (SubjectApp.getApp().moreItems == null) {
            // A single-value listener reads the node once and gets no later changes.
            FirebaseDatabase.getInstance().getReference().child("MORE-V2").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    try {
                        LoadMoreApp loadMoreApp = snapshot.getValue(LoadMoreApp.class);
                        // The cache is filled before display; a missing node gives a null value,
                        // and the catch logs it and shows the error view.
                        SubjectApp.getApp().moreItems = loadMoreApp.getMoreApp();
                        showMoreApps();
                    } catch (Exception e) {
                        Logger.log(e);
                        showError();
                    }
                }
                
                @Override
                public void onCancelled(DatabaseError error) {
                    try {
                        // On cancel the spinner is stopped and the error view shown, and the cache
                        // stays empty so the next load queries again.
                        swipeRefreshLayout.setRefreshing(false);
                        showError();
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
            });
        } else {
            showMoreApps();
        }
    }
    
    private void showMoreApps() {
        try {
            ArrayList<More> moreItems = SubjectApp.getApp().moreItems;
            // Items are appended, not replaced, so the clearItems call in onRefresh is what keeps
            // a refresh from doubling the list.
            adapter.appendItems(moreItems);
            swipeRefreshLayout.setRefreshing(false);
            showContent();
        } catch (Exception e) {
            Logger.log(e);
        }
    }
    
    @Override
    public void onRefresh() {
        adapter.clearItems();
        swipeRefreshLayout.setRefreshing(true);
        if (refreshTimer != null) refreshTimer.cancel();
        // With a 500 ms total and 500 ms interval, onFinish calls loadData once after half a
        // second; cancelling the earlier timer means quick repeated pulls cause only one reload.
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
        // Cancelling stops onFinish from calling loadData after the views are gone.
        if (refreshTimer != null) refreshTimer.cancel();
    }
    
    @Override
    protected boolean isLazyLoad() {
        return true;
    }
}
