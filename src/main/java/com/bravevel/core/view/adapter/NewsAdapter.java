/*
 * Feeds a RecyclerView with news entries shown as image or video rows, plus a trailing loading row
 * that the list marks with a null entry. Pages arrive through addItems, which drops the old
 * footer, skips any entry whose id was already added, appends the rest and optionally a new
 * footer. clearItems resets both the list and the id record. Binding reads each entry's like state
 * from AppDataStore by id, and the like button writes it back under the same key. Row, load and
 * share clicks go to the AdapterListener or ShareHelper, with their exceptions logged rather than
 * thrown.
 */
package com.bravevel.core.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravevel.base.BaseActivity;
import com.bravevel.model.YoutubeObj;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.utils.Logger;
import com.bravevel.utils.ShareHelper;
import com.bravevel.widget.text.GodTextView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.AppDataStore;
import unnamed.R;
import androidx.core.content.ContextCompat;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import unnamed.SubjectApp;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterListener listener;
    /**
     * Rows in display order. addItems only ever places the null footer at the end and only removes
     * it from there.
     */
    private List<YoutubeObj> items = new ArrayList();
    /**
     * Ids of every entry appended since the last clearItems, used as a set: key and value are the
     * same id. It drops repeats across pages.
     */
    private Map<String, String> seenIds = new HashMap();
    private Context context;
    /**
     * Chooses at bind time which of the two image views a row uses, and in ImageHolder which of
     * them receives the click handler.
     */
    private boolean videoMode;
    private int accentColor;
    private int likedColor;
    private int textColorPrimary;
    public static final String[] avatarUrls = new String[]{
            "https://drive.google.com/uc?authuser=0&id=EXAMPLE_FILE_ID_1&export=download",
            "https://drive.google.com/uc?authuser=0&id=EXAMPLE_FILE_ID_2&export=download",
            "https://drive.google.com/uc?authuser=0&id=EXAMPLE_FILE_ID_3&export=download",
            "https://drive.google.com/uc?authuser=0&id=EXAMPLE_FILE_ID_4&export=download",
            "https://drive.google.com/uc?authuser=0&id=EXAMPLE_FILE_ID_5&export=download",
            "https://drive.google.com/uc?authuser=0&id=EXAMPLE_FILE_ID_6&export=download"
    };
    /**
     * Built once in the static initializer and passed to every displayImage call in
     * onBindViewHolder.
     */
    public static DisplayImageOptions imageOptions;


    public NewsAdapter(Context context, boolean videoMode, AdapterListener listener) {
        this.context = context;
        this.videoMode = videoMode;
        this.listener = listener;
        // likedColor is applied when the user likes a row, and accentColor when a row is bound
        // already liked. Both come from the same colour resource.
        this.likedColor = ContextCompat.getColor(context, R.color.blue);
        this.accentColor = ContextCompat.getColor(context, R.color.blue);
        // The context must be a BaseActivity, or this cast throws ClassCastException during
        // construction.
        this.textColorPrimary = ((BaseActivity) context).getThemeColor(R.attr.myTextColorPrimary);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types 2 and 3 both inflate the image layout, and type 4, returned for the null
        // footer, gives the loading row. Any other type returns null.
        switch (viewType) {
            case 2:
                holder = new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
                break;
            case 3:
                holder = new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
                break;
            case 4:
                holder = new LoadHolder(LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false));
                break;
        }
        return holder;
    }

    public int getItemViewType(int position) {
        YoutubeObj obj = this.items.get(position);
        // A null entry is the loading footer.
        return obj == null ? 4 : obj.getViewType();
    }

    /**
     * For an image row, sets the title and like-count text, then clears both image views so a
     * reused row shows no old picture. It then loads the avatar into the view for the current mode
     * and colours the like label from the stored like state.
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ImageHolder) {
            YoutubeObj obj = this.items.get(position);
            ImageHolder holder = (ImageHolder) viewHolder;

            CryptoUtils.setText(holder.tvTitle, obj.getTitle());
            CryptoUtils.setText(holder.tvLike, CryptoUtils.formatCount(obj.getLikeCount()) + " lượt thích");

            holder.imvAvatarImg.setVisibility(View.GONE);
            holder.imvAvatarImg.setImageBitmap(null);
            holder.imvAvatarVideo.setVisibility(View.GONE);
            holder.imvAvatarVideo.setImageBitmap(null);
            // In video mode the view is shown before loading. A Facebook entry is fitted whole and
            // a YouTube entry cropped to fill. An entry that is neither keeps whatever scale type
            // the view last had.
            if (videoMode) {
                if (obj.isFaceBook()) {
                    holder.imvAvatarVideo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                if (obj.isYoutube()) {
                    holder.imvAvatarVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                holder.imvAvatarVideo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(obj.getAvatar(), holder.imvAvatarVideo, NewsAdapter.imageOptions);
            } else {
                // In image mode the view stays hidden until a load completes, so a failed or
                // cancelled load leaves the row without a picture.
                ImageLoader.getInstance().displayImage(obj.getAvatar(), holder.imvAvatarImg, NewsAdapter.imageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Uses the holder captured when the row was bound, not the view argument
                        // passed by the loader.
                        ImageHolder loadedHolder = (ImageHolder) viewHolder;
                        loadedHolder.imvAvatarImg.setVisibility(View.VISIBLE);
                        try {
                            // Oversized images are scaled down to 90% of the allowed height.
                            if (bitmap.getHeight() > SubjectApp.getApp().imageMaxHeight) {
                                Logger.log("Height IMG Large: " + bitmap.getHeight());
                                // With imageMaxHeight 2000 the target height is (int)(2000 * 0.9) =
                                // 1800, and the width shrinks by the same factor.
                                loadedHolder.imvAvatarImg.setImageBitmap(NewsAdapter.scaleBitmap(bitmap, (int) (SubjectApp.getApp().imageMaxHeight * 0.9F)));
                            } else {
                                loadedHolder.imvAvatarImg.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                            loadedHolder.imvAvatarImg.setImageBitmap(bitmap);
                            Logger.log(e);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }
            // Like state is stored under the entry id, the same key the like listener in
            // ImageHolder writes.
            boolean isLike = AppDataStore.getBoolean(context, obj.getId());
            holder.likeButton.setLiked(isLike);
            if (isLike) {
                holder.tvLike.setTextColor(accentColor);
            } else {
                holder.tvLike.setTextColor(textColorPrimary);
            }
        }
        if (viewHolder instanceof LoadHolder) {
            // Loading rows have nothing to bind.
        }
    }

    /**
     * Scales both sides by desiredHeight / height, so the aspect ratio holds. A 1000x3000 bitmap
     * with desiredHeight 1800 gets factor 0.6 and becomes 600x1800. The source bitmap is recycled
     * once the copy exists, so callers must not draw it afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int desiredHeight) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float factor = (float) desiredHeight / (float) h;
        Matrix m = new Matrix();
        m.postScale(factor, factor);
        // Copies the whole source through the scale matrix with filtering off.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, false);
        bitmap.recycle();
        return resizedBitmap;
    }

    /**
     * When a row leaves the screen, both image views are hidden and their bitmaps dropped, so the
     * reused row starts blank until its next load finishes.
     */
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ImageHolder) {
            ImageHolder viewHolder = (ImageHolder) holder;
            viewHolder.imvAvatarImg.setVisibility(View.GONE);
            viewHolder.imvAvatarImg.setImageBitmap(null);
            viewHolder.imvAvatarVideo.setVisibility(View.GONE);
            viewHolder.imvAvatarVideo.setImageBitmap(null);
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Appends one page. With loadMore, a new null footer follows the page; without it, the list
     * ends with the last item. A dropped footer is reported removed, and the rows appended after
     * de-duplication, a new footer included, are reported inserted from where it was. If notifying
     * the range throws, the whole list is refreshed instead.
     */
    public void addItems(ArrayList<YoutubeObj> items, boolean loadMore) {
        // pos ends as the index of the first new row: the old size, or one less once a footer is
        // dropped. With 10 entries plus a footer (size 11), pos becomes 10. Adding 5 new ids and a
        // footer gives size 16, so 6 rows are reported from 10.
        int pos = this.items.size();
        // Drop the trailing loading footer before appending.
        if (this.items.size() >= 1 && this.items.get(pos - 1) == null) {
            this.items.remove(this.items.size() - 1);
            this.notifyItemRemoved(--pos);
        }

        int i;
        // An id already in seenIds is skipped, whether it came from an earlier page or earlier in
        // this same page.
        for (i = 0; i < items.size(); ++i) {
            YoutubeObj obj = items.get(i);
            String id = obj.getId();
            if (!this.seenIds.containsKey(id)) {
                this.seenIds.put(id, id);
                this.items.add(obj);
            }
        }

        if (loadMore) {
            this.items.add(null);
        }

        try {
            this.notifyItemRangeInserted(pos, this.items.size() - pos);
        } catch (Exception e) {
            this.notifyDataSetChanged();
            Logger.log(e);
        }

    }

    /**
     * Empties the rows and the id record together, so entries seen before can be added again on
     * the next addItems.
     */
    public void clearItems() {
        this.items.clear();
        this.seenIds.clear();
        this.notifyDataSetChanged();
    }

    static {
        // Every avatar load clears the view first, caches in memory but not on disk, and decodes
        // as RGB_565 at full size with no scaling. It honours EXIF orientation and fades the image
        // in over 300 ms.
        imageOptions = (new DisplayImageOptions.Builder()).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300, true, false, false)).build();
    }

    /**
     * Callbacks to the owner. onLoadClick receives the load button and its loading view, and
     * onItemClick receives the tapped entry.
     */
    public interface AdapterListener {
        void onLoadClick(View button, View loadingView);

        void onItemClick(YoutubeObj item);
    }

    /**
     * Footer row. Its button forwards to AdapterListener.onLoadClick, and any exception from the
     * listener is logged, not thrown.
     */
    public class LoadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_load)
        View vLoad;
        @BindView(R.id.btn_load)
        View btnLoad;

        public LoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.btnLoad.setOnClickListener(view -> {
                this.onLoadClick(view);
            });
        }

        private void onLoadClick(View view) {
            try {
                NewsAdapter.this.listener.onLoadClick(this.btnLoad, this.vLoad);
            } catch (Exception e) {
                Logger.log(e);
            }

        }
    }

    /**
     * Row for an image or video entry. Listeners are attached once here and find their entry
     * through getAdapterPosition at click time, so they follow the row as it is rebound to other
     * entries.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        GodTextView tvTitle;
        @BindView(R.id.progress)
        CircularProgressBar progress;
        @BindView(R.id.imv_avatar_img)
        ImageView imvAvatarImg;
        @BindView(R.id.imv_avatar_video)
        ImageView imvAvatarVideo;
        @BindView(R.id.v_content)
        RelativeLayout vContent;
        @BindView(R.id.tv_like)
        GodTextView tvLike;
        @BindView(R.id.btn_share)
        ImageView btnShare;
        @BindView(R.id.like_button)
        LikeButton likeButton;

        public ImageHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields, so it must run before the listeners
            // below touch them.
            ButterKnife.bind(this, itemView);

            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    YoutubeObj obj = items.get(getAdapterPosition());
                    String id = obj.getId();
                    AppDataStore.setBoolean(context, id, true);
                    // The like count is held as a decimal string. It is parsed, raised by one and
                    // stored back, so "41" becomes "42", and a non-numeric count makes
                    // Long.valueOf throw here.
                    obj.setLikeCount(String.valueOf(Long.valueOf(obj.getLikeCount()) + 1));
                    tvLike.setTextColor(likedColor);
                    CryptoUtils.setText(ImageHolder.this.tvLike, CryptoUtils.formatCount(obj.getLikeCount()) + " lượt thích");
                    AnalyticsLogger.logLike(obj, true);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    // Mirrors liked: stores false under the id, lowers the count by one and sets
                    // the label back to the theme text colour.
                    YoutubeObj obj = items.get(getAdapterPosition());
                    String id = obj.getId();
                    AppDataStore.setBoolean(context, id, false);
                    obj.setLikeCount(String.valueOf(Long.valueOf(obj.getLikeCount()) - 1));
                    tvLike.setTextColor(textColorPrimary);
                    CryptoUtils.setText(ImageHolder.this.tvLike, CryptoUtils.formatCount(obj.getLikeCount()) + " lượt thích");
                    AnalyticsLogger.logLike(obj, false);
                }
            });
            (videoMode ? imvAvatarVideo : imvAvatarImg).setOnClickListener(view -> {
                onAvatarClick(view);
            });
            this.btnShare.setOnClickListener((view) -> {
                this.onShareClick(view);
            });
        }

        private void onAvatarClick(View view) {
            try {
                listener.onItemClick(items.get(getAdapterPosition()));
            } catch (Exception e) {
                Logger.log(e);
            }
        }

        /**
         * A type 2 entry shares its image bitmap. Any other type shares a link built from the
         * entry id, and only when the context is a BaseActivity. An entry that is neither Facebook
         * nor YouTube shares nothing.
         */
        private void onShareClick(View view) {
            try {
                YoutubeObj obj = items.get(getAdapterPosition());
                if (obj.getViewType() == 2) {
                    // loadImage delivers the bitmap asynchronously. Sharing happens only in
                    // onLoadingComplete, so a failed or cancelled load shares nothing.
                    ImageLoader.getInstance().loadImage(obj.getAvatar(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            try {
                                ShareHelper.shareImage(context, bitmap);
                            } catch (Exception e) {
                                Logger.log(e);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                } else if (NewsAdapter.this.context instanceof BaseActivity) {
                    if (obj.isFaceBook()) {
                        ShareHelper.shareLink((BaseActivity) context, obj.getTitle(), "https://www.facebook.com/" + obj.getId());
                    }
                    if (obj.isYoutube()) {
                        ShareHelper.shareLink((BaseActivity) context, obj.getTitle(), "https://www.youtube.com/watch?v=" + obj.getId());
                    }
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }
}
