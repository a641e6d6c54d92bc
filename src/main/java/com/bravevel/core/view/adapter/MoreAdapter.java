/*
 * Shows a growing list of More entries in a RecyclerView, each row with a title, description,
 * image loaded through Glide and an iOS button shown only when the entry has an iOS link.
 * appendItems adds entries at the end and clearItems empties the list; clicks on a row or its iOS
 * button go to the two methods of the listener given at construction.
 */
package com.bravevel.core.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravevel.model.More;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.GodTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<More> moreItems = new ArrayList<>();
    private MoreClickListener listener;

    public MoreAdapter(Context context, MoreClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface MoreClickListener {
        void onItemSelected(More more);
        void onIosSelected(More more);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_more, viewGroup, false);
        return new MoreAdapter.NormalHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MoreAdapter.NormalHolder) {
            More more = moreItems.get(position);
            CryptoUtils.setText(((NormalHolder) viewHolder).tvTitle, more.getTitle());
            CryptoUtils.setText(((NormalHolder) viewHolder).tvDesc, more.getDesc());
            // Glide cancels any earlier load into the same ImageView, so a recycled row does not
            // keep a stale request.
            Glide.with(context).load(more.getImage()).into(((NormalHolder) viewHolder).imvAvatar);
            // The button shows only for a non-null, non-empty link; other rows hide it with GONE
            // so it takes no space.
            if (more.getLinkIOS() != null && !more.getLinkIOS().isEmpty()) {
                ((NormalHolder) viewHolder).btnIos.setVisibility(View.VISIBLE);
            } else {
                ((NormalHolder) viewHolder).btnIos.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return moreItems.size();
    }

    public void appendItems(List<More> list) {
        try {
            // The old size is the index of the first new row: with 10 items, appending 5 reports 5
            // rows inserted at 10. On an exception the whole set is reported changed and the error
            // logged.
            int start = this.moreItems.size();
            this.moreItems.addAll(list);
            notifyItemRangeInserted(start, list.size());
        } catch (Exception ex) {
            notifyDataSetChanged();
            Logger.log(ex);
        }
    }

    public class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        GodTextView tvTitle;
        @BindView(R.id.tv_desc)
        GodTextView tvDesc;
        @BindView(R.id.imv_avatar)
        ImageView imvAvatar;
        @BindView(R.id.btn_ios)
        View btnIos;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClick(v));
            btnIos.setOnClickListener(v -> onIosClick(v));
        }

        private void onItemClick(View view) {
            // Clicks on a row with no current adapter position, such as one being removed, are
            // dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onItemSelected(MoreAdapter.this.moreItems.get(getAdapterPosition()));
        }

        private void onIosClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onIosSelected(MoreAdapter.this.moreItems.get(getAdapterPosition()));
        }
    }

    public void clearItems() {
        moreItems.clear();
        notifyDataSetChanged();
    }
}
