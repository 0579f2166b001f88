/*
 * Shows drawable resources as square thumbnails in a RecyclerView and reports taps as the tapped
 * index. Glide loads each resource scaled to the cell size. Each row's position is stored as its
 * frame's tag, and the click handler passes that tag to the ICallBack.
 */
package com.Fenratec.BeautySelfieEditor.adapter;

import android.content.Context;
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
import com.Fenratec.BeautySelfieEditor.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class DrawAdapter extends RecyclerView.Adapter<DrawAdapter.ViewHolder> {

    private Context context;

    private int size;
    public int[] bgs;
    private ICallBack iCallBack;
    /**
     * Read on every bind, so after changing it the rows must be rebound, for example with
     * notifyDataSetChanged, before the new scale and padding show.
     */
    public boolean isCenterCrop = false;

    public DrawAdapter(Context mCtx, int[] bgs, int imageSize, ICallBack iCallBack) {
        this.context = mCtx;
        this.iCallBack = iCallBack;
        this.bgs = bgs;
        // The cell side is a quarter of the given size; for example, 1080 gives 270-pixel squares.
        // The same value sizes both the frame and Glide's decode.
        this.size = imageSize / 4;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false);
        return new ViewHolder(v); // pass the view to View Holder
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(isCenterCrop) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0,0,0,0);
        }else{
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setPadding(10,10,10,10);
        }

        int res = bgs[position];
        Glide.with(context)
                .load(res)
                .apply(new RequestOptions().override(size, size))
                .into(holder.imageView);

        // The position is stored at bind time, so a recycled row always reports the index of the
        // resource it currently shows.
        holder.frame.setTag(position);

    }

    @Override
    public int getItemCount() {
        return bgs.length;
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The int cast relies on onBindViewHolder having stored an Integer position as the
            // frame's tag.
            iCallBack.onComplete((int) view.getTag());
        }
    }
}
