/*
 * Supplies a tab pager with prebuilt fragments and their tab titles. The two lists are matched by
 * index, so fragment i is shown under title i.
 */
package net.nordazo.publish.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import net.nordazo.publish.bean.TitleTabBean;

public class ChildNewsPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> childFragments;
    private List<TitleTabBean> titles;

    public ChildNewsPageAdapter(FragmentManager fm, List<Fragment> childFragments, List<TitleTabBean> titles) {
        super(fm);
        this.childFragments = childFragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return childFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, and a null list means no pages.
        // titles must have at least as many entries for getPageTitle to find every position.
        return null == childFragments ? 0 : childFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }
}
