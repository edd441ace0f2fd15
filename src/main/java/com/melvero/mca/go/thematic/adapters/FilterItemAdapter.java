/*
 * Shows filter choices as single-choice rows and keeps one selected id, with -1 meaning none. A
 * tap and setSelected both go through the same method. That method updates the id, redraws the
 * rows and tells the listener.
 */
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
 * A filter form's choices, one of them checked. A tap checks an item, or unchecks the checked one.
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

    /** Checks (or unchecks) the item with that id and tells the listener, as a tap does. */
    public void setSelected(long id, boolean selected) {
        // Unselecting ignores which id was given and clears the selection.
        selectedId = selected ? id : -1;
        // Every row is redrawn, so the previously checked row is unchecked as well.
        notifyDataSetChanged();
        listener.onItemSelected(id, selected);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FilterItem item = items.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(item.name);
        view.setChecked(item.id == selectedId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the checked item unchecks it, and tapping any other item checks it. With
                // 5 selected, tapping 5 calls setSelected(5, false) and leaves -1; tapping 7 calls
                // setSelected(7, true) and leaves 7.
                setSelected(item.id, item.id != selectedId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
