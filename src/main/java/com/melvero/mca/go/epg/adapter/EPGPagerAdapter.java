/*
 * Pages the EPG by day for one genre: page n lists the programs of that genre that overlap the nth
 * day window, taken from every channel's schedules in the CacheManager. Each page is a fresh
 * fragment whose arguments carry the day index and the genre id. setGenre swaps the genre, and
 * because every page reports POSITION_NONE, all pages are rebuilt with the new genre. Day windows
 * and page titles both come from CacheManager.getCacheEnd at the server time.
 */
package com.melvero.mca.go.epg.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvero.mca.go.epg.model.Genre;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.cache.CacheManager;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mx.movistar.go.R;

/**
 * The EPG's day pages from today, as many as the guide keeps schedules for: each lists the programs
 * of the genre airing that day on the channels whose schedules the CacheManager keeps.
 */
public class EPGPagerAdapter extends FragmentStatePagerAdapter {
    static final int DAYS = 3;
    private final Context context;
    private Genre genre;

    public EPGPagerAdapter(FragmentManager fm, Context context, Genre genre) {
        super(fm);
        this.context = context;
        this.genre = genre;
    }

    public void setGenre(Genre genre) {
        this.genre = genre;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DAYS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Times from getCacheEnd are multiplied by 1000 because DateFormat.format takes
        // milliseconds. Page 2, for example, is titled with the weekday and day of month at which
        // its window starts.
        return position == 0 ? context.getString(R.string.epg_today)
                : DateFormat.format("EEE d", CacheManager.getCacheEnd(GvpConfiguration.getServerTime(), position, false) * 1000);
    }

    @Override
    public Fragment getItem(int position) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putInt("day", position);
        args.putInt("genre", genre.value);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is how a
        // new genre reaches pages already shown.
        return POSITION_NONE;
    }

    /** A day's page: start time and name of each program of the genre, in start order. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            long now = GvpConfiguration.getServerTime();
            int day = getArguments().getInt("day");
            // A day's window runs from getCacheEnd for this day to getCacheEnd for the next, both
            // read against the same server time, so neighbouring windows meet.
            long start = CacheManager.getCacheEnd(now, day, false);
            long end = CacheManager.getCacheEnd(now, day + 1, false);
            List<LiveSchedule> programs = new ArrayList<>();
            for (List<LiveSchedule> schedules : CacheManager.getInstance(getContext()).getSchedules().values()) {
                for (LiveSchedule schedule : schedules) {
                    // This is an overlap test: a program counts if it starts before the window
                    // ends and ends after the window starts. A program crossing the boundary
                    // between two windows therefore appears on both pages.
                    if (schedule.genre == getArguments().getInt("genre") && schedule.startTime < end && schedule.endTime > start) {
                        programs.add(schedule);
                    }
                }
            }
            Collections.sort(programs, new Comparator<LiveSchedule>() {
                @Override
                public int compare(LiveSchedule first, LiveSchedule second) {
                    // Long.compare avoids the overflow that subtracting the times and casting to
                    // int could give.
                    return Long.compare(first.startTime, second.startTime);
                }
            });
            List<String> lines = new ArrayList<>();
            for (LiveSchedule program : programs) {
                lines.add(DateFormat.format("HH:mm", program.startTime * 1000) + "  " + program.name);
            }
            ListView list = new ListView(getContext());
            list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines));
            return list;
        }
    }
}
