/*
 * Hosts three swipeable child pages, contacts, visited and visitor, in a ViewPager; the adapter
 * supplies the tab titles to a TabLayout. A small native ad is loaded into nativelay on each
 * resume. The pages use the child fragment manager, so their lifecycle follows this fragment.
 */
package pelrevel.whatsweb.profilevisiter.pktech.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.deletemsg.DBHelper_pktech;

public class ProfileVisitorFragment_pktech extends Fragment {


    DBHelper_pktech db;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView more;
    private RelativeLayout nativelay;
  

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_profile_visitor, container, false);
         nativelay = view.findViewById(R.id.nativelay);
        viewPager = view.findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager, so the TabLayout can take its tab titles
        // from getPageTitle right away.
        addTabs(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    private void addTabs(ViewPager viewPager) {
        // The order of the addFrag calls is the tab order, so position 0 is the contacts page and
        // position 2 is the visitor page.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new ContectFragment_pktech(), "CONTECT");
        adapter.addFrag(new VisitedFragment_pktech(), "VISITED");
        adapter.addFrag(new VisitorFragment_pktech(), "VISITOR");

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        PKTech_Const.isintertial_loaded = false;
        if (PKTech_Const.is_Ads_Active) {
            Constant.loadNativeAds_small(getActivity(), nativelay);
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fragments and titles are parallel lists: addFrag appends to both, so index i in one
         * always matches index i in the other.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in addTabs; FragmentPagerAdapter calls this only for a
            // position whose fragment it cannot already find in the manager.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
