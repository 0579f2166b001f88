/*
 * Lists filter effects with a thumbnail and a name, marks the selected one, and reports selections
 * through an ICallBack with the effect's index. A click counts only while the shared progress
 * indicator is hidden. It must also pick a different item, unless reApplyFilter is set. The click
 * then updates the selection, redraws every row and calls back. setSelectedPos does the same from
 * code without those checks.
 */
package com.Fenratec.BeautySelfieEditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.gpuImagePlusHelper.Effect;
import com.Fenratec.BeautySelfieEditor.utility.ICallBack;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private Context context;
    private Effect[] filters;
    /**
     * Starts at 1, so the second effect is marked before any click; getSelectedItem indexes
     * filters with it directly.
     */
    private int selected = 1;
    public boolean blackText;
    private ICallBack iCallBack;
    private AVLoadingIndicatorView progressBar;
    /**
     * When true, tapping the already selected item still calls back, so the same filter can be
     * applied again.
     */
    public boolean reApplyFilter;

    public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, Effect[] filterList, ICallBack iCallBack) {
        this.filters = filterList;
        this.context = context;
        this.iCallBack = iCallBack;
        this.progressBar = progressBar;
    }

    public void setProgressBar(AVLoadingIndicatorView progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.filter_item_layout, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final Effect effect = filters[position];
        holder.thumbImage.setImageResource(effect.preRes);
        holder.filterName.setText(effect.name);

        if (position == selected) {
            // The marker view shows a solid accent color for the selected row and a transparent
            // one for all others.
            holder.thumbDone.setImageResource(R.color.colorAccent1);
        } else {
            holder.thumbDone.setImageResource(R.color.transparent);
        }

        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the indicator is visible, taps are dropped, with no selection change or
                // callback, until the caller hides it.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    if ((selected != position) || reApplyFilter) {
                        setSelected(position);
                        iCallBack.onComplete(position);
                    }
                }
            }
        });
    }

    public void setSelected(int pos) {
        selected = pos;
        // Redraws every row so the old and the new selection markers both update.
        notifyDataSetChanged();
    }

    public Effect getSelectedItem() {
        return filters[selected];
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.length;
    }

    public void setSelectedPos(int pos) {
        setSelected(pos);
        iCallBack.onComplete(pos);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private ImageView thumbDone;
        private TextView filterName;
        private View thumbSelected;
        private FrameLayout filterRoot;

        public FilterHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            thumbDone = itemView.findViewById(R.id.done);
            filterName = itemView.findViewById(R.id.filter_thumb_name);
            filterRoot = itemView.findViewById(R.id.filter_root);
            // Read only when a holder is created, so changing blackText affects rows inflated
            // afterwards, not existing ones.
            if (blackText) {
                filterName.setTextColor(Color.BLACK);
            }
            thumbSelected = itemView.findViewById(R.id.filter_thumb_selected);
        }
    }
}
