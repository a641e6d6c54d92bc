/*
 * Lists Lesson items in a RecyclerView, mixing header rows and normal rows chosen by
 * Lesson.isHeader. Normal rows show a title, a delete icon while deleteMode is on, and a marker at
 * lastReadPosition; header rows show only a title and take no clicks. Tapping a delete icon
 * removes the lesson from AppDataStore and the list, shifting the marker to stay on its item.
 */
package com.bravevel.core.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravevel.core.model.Lesson;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.GodTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDataStore;
import unnamed.R;

public class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Lesson> lessons = new ArrayList<>();
    private ArrayList<Lesson> pendingLessons = new ArrayList<>();
    private Context context;
    private LessonClickListener listener;
    /**
     * Index of the marked row, or -1 for none; kept in step with deletions by deleteLesson.
     */
    private int lastReadPosition = -1;
    private boolean deleteMode = false;

    public LessonAdapter(Context context, LessonClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface LessonClickListener {
        void onClickItem(Lesson lesson, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Header items get view type 1, every other item type 2; onCreateViewHolder picks the
        // layout from these values.
        if (lessons.get(position).isHeader()) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the value returned by getItemViewType. Any value
        // other than 1 or 2 returns null.
        switch (viewType) {
            case 1:
                View root = LayoutInflater.from(context).inflate(R.layout.item_lesson_header, viewGroup, false);
                return new HeaderHolder(root);
            case 2:
                View rootNormal = LayoutInflater.from(context).inflate(R.layout.item_lesson, viewGroup, false);
                return new NormalHolder(rootNormal);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Lesson lesson = lessons.get(position);
        if (viewHolder instanceof NormalHolder) {
            CryptoUtils.setText(((NormalHolder) viewHolder).tvTitle, lesson.getTitle());
            // deleteMode applies to every normal row at once, which is why setDeleteMode rebinds
            // the whole list.
            if (deleteMode) {
                ((NormalHolder) viewHolder).imvDelete.setVisibility(View.VISIBLE);
            } else {
                ((NormalHolder) viewHolder).imvDelete.setVisibility(View.GONE);
            }
            if (position == lastReadPosition) {
                ((NormalHolder) viewHolder).vLastRead.setVisibility(View.VISIBLE);
            } else {
                ((NormalHolder) viewHolder).vLastRead.setVisibility(View.GONE);
            }
        }
        // Header rows have no delete icon or marker, so a lastReadPosition that lands on a header
        // shows nothing.
        if (viewHolder instanceof HeaderHolder) {
            CryptoUtils.setText(((HeaderHolder) viewHolder).tvTitle, lesson.getTitle());
        }
    }

    public void scheduleLastRead(int position) {
        // new Handler() binds to the calling thread's Looper; the marker moves one second later
        // and earlier posts are never cancelled.
        Handler handler = new Handler();
        handler.postDelayed(() -> refreshLastRead(position), 1000);
    }

    private void refreshLastRead(int position) {
        try {
            // Moving the marker from 3 to 7 rebinds rows 3 and 7, and only row 7 shows it;
            // failures are logged only.
            int last = lastReadPosition;
            lastReadPosition = -1;
            notifyItemChanged(last);
            lastReadPosition = position;
            notifyItemChanged(lastReadPosition);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    public void setLastReadPosition(int lastReadPosition) {
        this.lastReadPosition = lastReadPosition;
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public void setLessons(List<Lesson> list) {
        try {
            // Removal is reported before the list changes and insertion after; if either throws, a
            // full data-set change is sent instead.
            notifyItemRangeRemoved(0, this.lessons.size());
            this.lessons.clear();
            this.lessons.addAll(list);
            notifyItemRangeInserted(0, list.size());
        } catch (Exception ex) {
            notifyDataSetChanged();
            Logger.log(ex);
        }
    }

    private void deleteLesson(int position) {
        try {
            // The store is updated first, so if it throws, the list and marker are left untouched.
            AppDataStore.removeFavoriteLesson(context, lessons.get(position), false);
            lessons.remove(position);
            // With the marker at 4, deleting row 2 moves it to 3, deleting row 4 clears it, and
            // deleting row 6 leaves it.
            if (position < lastReadPosition) lastReadPosition--;
            else if (position == lastReadPosition) lastReadPosition = -1;
            notifyItemRemoved(position);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    public class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        GodTextView tvTitle;
        @BindView(R.id.imv_delete)
        ImageView imvDelete;
        @BindView(R.id.v_last_read)
        View vLastRead;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClick(v));
            imvDelete.setOnClickListener(v -> onDeleteClick(v));
        }

        private void onItemClick(View view) {
            // A row with no current adapter position, such as one mid-removal, is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onClickItem(LessonAdapter.this.lessons.get(getAdapterPosition()), getAdapterPosition());
        }

        private void onDeleteClick(View view) {
            deleteLesson(getAdapterPosition());
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        GodTextView tvTitle;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Clears without recording removals, so the full data-set change tells the view to rebind
     * everything.
     */
    public void clearLessons() {
        lessons.clear();
        notifyDataSetChanged();
    }
}
