package com.melvero.mca.go.search.activities;

import android.app.SearchManager;

import com.melvero.mca.go.common.activities.BaseActivity;

import mx.movistar.go.R;

/**
 * The search screen, titled with the term searched for.
 */
public class SearchActivity extends BaseActivity {

    @Override
    public void refreshTitle() {
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        setSectionTitle(formatTitle(query != null ? query : getString(R.string.search_title)));
    }
}
