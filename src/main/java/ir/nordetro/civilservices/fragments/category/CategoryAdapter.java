/*
 * Pager adapter over a list of GridMenuView pages that are added with addFragment before the
 * adapter is set on a ViewPager. getItem returns the stored instance, and setViewType forwards a
 * layout type to each page.
 */
package ir.nordetro.civilservices.fragments.category;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ir.nordetro.civilservices.views.GridMenu.GridMenuView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends FragmentStatePagerAdapter {

    private List<GridMenuView> fragments = new ArrayList<>();

    public CategoryAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tabs show custom icon views set by CategoryFragment, so no text title is given.
        return "";
    }

    public void addFragment(GridMenuView fragment) {
        fragments.add(fragment);
    }

    public void removeAll() {
        fragments.clear();
    }

    public void setViewType(int viewType) {
        for (GridMenuView f : fragments) {
            // An exception from one page is ignored so the remaining pages still receive the new
            // type.
            try {
                f.setViewType(viewType);
            }catch (Exception e){}
        }
    }

}
