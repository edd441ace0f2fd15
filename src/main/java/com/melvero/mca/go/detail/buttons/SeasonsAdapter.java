package com.melvero.mca.go.detail.buttons;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;

import java.util.List;

import mx.movistar.go.R;

/**
 * The seasons of a series in its detail's spinner, by number.
 */
public class SeasonsAdapter extends ArrayAdapter<String> {
    private final List<ItaasSeason> seasons;
    /** The season chosen in the spinner */
    public int selectedPosition;

    public SeasonsAdapter(Activity activity, List<ItaasSeason> seasons) {
        super(activity, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.seasons = seasons;
        for (ItaasSeason season : seasons) {
            add(activity.getString(R.string.detail_season_number, season.seasonNumber));
        }
    }

    public ItaasSeason getSeason(int position) {
        return seasons.get(position);
    }

    /** @return the season with that id, or null */
    public ItaasSeason getSeason(long seasonId) {
        for (ItaasSeason season : seasons) {
            if (season.id == seasonId) {
                return season;
            }
        }
        return null;
    }
}
