/*
 * Lists quizzes in a RecyclerView with one row layout for all of them. Each row shows the avatar
 * or a default icon and the title. It then shows either the question count or, once a result
 * exists, the correct, wrong and total counts. Tapping a row records its position before calling
 * the listener. updateQuiz later replaces the quiz at that recorded position, so a result changed
 * elsewhere can be written back to the row that opened it.
 */
package com.bravevel.core.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravevel.core.model.Quiz;
import com.bravevel.utils.ImageLoader;
import com.bravevel.widget.text.GodTextView;

import java.util.ArrayList;

import unnamed.R;

public class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Quiz> quizzes = new ArrayList<>();
    /**
     * Position of the last tapped row. It stays -1 until a tap, and while it is -1 updateQuiz does
     * nothing.
     */
    private int selectedPosition = -1;
    private OnQuizClickListener listener;

    public QuizAdapter(Context context, OnQuizClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface OnQuizClickListener {
        void onClickItem(Quiz quiz, int position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and a NormalHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quiz2, parent, false);
        return new NormalHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NormalHolder) {
            NormalHolder viewHolder = (NormalHolder) holder;
            Quiz quiz = quizzes.get(position);

            String url = quiz.getAvatar();
            // A null or empty avatar URL falls back to the bundled quiz icon.
            if (url == null || url.isEmpty()) {
                viewHolder.imvAvatar.setImageResource(R.drawable.ic_quiz2);
            } else {
                ImageLoader.displayImage(context, url, viewHolder.imvAvatar);
            }
            viewHolder.tvTitle.setText(quiz.getTitle());
            viewHolder.tvDesc.setText(quiz.getCount() + " câu");

            // getQuizResult must return a non-null result, since both counts are read from it. A
            // quiz with 0 correct and 0 wrong counts as not yet answered.
            int resultError = quiz.getQuizResult().getError();
            int resultCorrect = quiz.getQuizResult().getCorrect();
            viewHolder.tvCountCorrect.setText(resultCorrect + "");
            viewHolder.tvCountError.setText(resultError + "");
            viewHolder.tvCountAll.setText(quiz.getCount() + "");

            // Show the description until the quiz has been answered, then the score.
            if (resultCorrect == 0 && resultError == 0) {
                viewHolder.tvDesc.setVisibility(View.VISIBLE);
                viewHolder.vCount.setVisibility(View.GONE);
            } else {
                viewHolder.tvDesc.setVisibility(View.GONE);
                viewHolder.vCount.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    /**
     * Reports all old rows removed, then the new list inserted from 0. The given elements are
     * copied into the adapter's own list, so later changes to the passed list are not seen.
     */
    public void setQuizzes(ArrayList<Quiz> quizzes) {
        notifyItemRangeRemoved(0, this.quizzes.size());
        this.quizzes.clear();
        this.quizzes.addAll(quizzes);
        notifyItemRangeInserted(0, quizzes.size());
    }

    public void updateQuiz(Quiz quiz) {
        if (selectedPosition >= 0) {
            quizzes.set(selectedPosition, quiz);
            notifyItemChanged(selectedPosition);
        }
    }

    public class NormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imv_avatar)
        ImageView imvAvatar;
        @BindView(R.id.v_avatar)
        RelativeLayout vAvatar;
        @BindView(R.id.tv_title)
        GodTextView tvTitle;
        @BindView(R.id.tv_desc)
        GodTextView tvDesc;
        @BindView(R.id.tv_count_correct)
        GodTextView tvCountCorrect;
        @BindView(R.id.tv_count_error)
        GodTextView tvCountError;
        @BindView(R.id.tv_count_all)
        GodTextView tvCountAll;
        @BindView(R.id.v_count)
        View vCount;
        @BindView(R.id.v_content)
        LinearLayout vContent;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                onItemClick(view);
            });
        }

        private void onItemClick(View view) {
            // The position is stored before the listener runs, so a later updateQuiz call targets
            // this row.
            selectedPosition = getAdapterPosition();
            listener.onClickItem(quizzes.get(selectedPosition), selectedPosition);
        }
    }


}
