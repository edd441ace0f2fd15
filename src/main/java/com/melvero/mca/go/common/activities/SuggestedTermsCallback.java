/*
 * Turns an autocomplete response into suggested search terms. Each hit's text is collected and
 * shown together with the original search text. A failed request or an empty result goes to
 * fallbackSearch.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.model.Hit;
import com.melvero.mca.gvpclient.requests.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class SuggestedTermsCallback extends Callback {
  final BaseActivity activity;
  final String searchText;

  SuggestedTermsCallback(BaseActivity activity, String searchText) {
    super();
    this.activity = activity;
    this.searchText = searchText;
  }

  @Override
  public final void onError(ApiException error) {
    BaseActivity.fallbackSearch(activity, searchText);
  }

  @Override
  public final void onSuccess(Object result) {
    Autocomplete autocomplete = (Autocomplete)result;
    List suggestions = new ArrayList();
    // A null response or a null hits list counts as no suggestions, so it reaches the fallback
    // branch below instead of throwing.
    if(autocomplete != null && autocomplete.hits != null) {
      for(Hit hit : autocomplete.hits) {
        suggestions.add(hit.hit);
      }
    }

    if(!suggestions.isEmpty()) {
      BaseActivity.showSuggestedTerms(activity, suggestions, this.searchText);
    } else {
      BaseActivity.fallbackSearch(activity, this.searchText);
    }

  }
}
