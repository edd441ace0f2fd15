package com.melvero.mca.go.common.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.thematic.adapters.FilterItemAdapter;
import com.melvero.mca.go.thematic.models.FilterItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * Builds the option lists of filter forms.
 */
public final class RecyclerUtils {
    /** Labels of the EPG genres, in Genre order. */
    public static final int EPG_GENRES = R.array.epg_genres;

    private RecyclerUtils() {
    }

    /**
     * @return one item per label of the string array, its index as id
     */
    public static ArrayList<FilterItem> buildFilterItems(int labelsArray, Context context) {
        ArrayList<FilterItem> items = new ArrayList<FilterItem>();
        String[] labels = context.getResources().getStringArray(labelsArray);
        for (int i = 0; i < labels.length; i++) {
            items.add(new FilterItem(labels[i], i));
        }
        return items;
    }

    /** Shows a filter form's choices as a list. */
    public static void setup(RecyclerView list, FilterItemAdapter adapter, Context context) {
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    public static ArrayList<FilterItem> toFilterItems(List<ItaasChannel> channels) {
        ArrayList<FilterItem> items = new ArrayList<>();
        for (ItaasChannel channel : channels) {
            items.add(new FilterItem(channel.title, channel.id));
        }
        return items;
    }
}
