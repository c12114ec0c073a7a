/*
 * Checks the main screen. Its six tabs each have an icon and show their own page class in order,
 * and selecting a tab moves the pager. The toolbar menu opens the settings screen, whose up arrow
 * finishes it.
 */
package in.selnetra.businesstips;

import static in.selnetra.businesstips.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.selnetra.businesstips.five_frags.FG_saved;
import in.selnetra.businesstips.five_frags.i_Fg_mater_tip;
import in.selnetra.businesstips.five_frags.ii_Fg_creation;
import in.selnetra.businesstips.five_frags.iii_Fg_services;
import in.selnetra.businesstips.five_frags.iv_Fg_production;
import in.selnetra.businesstips.five_frags.v_Fg_offline_store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        // Clears the whole database tree so no data from another test reaches these pages.
        reset();
    }

    @Test
    public void sixTabsWithIconsShowTheirPagesInOrder() {
        Act_1_main main = main();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertNotNull(main.getSupportActionBar());
        assertEquals(6, tabs.getTabCount());
        Class<?>[] pages = {FG_saved.class, i_Fg_mater_tip.class, ii_Fg_creation.class, iii_Fg_services.class,
                iv_Fg_production.class, v_Fg_offline_store.class};
        for (int i = 0; i < 6; i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
            // page switches the pager before looking the fragment up, so each page is created as
            // the loop reaches it.
            assertEquals(pages[i], page(main, i).getClass());
        }
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void menuOpensSettingsWhichReturnsWithUp() {
        Act_1_main main = main();
        // The menu item with id share is the one that starts the settings screen.
        main.onOptionsItemSelected(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.share));
        Intent intent = started(main);
        // started takes that intent off the queue, and it is then reused to build the settings
        // screen.
        assertEquals(Act_3_setting.class.getName(), intent.getComponent().getClassName());

        Act_3_setting settings = Robolectric.buildActivity(Act_3_setting.class, intent).setup().get();
        assertEquals("Settings", ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(settings.onSupportNavigateUp());
        // onSupportNavigateUp finishes the screen and returns true, so the up press counts as
        // handled.
        assertTrue(settings.isFinishing());
    }
}
