/*
 * Checks the five tip tabs against seeded categories and tips. Each tab shows its category chips
 * and the tips of its first category, and a chip tap swaps in that category's tips and highlights
 * the chip. A pull to refresh keeps the chosen category, and tapping a tip opens the reader with
 * that tip's fields.
 */
package in.selnetra.businesstips;

import static in.selnetra.businesstips.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TipsTabsTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void masterTabShowsSevenChipsAndBeginnerTipsThenTheTappedCategory() {
        categories("a_master", "Beginner", "Advanced", "C2", "C3", "C4", "C5", "C6", "C7");
        tips("a_master", "Beginner", "Start small", "Keep a diary");
        tips("a_master", "Advanced", "Hire slowly");
        Act_1_main main = main();
        Fragment page = page(main, 1);
        RecyclerView chips = list(page, R.id.hm_rec_1), tips = list(page, R.id.hm_rec_2);
        // Eight categories are seeded, but the master tab shows seven chips.
        assertEquals(7, chips.getAdapter().getItemCount());
        // Before any tap, the first category's tips show in key order.
        assertEquals(Arrays.asList("Start small", "Keep a diary"), texts(tips, R.id.tips_title_id));
        assertEquals(Arrays.asList("About Start small", "About Keep a diary"), texts(tips, R.id.tips_sub_id));

        chooseSecondChipAndRefresh(page, chips, tips, Arrays.asList("Hire slowly"));

        tips.getChildAt(0).performClick();
        // Hire slowly is key k0 of Advanced, so its link is the .../0 that assertReaderOpened
        // expects.
        assertReaderOpened(started(main), "Hire slowly");
    }

    @Test
    public void categoryTabsShowCardsOfTheirFirstCategoryThenKeepTheTappedOneOnRefresh() {
        // Pager positions 2 to 5, each with its tab's section and the first category name it is
        // seeded with.
        String[][] tabs = {{"b_creation", "Designer"}, {"c_service", "Management"}, {"d_production", "Lighting"},
                {"e_stores", "Bakery"}};
        for (int i = 0; i < tabs.length; i++) {
            String section = tabs[i][0];
            // The loop runs without a reset in between, but each round uses a different section,
            // so data left from earlier rounds does not reach this tab.
            categories(section, tabs[i][1], "Second");
            tips(section, tabs[i][1], "First tip", "Other tip");
            tips(section, "Second", "Chosen tip");
            Act_1_main main = main();
            Fragment page = page(main, i + 2);
            RecyclerView chips = list(page, R.id.hm_rec_1), cards = list(page, R.id.hm_rec_2);
            assertEquals(section, Arrays.asList(tabs[i][1], "Second"), texts(chips, R.id.b_name_id));
            assertEquals(section, Arrays.asList("First tip", "Other tip"), texts(cards, R.id.tips_title_id));
            // The card's radius comes through the attribute ids of the committed androidx/cardview/R.java.
            assertEquals(8 * page.getResources().getDisplayMetrics().density, ((CardView) cards.getChildAt(0)).getRadius(), 0.01f);
            // The category_name view shows the tip's author line.
            assertEquals(section, "By First tip", ((TextView) cards.getChildAt(0).findViewById(R.id.category_name)).getText().toString());

            chooseSecondChipAndRefresh(page, chips, cards, Arrays.asList("Chosen tip"));

            cards.getChildAt(0).performClick();
            assertReaderOpened(started(main), "Chosen tip");
        }
    }

    /**
     * Taps the first chip and at once the second, checks that the second alone is highlighted and
     * that only its tips show, then pulls to refresh twice before the answers arrive.
     */
    private static void chooseSecondChipAndRefresh(Fragment page, RecyclerView chips, RecyclerView tips, List<String> chosen) {
        chips.getChildAt(0).performClick();
        // Both taps come before idle, so both categories' answers are still pending; the list must
        // end with the second category's tips only.
        chips.getChildAt(1).performClick();
        idle();
        assertEquals(chosen, texts(tips, R.id.tips_title_id));
        for (int i = 0; i < 2; i++) {
            TextView chip = chips.getChildAt(i).findViewById(R.id.b_name_id);
            // The chosen chip takes dark_bk with R.color.wht text, and the other takes light_bk
            // with R.color.blk.
            assertEquals(i == 1 ? R.drawable.dark_bk : R.drawable.light_bk,
                    shadowOf(chips.getChildAt(i).getBackground()).getCreatedFromResId());
            assertEquals(page.getResources().getColor(i == 1 ? R.color.wht : R.color.blk), chip.getCurrentTextColor());
        }
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        // Two refreshes run before idle; once both answers arrive, the list still shows the chosen
        // category's tips once, with no repeated rows.
        idle();
        assertEquals(chosen, texts(tips, R.id.tips_title_id));
    }

    private static void assertReaderOpened(Intent intent, String title) {
        assertEquals(Act_5_read_blog.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals("<p>" + title + "</p>", intent.getStringExtra("sum_h"));
        // Every tip opened in these tests is key k0 of its category, so the link always ends in
        // /0.
        assertEquals("https://tips.test/0", intent.getStringExtra("link"));
        assertEquals("cover-" + title, intent.getStringExtra("crs"));
        assertEquals("By " + title, intent.getStringExtra("auth_name"));
    }
}
