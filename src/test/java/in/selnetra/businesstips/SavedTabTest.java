/*
 * Tests the first tab, which lists articles saved in the local table. Rows are written straight
 * through bs_hpr in the same "title aaa cover aaa author" form the reader uses. The tab is then
 * opened, and its placeholder, row order, taps, pull to refresh and delete flow are checked.
 */
package in.selnetra.businesstips;

import static in.selnetra.businesstips.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.selnetra.businesstips.Offline.bs_hpr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedTabTest {
    private final bs_hpr saved = new bs_hpr(RuntimeEnvironment.getApplication());

    private void save(String title) {
        // save("Older") stores subject "Olderaaacover-OlderaaaBy Older" with body "<p>Older</p>";
        // the tab splits the subject back at each "aaa".
        saved.insertNote(title + "aaacover-" + title + "aaaBy " + title, "<p>" + title + "</p>");
    }

    @Test
    public void withNothingSavedShowsThePlaceholderAndMessageUntilOneIsSaved() {
        Fragment page = page(main(), 0);
        LinearLayout empty = page.requireView().findViewById(R.id.add_here);
        assertEquals(2, empty.getChildCount());
        assertTrue(empty.getChildAt(0) instanceof ImageView);
        assertEquals(page.getString(R.string.offline_txt), ((TextView) empty.getChildAt(1)).getText().toString());
        assertEquals(0, list(page, R.id.fav_rec).getAdapter().getItemCount());

        save("First");
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        idle();
        // A refresh re-reads the table, and once a row exists the placeholder views are removed.
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void listsNewestFirstReopensAndRefreshes() {
        save("Older");
        save("Newer");
        Act_1_main main = main();
        Fragment page = page(main, 0);
        RecyclerView list = list(page, R.id.fav_rec);
        // The newest row comes first; each row shows the title part of the subject and, below it,
        // the author part.
        assertEquals(Arrays.asList("Newer", "Older"), texts(list, R.id.blog_id));
        assertEquals(Arrays.asList("By Newer", "By Older"), texts(list, R.id.off_sum_id));

        list.getChildAt(1).performClick();
        Intent intent = started(main);
        assertEquals(Act_5_read_blog.class.getName(), intent.getComponent().getClassName());
        // Tapping a row opens the reader with the subject split into title, cover and author
        // extras, and the body as sum_h.
        assertEquals("Older", intent.getStringExtra("title"));
        assertEquals("<p>Older</p>", intent.getStringExtra("sum_h"));
        assertEquals("cover-Older", intent.getStringExtra("crs"));
        assertEquals("By Older", intent.getStringExtra("auth_name"));

        save("Newest");
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        idle();
        // The refresh shows the row saved after the tab opened, at the top.
        assertEquals(Arrays.asList("Newest", "Newer", "Older"), texts(list, R.id.blog_id));
    }

    @Test
    public void longPressShowsDeleteWhichAsksFirst() {
        save("Keep");
        save("Drop");
        Act_1_main main = main();
        RecyclerView list = list(page(main, 0), R.id.fav_rec);
        longPress(list.getChildAt(0));
        // A long press starts no activity; it only shows the delete control, and only on the
        // pressed row.
        assertNull(started(main));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.delete_me).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.delete_me).getVisibility());

        // Cancelling the question keeps both rows on screen and in the table.
        assertEquals(Arrays.asList("Drop", "Keep"), answer(list, DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, saved.getAllNotes().size());

        // Shows the delete control on the first row again before answering yes.
        list.getChildAt(0).performLongClick();
        idle();
        // Confirming removes the pressed row, Drop, from the list and from the table.
        assertEquals(Arrays.asList("Keep"), answer(list, DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, saved.getAllNotes().size());
        assertEquals("Keepaaacover-KeepaaaBy Keep", saved.getAllNotes().get(0).getSubject_name());
    }

    /** Holds a finger on the row past the long-press timeout, then lifts it. */
    private static void longPress(View row) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // One second is longer than the system long-press timeout, so the row's long click fires
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event's time is 1000 ms, matching the second that was idled.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Taps the first row's delete control, answers the question and returns the titles left. */
    private static java.util.List<String> answer(RecyclerView list, int button) {
        list.getChildAt(0).findViewById(R.id.delete_me).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove this article?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
        return texts(list, R.id.blog_id);
    }
}
