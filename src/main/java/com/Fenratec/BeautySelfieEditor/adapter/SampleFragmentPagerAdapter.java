/*
 * Supplies a fixed set of ten sticker pages, each built on demand as a StickerPage fragment. A
 * page gets its index and the list of sticker file names stored at that index of the application's
 * listarray. The page shows those names in a four-column grid through CategoryListAdapter, with
 * the page number as the folder. A tap turns the folder and name into a relative path and passes
 * it to the parent fragment's addSticker. Pages therefore need to be nested inside a
 * PhotoGridFrag, and listarray needs an entry for every index below PAGE_COUNT.
 */
package com.Fenratec.BeautySelfieEditor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Fenratec.BeautySelfieEditor.AmoreApp;
import com.Fenratec.BeautySelfieEditor.ui.PhotoGridFrag;

import java.util.ArrayList;

/**
 * The sticker pager: page i shows the stickers of asset folder "i". The tab icons are set by
 * PhotoGridFrag.
 */
public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must not exceed the number of lists in listarray, since getItem indexes it directly and a
     * missing index throws.
     */
    private static final int PAGE_COUNT = 10;
    /**
     * Used only to reach the application object that holds listarray.
     */
    private Context context;

    public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // The data goes in arguments rather than fields so that the fragment manager can recreate
        // a page with the same data after a restore.
        Bundle args = new Bundle();
        args.putInt("page", position);
        args.putStringArrayList("names", ((AmoreApp) context.getApplicationContext()).listarray.get(position));
        StickerPage page = new StickerPage();
        page.setArguments(args);
        return page;
    }

    /**
     * A grid of one folder's stickers. A tap adds that sticker to the parent PhotoGridFrag.
     */
    public static class StickerPage extends Fragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The page index is used both as the folder name given to the adapter and as the path
            // prefix of a tapped sticker.
            final int page = getArguments().getInt("page");
            final ArrayList<String> names = getArguments().getStringArrayList("names");
            // The RecyclerView built in code is the whole page view; no layout file is inflated.
            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), names, String.valueOf(page));
            // For page 3 and a tapped name "a.png", addSticker receives "3/a.png". The cast throws
            // if the page sits in any fragment other than PhotoGridFrag.
            adapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CategoryListAdapter.ItemHolder item, int position) {
                    ((PhotoGridFrag) getParentFragment()).addSticker(page + "/" + names.get(position));
                }
            });
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }
    }
}
