/*
 * Shows a video's like and comment counts in a dialog and loads a web comments plugin page into a
 * WebView. initViews binds the views and fills the count line. setupData uses those views: it
 * hides the header and input, shows the cancel button and starts the page load. A WebViewClient
 * keeps navigation inside the same WebView and switches between the base dialog's loading and
 * error views as pages load or fail.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.base.BaseDialog;
import com.bravevel.base.R;
import com.bravevel.model.YoutubeObj;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.utils.Logger;

public class FacebookCommentDialog extends BaseDialog {

    private RecyclerView commentList;
    private WebView webView;

    private View headerView;
    private View cancelButton;
    private EditText commentInput;
    private YoutubeObj video;

    public FacebookCommentDialog(Context context, YoutubeObj video) {
        super(context);
        this.video = video;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comment_facebook;
    }

    @Override
    protected void initViews(View view) {
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        commentList = view.findViewById(R.id.rcv_data);
        headerView = view.findViewById(R.id.v_header);
        commentInput = view.findViewById(R.id.edt_comment);
        TextView tv_like = view.findViewById(R.id.tv_like);
        webView = view.findViewById(R.id.webview);


        // The second figure is the comment count when its text is non-empty, otherwise the view
        // count. This gives "<likes> like - <comments> comment" or "<likes> like - <views> view".
        String countText = !video.getCommentCount().isEmpty()
                ? CryptoUtils.formatCount(video.getCommentCount()) + " comment"
                : CryptoUtils.formatCount(video.getViewCount()) + " view";
        CryptoUtils.setText(tv_like,
                CryptoUtils.formatCount(video.getLikeCount()) + " like" + " - " + countText);

    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void setupData() {
        try {
            // Loading is shown before the page starts and hidden in onPageFinished; if the load
            // fails, onReceivedError shows the error view instead.
            showLoading();

            headerView.setVisibility(View.GONE);
            commentInput.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);


            String url = "https://www.facebook.com/plugins/feedback.php?api_key=YOUR_FACEBOOK_APP_ID&channel_url=https%3A%2F%2Fstaticxx.facebook.com%2Fconnect%2Fxd_arbiter.php%3Fversion%3D42%23cb%3Df3afd456efaffd8%26domain%3Ddevelopers.facebook.com%26origin%3Dhttps%253A%252F%252Fdevelopers.facebook.com%252Ff2219e2bb644eac%26relation%3Dparent.parent&href="
                    + video.getChannelAvatar() + "&locale=vi_VN&numposts=10&sdk=joey&version=v2.6";

            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    try {
                        if (Build.VERSION.SDK_INT >= 21) {
                            hideStatusViews();
                            view.loadUrl(request.getUrl().toString());
                        }
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        showLoading();
                        view.loadUrl(url);
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        hideStatusViews();
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    try {
                        showError();
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
            });
            webView.loadUrl(url);
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
