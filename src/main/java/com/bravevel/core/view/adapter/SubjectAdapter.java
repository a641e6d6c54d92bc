/*
 * Lists subjects in a RecyclerView, each showing a title, an optional background image and up to
 * five sub-item labels inside an expandable section. The app's testMode flag chooses the item
 * layout and whether a fixed row height is applied. All holders put their expandable layout into
 * one shared list, so tapping an item collapses every other expanded item. A tap on a subject with
 * no sub-items goes to onSubjectClick; otherwise the tap toggles the section, and tapping a label
 * sends the matching SubjectMini to onSubMiniClick. A shared flag ignores item taps for 500 ms
 * after each accepted tap.
 */
package com.bravevel.core.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.bravevel.core.model.Subject;
import com.bravevel.core.model.SubjectMini;
import com.bravevel.utils.ImageLoader;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.widget.text.GodTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SubjectApp;
import unnamed.R;

/**
 * Subject Adapter for RecyclerView
 */
public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private List<Subject>           subjects      = new ArrayList<>();
    /**
     * Each holder adds its layout when it is created, and the shown code never removes one, so
     * this list grows with the number of holders created.
     */
    private ArrayList<ExpandableLinearLayout> expandLayouts = new ArrayList<>();
    private SubjectClickListener    listener;
    /**
     * Applied as the row height only when it is non-zero and testMode is on.
     */
    private int                     itemHeight;
    /**
     * Shared by all holders, so one accepted tap blocks taps on every row, not just the one
     * tapped.
     */
    private boolean                 clickLocked   = false;

    public SubjectAdapter(Context context, int itemHeight, SubjectClickListener listener) {
        this.context    = context;
        this.itemHeight = itemHeight;
        this.listener   = listener;
    }

    public interface SubjectClickListener {
        void onSubjectClick(Subject subject);
        void onSubMiniClick(Subject subject, SubjectMini subMini);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(SubjectApp.getApp().testMode?R.layout.item_subject: R.layout.item_subject2, parent, false);
        return new NormalHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalHolder) {
            Subject subject = subjects.get(position);
            NormalHolder normalHolder = (NormalHolder) holder;

            CryptoUtils.setText(normalHolder.tvTitle, subject.getTitle());

            if(normalHolder.imvBackground != null) {
                ImageLoader.displayImage(context, "drawable://" + subject.getBackground(), normalHolder.imvBackground);
            }

            ArrayList<SubjectMini> arrSubjectMini = subject.getArrSubjectMini();

            // Hide all five labels first, because a recycled holder may still show labels from an
            // earlier subject.
            for(int i=0;i<normalHolder.miniViews.length;i++) {
                normalHolder.miniViews[i].setVisibility(View.GONE);
            }

            if(arrSubjectMini != null) {
                // Shows one label per sub-item: 3 sub-items make labels 0 to 2 visible and leave 3
                // and 4 hidden. More than five sub-items would go past miniViews and throw
                // ArrayIndexOutOfBoundsException.
                for (int i = 0; i < arrSubjectMini.size(); i++) {
                    normalHolder.miniViews[i].setVisibility(View.VISIBLE);
                    normalHolder.miniViews[i].setText(arrSubjectMini.get(i).getTitle());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Adds to the end of the current list instead of replacing it, then rebinds every row.
     */
    public void addSubjects(List<Subject> subjects) {
        this.subjects.addAll(subjects);
        notifyDataSetChanged();
    }

    public class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        GodTextView tvTitle;
        @BindView(R.id.tv_sub_mini_1)
        GodTextView tvSubMini1;
        @BindView(R.id.tv_sub_mini_2)
        GodTextView tvSubMini2;
        @BindView(R.id.tv_sub_mini_3)
        GodTextView tvSubMini3;
        @BindView(R.id.tv_sub_mini_4)
        GodTextView tvSubMini4;
        @BindView(R.id.tv_sub_mini_5)
        GodTextView tvSubMini5;
        @BindView(R.id.imv_background)
        ImageView   imvBackground;
        @BindView(R.id.expand)
        ExpandableLinearLayout expand;

        TextView[] miniViews;
        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Inflating with the parent gives the root view layout params, so setting the height
            // here fixes each row before it is attached.
            if(itemHeight != 0 && SubjectApp.getApp().testMode) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = itemHeight;
            }

            expandLayouts.add(expand);
            // The array order ties label i to sub-item index i, which the five mini click handlers
            // rely on.
            miniViews = new TextView[]{tvSubMini1, tvSubMini2, tvSubMini3, tvSubMini4, tvSubMini5};
            itemView.setOnClickListener(v -> onRootClick(v));
            miniViews[0].setOnClickListener(v -> onMiniOneClick(v));
            miniViews[1].setOnClickListener(v -> onMiniTwoClick(v));
            miniViews[2].setOnClickListener(v -> onMiniThreeClick(v));
            miniViews[3].setOnClickListener(v -> onMiniFourClick(v));
            miniViews[4].setOnClickListener(v -> onMiniFiveClick(v));
        }

        private void onRootClick(View view) {
            if(clickLocked) {
                return;
            }

            // Ignore further clicks for 500 ms
            clickLocked = true;

            // The Handler uses the looper of the calling thread, which is the UI thread for a
            // click, and clears the flag after 500 ms.
            new Handler().postDelayed(() -> unlockClick(), 500);

            for(int i=0;i<expandLayouts.size();i++) {
                ExpandableLinearLayout expandLayout = expandLayouts.get(i);
                // Every expanded section except this row's own is collapsed, so the toggle below
                // decides this row's state.
                if(expandLayout.isExpanded() && (expandLayout != expand)) {
                    expandLayout.collapse();
                }
            }

            Subject subject = subjects.get(getAdapterPosition());
            ArrayList<SubjectMini> arrSubjectMini = subject.getArrSubjectMini();

            // A subject with no sub-items, whether the list is null or empty, opens directly;
            // otherwise the tap only expands or collapses its labels.
            if(arrSubjectMini == null || arrSubjectMini.size() == 0) {
                expand.setVisibility(View.GONE);
                listener.onSubjectClick(subject);
            } else {
                expand.setVisibility(View.VISIBLE);
                expand.toggle();
            }
        }

        private void unlockClick() {
            clickLocked = false;
        }

        /**
         * A label is visible only when its sub-item exists, so index 0 is present whenever this
         * label can be tapped.
         */
        private void onMiniOneClick(View view) {
            Subject subject = subjects.get(getAdapterPosition());
            listener.onSubMiniClick(subject, subject.getArrSubjectMini().get(0));
        }

        private void onMiniTwoClick(View view) {
            Subject subject = subjects.get(getAdapterPosition());
            listener.onSubMiniClick(subject, subject.getArrSubjectMini().get(1));
        }

        private void onMiniThreeClick(View view) {
            Subject subject = subjects.get(getAdapterPosition());
            listener.onSubMiniClick(subject, subject.getArrSubjectMini().get(2));
        }

        private void onMiniFourClick(View view) {
            Subject subject = subjects.get(getAdapterPosition());
            listener.onSubMiniClick(subject, subject.getArrSubjectMini().get(3));
        }

        private void onMiniFiveClick(View view) {
            Subject subject = subjects.get(getAdapterPosition());
            listener.onSubMiniClick(subject, subject.getArrSubjectMini().get(4));
        }
    }
}
