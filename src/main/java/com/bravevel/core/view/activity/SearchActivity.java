/*
 * Searches videos by keyword and lists them. A keyboard search action or a tap on the search icon
 * calls setupViews, which reads the trimmed query, cancels any running search and starts a
 * background task. The task queries the YouTube search API, joins the returned video ids, fetches
 * those videos in a second request and wraps each one as a YoutubeObj. Back on the main thread the
 * list is filled and the progress, message, error or content state is shown. Tapping an item opens
 * either YouTubePlayerActivity or PlayerFullscreenActivity.
 */
package com.bravevel.core.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevel.core.config.ConfigRelax;
import com.bravevel.core.view.adapter.NewsAdapter;
import com.bravevel.http.ApiYoutube;
import com.bravevel.http.BaseRetrofit;
import com.bravevel.http.response.youtube.RelatedResponse;
import com.bravevel.http.response.youtube.VideoResponse;
import com.bravevel.model.YoutubeObj;
import com.bravevel.utils.KeyboardUtils;
import com.bravevel.utils.Logger;
import com.bravevel.view.activity.PlayerFullscreenActivity;
import com.bravevel.view.activity.YouTubePlayerActivity;
import com.bravevel.widget.text.GodEditText;
import com.bravevel.widget.text.GodTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.AppDataStore;
import unnamed.R;
import unnamed.BackgroundActivity;
import unnamed.SubjectApp;

public class SearchActivity extends BackgroundActivity {
  private NewsAdapter adapter;
  private ConfigRelax config;
  /**
   * Holds the last non-empty query; the background task reads it when it builds the request.
   */
  private String keyword = "";
  @BindView(R.id.imv_back)
  ImageView imvBack;
  @BindView(R.id.tv_toolbar)
  GodTextView tvToolbar;
  @BindView(R.id.imv_more)
  ImageView imvMore;
  @BindView(R.id.toolbar)
  RelativeLayout toolbar;
  @BindView(R.id.edt_search)
  GodEditText edtSearch;
  @BindView(R.id.imv_search)
  ImageView imvSearch;
  @BindView(R.id.rcv_data)
  RecyclerView rcvData;
  @BindView(R.id.layout_progress)
  CircularProgressBar layoutProgress;
  @BindView(R.id.layout_message)
  GodTextView layoutMessage;
  @BindView(R.id.btn_reload)
  GodTextView btnReload;
  @BindView(R.id.layout_error)
  LinearLayout layoutError;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search;
  }

  @Override
  protected void onReadArguments(Bundle savedInstanceState) {
    tvToolbar.setVisibility(View.GONE);
    // The back icon goes through onBackClick, which only calls onBackPressed.
    imvBack.setOnClickListener(this::onBackClick);
    // This config is read again in the click handler, where it decides whether YouTube items open
    // in the YouTube player.
    config = savedInstanceState.getParcelable("KEY_BUNDLE_CONFIG_RELAX");
    adapter = new NewsAdapter(activity, true, new NewsAdapter.AdapterListener() {
      @Override
      public void onItemClick(YoutubeObj item) {
        try {
          AnalyticsLogger.logPlayVideo(item);
          // Only items of view type 3 react to a click; doInBackground gives every search result
          // that type.
          if (item.getViewType() == 3) {
            // The YouTube player is used only when the item is YouTube, AppDataStore returns an
            // app config and the relax config allows it; otherwise the item plays in
            // PlayerFullscreenActivity.
            if (item.isYoutube() && AppDataStore.getConfigApp(activity) != null && config.isOpenYou()) {
              Intent intent = new Intent(activity, YouTubePlayerActivity.class);
              Bundle intentBundle = new Bundle();
              intentBundle.putString("KEY_BUNDLE_ID_YOUTUBE", item.getId());
              intent.putExtras(intentBundle);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
              activity.startActivity(intent);
              if (activity instanceof Activity) {
                activity.overridePendingTransition(R.anim.slide_in_left_second, R.anim.slide_out_left_second);
              }
            } else {
              PlayerFullscreenActivity.start(activity, item);
            }
          }
        } catch (Exception e) {
          // A failure while opening a video is logged, and the click then does nothing.
          Logger.log(e);
        }
      }

      @Override
      public void onLoadClick(View gone, View visible) {

      }
    });
    rcvData.setHasFixedSize(true);
    rcvData.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    rcvData.setAdapter(adapter);

    // Pressing the keyboard's search key runs the same search as tapping the search icon.
    edtSearch.setOnEditorActionListener(this::onEditorAction);
  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  /**
   * Returns true only for the search action, so that event is consumed; other actions go on to the
   * default handling.
   */
  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      setupViews();
      return true;
    }
    return false;
  }

  private AsyncTask<Void, Void, ArrayList<YoutubeObj>> searchTask;

  @Override
  @SuppressLint("StaticFieldLeak")
  protected void setupViews() {
    String query = edtSearch.getText().toString().trim();
    // A blank or whitespace-only query starts nothing and leaves the previous keyword and results
    // as they are.
    if (query.isEmpty()) return;
    else keyword = query;
    showProgress();
    // Cancelling the earlier task means its onPostExecute is skipped, so old results cannot be
    // added after the list is cleared for the new search.
    if (searchTask != null)
      searchTask.cancel(true);
    KeyboardUtils.hideKeyboard(activity);
    adapter.clearItems();

    AnalyticsLogger.logSearch(keyword);

    searchTask = new AsyncTask<Void, Void, ArrayList<YoutubeObj>>() {
      @Override
      protected ArrayList<YoutubeObj> doInBackground(Void... params) {
        try {
          ApiYoutube api = BaseRetrofit.severYoutube(ApiYoutube.class);
          Call<RelatedResponse> responseCall = api.getSearch(SubjectApp.getApp().googleApiKey, keyword);

          Response<RelatedResponse> response = null;
          response = responseCall.execute();

          if (response != null && response.body() != null && response.isSuccessful()) {
            List<RelatedResponse.Items> searchList = response.body().getItems();
            // Comma-separated ids of the found videos, used to fetch their details
            String joinedIds = "";
            // Joins the ids with commas and no trailing comma: ids a, b and c give "a,b,c".
            for (int i = 0; i < searchList.size(); i++) {
              if (i == searchList.size() - 1) {
                joinedIds += searchList.get(i).getId().getVideoId();
              } else {
                joinedIds += searchList.get(i).getId().getVideoId() + ",";
              }
            }
            // Only the ids from the search are used; a second request fetches the video items for
            // all of them in one call.
            Response<VideoResponse> videoResponse = BaseRetrofit.severYoutube(ApiYoutube.class).getVideo(SubjectApp.getApp().googleApiKey, joinedIds).execute();
            if (videoResponse != null && videoResponse.body() != null && videoResponse.isSuccessful()) {
              List<VideoResponse.Items> items = videoResponse.body().getItems();
              ArrayList<YoutubeObj> objects = new ArrayList<>();
              for (int i = 0; i < items.size(); i++) {
                VideoResponse.Items video = items.get(i);
                YoutubeObj youtubeObj = new YoutubeObj(video, new ArrayList<>());
                // View type 3 is what the item click handler checks before it opens a video.
                youtubeObj.setViewType(3);
                objects.add(youtubeObj);
              }
              return objects;
            }
          }
        } catch (Exception e) {
          Logger.log(e);
        }
        // Null stands for failure, meaning an exception or an unsuccessful or empty response, and
        // makes onPostExecute show the error view.
        return null;
      }

      @Override
      protected void onPostExecute(ArrayList<YoutubeObj> youtubeObjs) {
        super.onPostExecute(youtubeObjs);
        try {
          rcvData.setVisibility(View.VISIBLE);
          // An empty list shows a message instead of the content, and a null one shows the error
          // view and adds nothing.
          if (youtubeObjs != null) {
            if (youtubeObjs.isEmpty()) {
              showMessage("Không tìm thấy");
            } else {
              showContent();
            }
            // Items are added for empty and non-empty lists alike; the adapter was already cleared
            // when the search started.
            adapter.addItems(youtubeObjs, false);
          } else {
            showError();
          }
        } catch (Exception e) {
          Logger.log(e);
        }
      }
    };
    searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @OnClick
  public void onClick(View v) {
    if (v.getId() == R.id.imv_search) {
      setupViews();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling the task keeps a running search from delivering results to a destroyed activity.
    if (searchTask != null) searchTask.cancel(true);
  }
}
