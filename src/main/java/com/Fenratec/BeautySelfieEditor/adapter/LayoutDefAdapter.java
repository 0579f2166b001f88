/*
 * Lists layout definitions as small fixed-size thumbnails, tints the selected one with the accent
 * color, and reports taps. Each row's frame carries two tags: the position under the app_name key
 * and the LayoutDefinition as the plain tag. A tap passes the definition to the ICallBack, then
 * moves the selection to that position and redraws every row.
 */
package com.Fenratec.BeautySelfieEditor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Fenratec.BeautySelfieEditor.R;
import com.Fenratec.BeautySelfieEditor.model.LayoutDefinition;
import com.Fenratec.BeautySelfieEditor.utility.AppUtilityMethods;
import com.Fenratec.BeautySelfieEditor.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {

    public ArrayList<LayoutDefinition> layoutDefinitions;
    private ICallBack iCallBack;

    /**
     * Defaults to 0, so the first layout is tinted before any tap; clicks change it, and callers
     * can also set this public field directly.
     */
    public int selectedPosition;
    private Context context;
    private int size;

    public LayoutDefAdapter(Context mCtx, ArrayList<LayoutDefinition> layoutsDefinition, ICallBack iCallBack) {
        this.context = mCtx;
        this.layoutDefinitions = layoutsDefinition;
        this.iCallBack = iCallBack;
        // 50 dp converted to pixels for the screen density. The thumbnail is this size minus 10
        // pixels, with 5 pixels of padding on each side.
        size = AppUtilityMethods.getInstance().dipToPixels(mCtx, 50.0F);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_def, parent, false);
        return new ViewHolder(v); // pass the view to View Holder
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LayoutDefinition layoutDef = layoutDefinitions.get(position);
        layoutDef.setImage(holder.imageView, context, size);

        if (position == selectedPosition) {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            holder.imageView.clearColorFilter();
            // Rows are recycled and may still carry the tint from an earlier selected position, so
            // unselected rows clear it explicitly.
            holder.imageView.setBackgroundResource(0);
        }
        holder.tvSaperator.setVisibility(View.GONE);

        // The keyed tag keeps the position separate from the plain tag, so both can live on one
        // view; the string resource id serves only as the key.
        holder.frame.setTag(R.string.app_name, position);
        holder.frame.setTag(layoutDef);

    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.tvSaperator)
        View tvSaperator;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            frame.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5, 5, 5, 5);
            imageView.getLayoutParams().width = size - 10;
            imageView.getLayoutParams().height = size - 10;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The callback runs before selectedPosition changes, so during it the adapter still
            // reports the previous selection.
            iCallBack.onComplete(view.getTag());
            selectedPosition = (int) view.getTag(R.string.app_name);
            notifyDataSetChanged();
        }
    }
}
