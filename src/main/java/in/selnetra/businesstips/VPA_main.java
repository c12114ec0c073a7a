/*
 * Feeds the main screen's ViewPager its six pages. The pager asks getCount how many pages there
 * are and calls getItem for a position whose fragment it does not yet hold. FragmentPagerAdapter
 * then keeps that fragment under a tag built from the pager id and the position.
 */
package in.selnetra.businesstips;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import in.selnetra.businesstips.five_frags.FG_saved;
import in.selnetra.businesstips.five_frags.i_Fg_mater_tip;
import in.selnetra.businesstips.five_frags.ii_Fg_creation;
import in.selnetra.businesstips.five_frags.iii_Fg_services;
import in.selnetra.businesstips.five_frags.iv_Fg_production;
import in.selnetra.businesstips.five_frags.v_Fg_offline_store;

/**
 * The six pages behind the main screen's tabs, in the order of the icons set in
 * Act_1_main.setupTabIcons.
 */
public class VPA_main extends FragmentPagerAdapter {

    public VPA_main(FragmentManager fm) {
        // Only the page on screen reaches the resumed state; the pages kept beside it stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FG_saved();
            case 1:
                return new i_Fg_mater_tip();
            case 2:
                return new ii_Fg_creation();
            case 3:
                return new iii_Fg_services();
            case 4:
                return new iv_Fg_production();
            default:
                return new v_Fg_offline_store();
        }
    }

    @Override
    public int getCount() {
        return 6;
    }
}
