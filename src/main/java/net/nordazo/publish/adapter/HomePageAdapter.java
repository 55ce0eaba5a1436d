/*
 * Pages a set of home fragments so that replacing entries in the list takes effect on
 * notifyDataSetChanged. getItemPosition reports every page as changed. instantiateItem puts in the
 * list's current fragment when the manager holds a different one for that position, and
 * destroyItem removes fragments that are no longer in the list.
 */
package net.nordazo.publish.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomePageAdapter extends FragmentPagerAdapter {

    private List<Fragment> homeFragments;
    private FragmentManager fm;

    public HomePageAdapter(FragmentManager fm, List<Fragment> homeFragments) {
        super(fm);
        this.fm = fm;
        this.homeFragments = homeFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return homeFragments.get(position);
    }

    @Override
    public int getCount() {
        return null == homeFragments ? 0 : homeFragments.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may return a fragment that the FragmentManager already holds for this position. If
        // that is the list's current fragment, it is reused as it is.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment newFragment = homeFragments.get(position);
        if (fragment == newFragment) {
            return fragment;
        }
        // Otherwise the list's fragment is added straight into the container. The commit runs at
        // once and allows state loss, so the fragment is in place before the pager uses it.
        fm.beginTransaction().add(container.getId(), newFragment).commitNowAllowingStateLoss();
        return newFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Fragments still in the list take the default path. Fragments no longer listed are
        // removed from the manager outright.
        if (homeFragments.contains(fragment)) {
            super.destroyItem(container, position, fragment);
        } else {
            fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
