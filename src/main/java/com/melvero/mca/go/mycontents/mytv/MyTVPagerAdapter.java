package com.melvero.mca.go.mycontents.mytv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.common.drawer.secondary.DrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One My TV tab per drawer sub-item, titled with its name.
 */
public class MyTVPagerAdapter extends FragmentStatePagerAdapter {
    public final List<DrawerItem<?, ?>> items;

    public MyTVPagerAdapter(FragmentManager fm, List<DrawerItem<?, ?>> items) {
        super(fm);
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName().getText();
    }

    @Override
    public Fragment getItem(int position) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putCharSequence("title", getPageTitle(position));
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /** A tab's page, showing its title. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(getArguments().getCharSequence("title"));
            return view;
        }
    }
}
