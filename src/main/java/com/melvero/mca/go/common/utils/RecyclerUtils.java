package com.melvero.mca.go.common.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.thematic.adapters.FilterItemAdapter;
import com.melvero.mca.go.thematic.models.FilterItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;
import java.util.List;

public final class RecyclerUtils {

    private RecyclerUtils() {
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
