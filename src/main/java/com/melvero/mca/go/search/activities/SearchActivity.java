/*
 * Opens the results list for a search intent and titles the screen with the searched term.
 */
package com.melvero.mca.go.search.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.search.fragments.SearchResultsFragment;

import mx.movistar.go.R;

/**
 * The search screen, titled with the term searched for; a search submitted lists the contents
 * found.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        // Adds the results only on a first creation, because after a restore the fragment manager
        // brings the fragment back itself. Only a search action that carries a query gets results;
        // otherwise the content area stays empty.
        if (savedInstanceState == null && Intent.ACTION_SEARCH.equals(getIntent().getAction()) && query != null) {
            fragmentManager.beginTransaction().add(R.id.content_fragment, SearchResultsFragment.newInstance(query)).commit();
        }
    }

    @Override
    public void refreshTitle() {
        // Without a query, for example when no search intent started the screen, the generic
        // search title is shown.
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        setSectionTitle(formatTitle(query != null ? query : getString(R.string.search_title)));
    }
}
