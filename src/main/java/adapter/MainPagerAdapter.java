/*
 * ViewPager adapter over a fragment list supplied by the caller: getItem returns the list entry at
 * the page position and getCount returns the list size.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments=null;




    /**
     * Pages are the fragments in list, in list order. The list is held by reference, so size
     * changes need the adapter to be notified.
     */
    public MainPagerAdapter(FragmentManager fm,List<Fragment> list) {
        super(fm);
        fragments = list;

    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when it has none for that position yet, so
        // replacing a list entry later does not change a page already created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }




}
