/*
 * Lists Exercise titles in a RecyclerView with a marker on the row at lastReadPosition.
 * setExercises replaces the list, onBindViewHolder fills each row's title and marker, and a row
 * click passes its Exercise and position to the constructor's listener. scheduleLastRead moves the
 * marker after one second by rebinding the old and new rows.
 */
package com.bravevel.core.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravevel.core.model.Exercise;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.GodTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class ExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Exercise> exercises = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * Index of the row showing the last-read marker; -1 means no row shows it.
     */
    private int lastReadPosition = -1;

    // Off-screen view that holds the title text before it is copied to the holder
    private TextView titleView;

    public ExerciseAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.titleView = new TextView(context);
    }

    public interface OnItemClickListener {
        void onClickItem(Exercise exercise, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_lesson, viewGroup, false);
        return new ExerciseAdapter.NormalHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Exercise exercise = exercises.get(position);
        if (viewHolder instanceof ExerciseAdapter.NormalHolder) {
            // The holder gets the shared view's resulting text rather than exercise.title itself;
            // each bind overwrites that view.
            CryptoUtils.setText(titleView, exercise.title);
            CryptoUtils.setText(((NormalHolder) viewHolder).tvTitle, titleView.getText().toString());
            if (position == lastReadPosition) {
                ((ExerciseAdapter.NormalHolder) viewHolder).vLastRead.setVisibility(View.VISIBLE);
            } else {
                ((ExerciseAdapter.NormalHolder) viewHolder).vLastRead.setVisibility(View.GONE);
            }
        }
    }

    public void scheduleLastRead(int position) {
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one; pending posts are never cancelled.
        Handler handler = new Handler();
        handler.postDelayed(() -> refreshLastRead(position), 1000);
    }

    private void refreshLastRead(int position) {
        try {
            // With last 2 and position 5, rows 2 and 5 rebind and only row 5 shows the marker;
            // exceptions are logged, not rethrown.
            int last = lastReadPosition;
            lastReadPosition = -1;
            notifyItemChanged(last);
            lastReadPosition = position;
            notifyItemChanged(lastReadPosition);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    /**
     * No notification is sent, so the marker only changes on rows bound after this call.
     */
    public void setLastReadPosition(int lastReadPosition) {
        this.lastReadPosition = lastReadPosition;
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    public void setExercises(List<Exercise> exercises) {
        // Replacing 3 items with 5 reports removal of rows 0 to 2, then insertion of rows 0 to 4.
        notifyItemRangeRemoved(0, this.exercises.size());
        this.exercises.clear();
        this.exercises.addAll(exercises);
        notifyItemRangeInserted(0, exercises.size());
    }

    public class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        GodTextView tvTitle;
        @BindView(R.id.v_last_read)
        View vLastRead;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            listener.onClickItem(ExerciseAdapter.this.exercises.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
