/*
 * Supplies the fragments for a ViewPager2 hosted inside the given fragment. The page count is
 * fixed at two, and each request builds a new fragment instance.
 */
package app.ui.sources;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.remote.RemoteFuncPage1Fragment;
import app.remote.RemoteFuncPage2Fragment;

/**
 * Tab adapter: the remote's two function pages.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {
    public TabPagerAdapter(Fragment fm) {
        super(fm);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        // Every position other than 0 gets the second page; ViewPager2 only asks for positions
        // below getItemCount.
        return position == 0 ? new RemoteFuncPage1Fragment() : new RemoteFuncPage2Fragment();
    }
}
