package com.melvero.mca.go.thematic.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.melvero.mca.go.thematic.listeners.FilterSelectionListener;
import com.melvero.mca.go.thematic.models.FilterItem;

import java.util.ArrayList;

/**
 * The options of a filter form, one of them checked; choosing one checks it and tells the listener.
 */
public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.Holder> {
    private final ArrayList<FilterItem> items;
    private final FilterSelectionListener listener;
    private long selectedId;

    public FilterItemAdapter(ArrayList<FilterItem> items, long selectedId, FilterSelectionListener listener) {
        this.items = items;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    public void setSelected(long id, boolean selected) {
        if (selected) {
            selectedId = id;
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((CheckedTextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FilterItem item = items.get(position);
        holder.view.setText(item.label);
        holder.view.setChecked(item.id == selectedId);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(item.id, true);
                listener.onItemSelected(item.id, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView view;

        Holder(CheckedTextView view) {
            super(view);
            this.view = view;
        }
    }
}
