/*
 * Shows one layout entry as a horizontally scrolling list of text labels, one label per item. The
 * holder owns a nested adapter created in its constructor. setEntry copies the entry's items into
 * that adapter and attaches it to the inner RecyclerView with a horizontal layout manager. A tap
 * on a label travels from the label's listener to the adapter's OnItemClickListener and on to
 * clickContent in the base holder.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemListViewHolder extends BaseViewHolder {
    public RecyclerView recyclerView;
    private RecyclerListViewAdapter mAdapter;

    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_list, parent, false);
    }

    public static ItemListViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ItemListViewHolder(view(inflater, parent, viewType));
    }

    public ItemListViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        mAdapter = new RecyclerListViewAdapter();
        // The click route is wired once here rather than on every bind, because the same adapter
        // instance serves every entry this holder displays.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, Item item) {
                clickContent(v,item);
            }
        });
    }


    @Override
    public void setEntry(LayoutItemEntry entry) {
        mAdapter.setData(entry.getItems());
        // A new horizontal layout manager is created, and both it and the adapter are attached on
        // every bind, after the data has been copied in.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Keeps its own list of items, created once in the constructor; afterwards only the list's
     * contents change.
     */
    static class RecyclerListViewAdapter extends RecyclerView.Adapter<ListItemViewHolder>{
        private List<Item> data = null;
        private OnItemClickListener mOnItemClickListener;
        public RecyclerListViewAdapter(){
            data = new ArrayList<Item>();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener){
            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * Copies the items instead of keeping the caller's list, so later changes to that list
         * don't reach the adapter until setData runs again. notifyDataSetChanged then rebinds
         * every row. A null list throws from addAll.
         */
        public void setData(List<Item>list){
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_list_textview_item,parent,false);

            return new ListItemViewHolder(v);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, int position) {
            if (data != null && position<=data.size()){
                final Item item = data.get(position);
                holder.text.setText(item.name);
                // A new listener per bind captures this position's item, so a recycled label
                // reports the item it currently shows. With no listener set, the tap is ignored.
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClick(v,item);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }

    /**
     * Holds the single text label of each inner list row.
     */
    static class ListItemViewHolder extends RecyclerView.ViewHolder{
        public TextView text;
        public ListItemViewHolder(View itemView) {
            super(itemView);
            // The id comes from the com.elrotix.app R class, not the theme package R used
            // elsewhere.
            text = itemView.findViewById(com.elrotix.app.R.id.text);
        }
    }

    /**
     * Callback the inner adapter uses to hand a tapped item back to the outer holder.
     */
    public interface OnItemClickListener{
        void onClick(View v, Item item);
    }

}
