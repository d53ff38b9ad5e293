package pelrevel.whatsweb.profilevisiter.pktech.ads;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The four promoted-app slides of MoreAppActivity; none while the shared list is empty, since a
 * SlideFragment only has entries to show when it is not.
 */
public class AutoScrollPagerAdapter extends FragmentPagerAdapter {

    public AutoScrollPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return SlideFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return Ads_MoreApps.getArrAdDataExit().size() > 0 ? 4 : 0;
    }
}
