package app.ui.sources;

import androidx.fragment.app.c0_2;

import app.pager.PagerBaseAdapter;

/**
 * Tab adapter
 */
public final class TabPagerAdapter extends PagerBaseAdapter {
    public TabPagerAdapter(c0_2 fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Fixed at two pages. Adding a tab means changing this count.
        return 2;
    }
}
