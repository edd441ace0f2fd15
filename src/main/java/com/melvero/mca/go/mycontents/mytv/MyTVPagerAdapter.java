package com.melvero.mca.go.mycontents.mytv;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.melvero.mca.go.common.drawer.secondary.DrawerItem;
import com.melvero.mca.go.mycontents.model.MyContentType;

import java.util.ArrayList;
import java.util.List;

/**
 * One My TV tab per drawer sub-item, titled with its name, showing the user's contents of its kind.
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

    /** The tab's page by the kind of content its drawer item names: the downloads, or a list from the backend. */
    @Override
    public Fragment getItem(int position) {
        Integer code = items.get(position).getSubItemId();
        MyContentType type = MyContentType.fromCode(code != null ? code : MyContentType.D2P.code);
        return type == MyContentType.D2P ? new MyDownloadsFragment() : MyContentsFragment.newInstance(type);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
