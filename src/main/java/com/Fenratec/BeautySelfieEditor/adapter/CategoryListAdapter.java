/*
 * Shows the images of one asset folder in a RecyclerView, one ImageView per file name. The adapter
 * keeps the caller's name list. Binding a row opens folderName/name from the assets, decodes it to
 * a Drawable and closes the stream. A click on a row goes through its ItemHolder to the listener
 * registered on the adapter; with none set, clicks do nothing.
 */
package com.Fenratec.BeautySelfieEditor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Fenratec.BeautySelfieEditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ItemHolder> {

    private OnItemClickListener onItemClickListener;

    private LayoutInflater layoutInflater;

    /**
     * Held by reference, not copied, so add and remove also change the caller's list.
     */
    ArrayList<String> itemsName;


    String folderName;
    Context mContext;

    public CategoryListAdapter(Context context, ArrayList<String> data, String folderName) {

        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        itemsName = data;
        this.folderName = folderName;

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = layoutInflater.inflate(R.layout.layout_item1, parent, false);

        return new ItemHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {

        holder.setItemName(mContext, folderName, itemsName.get(position));

    }

    @Override
    public int getItemCount() {
        return itemsName.size();
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Inserts before the given index and notifies only that row; the index must lie between 0 and
     * the current size, or ArrayList throws.
     */
    public void add(int location, String iName) {
        itemsName.add(location, iName);
        notifyItemInserted(location);
    }

    /**
     * An index at or past the end is ignored without notifying; only in-range removals tell the
     * RecyclerView.
     */
    public void remove(int location) {
        if (location < itemsName.size()) {
            itemsName.remove(location);
            notifyItemRemoved(location);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder item, int position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CategoryListAdapter parent;
        ImageView textItemName;
        LinearLayout parentmain;

        public ItemHolder(View itemView, CategoryListAdapter parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;

            textItemName = itemView.findViewById(R.id.item_name);
            parentmain = itemView.findViewById(R.id.parentmain);
            // Forces each row to fill the RecyclerView's width, whatever width the inflated layout
            // declares.
            parentmain.getLayoutParams().width=LinearLayout.LayoutParams.MATCH_PARENT;


        }


        Drawable drawable;
        InputStream inputstream = null;

        /**
         * Reads and decodes the whole asset file on the binding thread each time a row is bound.
         */
        public void setItemName(Context context, String folderName, String name) {
            try {
                inputstream = context.getAssets().open(folderName + "/" + name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            drawable = Drawable.createFromStream(inputstream, null);
            textItemName.setImageDrawable(drawable);
            try {
                if (inputstream != null)
                    inputstream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }


        @Override
        public void onClick(View v) {

            // The listener is looked up at click time, so a listener set after the holders were
            // created still gets clicks.
            final OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(this, getPosition());
            }

        }
    }
}
