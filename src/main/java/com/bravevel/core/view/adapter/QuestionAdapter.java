/*
 * Shows questions as numbered circles in a RecyclerView, colours each circle by the question's
 * answer status, and passes taps to a QuestionClickListener along with the question and its
 * position. The constructor keeps the caller's list reference and looks up all colours once, so
 * binding only reads the cached values.
 */
package com.bravevel.core.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravevel.base.BaseActivity;
import com.bravevel.core.model.Question;
import com.bravevel.widget.text.CircleTextView;

import java.util.ArrayList;

import unnamed.R;

/**
 * Question Adapter for RecyclerView
 */
public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context                     context;
    private QuestionClickListener       listener;
    /**
     * The empty list is replaced by the constructor argument, so the adapter reads from the
     * caller's list rather than a copy.
     */
    private ArrayList<Question>         questions       = new ArrayList<>();

    private int primaryTextColor;
    private int blueColor;
    private int greenColor;
    private int redColor;
    private int whiteColor;

    public QuestionAdapter(Context context, ArrayList<Question> questions, QuestionClickListener listener) {
        this.context        = context;
        this.listener       = listener;
        this.questions      = questions;

        // The context must be a BaseActivity, or this cast throws ClassCastException; the theme
        // and colour lookups depend on it.
        BaseActivity baseActivity = (BaseActivity) context;
        primaryTextColor = baseActivity.getThemeColor(R.attr.myTextColorPrimary);
        blueColor       = baseActivity.getColorRes(R.color.blue);
        greenColor      = baseActivity.getColorRes(R.color.green);
        redColor        = baseActivity.getColorRes(R.color.red);
        whiteColor      = baseActivity.getColorRes(R.color.white);
    }

    public interface QuestionClickListener {
        void onClickItem(Question question, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_question_fast, parent, false);
        return new QuestionHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionHolder) {
            QuestionHolder normalHolder = (QuestionHolder) holder;
            Question question = questions.get(position);

            // The label is one-based, so position 0 shows "1" and position 4 shows "5".
            normalHolder.numberView.setText((position + 1) + "");

            // Colours change only for the three known statuses; holders are recycled, so a
            // question with any other status keeps the colours from the last question this view
            // showed.
            if(question.getStatus() == Question.ANSWER_CORRECT) {
                normalHolder.numberView.setTextColor(whiteColor);
                normalHolder.numberView.setSolidColor(greenColor);
            }

            if(question.getStatus() == Question.ANSWER_ERROR) {
                normalHolder.numberView.setTextColor(whiteColor);
                normalHolder.numberView.setSolidColor(redColor);
            }

            if(question.getStatus() == Question.ANSWER_EMPTY) {
                normalHolder.numberView.setTextColor(primaryTextColor);
                normalHolder.numberView.setSolidColor(whiteColor);
            }
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Each holder wraps one circle view and sends its clicks back through the adapter's listener
     * and list.
     */
    public class QuestionHolder extends RecyclerView.ViewHolder {
        CircleTextView numberView;

        public QuestionHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            // While the item is being removed or moved, the position is NO_POSITION (-1), which is
            // not a valid list index, so the click is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onClickItem(questions.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
