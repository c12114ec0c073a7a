/*
 * Opens the reader on the one seeded tip and checks what it shows, what each action does and what
 * it writes to the database. Every action adds one entry to the log list after the opening
 * "Started reading". Leaving the screen adds the seconds read to blank_call/active_sec, which is
 * seeded at 10.
 */
package in.selnetra.businesstips;

import static in.selnetra.businesstips.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import in.selnetra.businesstips.Offline.Note;
import in.selnetra.businesstips.Offline.bs_hpr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    @Before
    public void setUp() {
        reset();
        categories("a_master", "Beginner");
        tips("a_master", "Beginner", "Hire slowly");
        db("blank_call/active_sec").setValue(10);
    }

    private static String text(Act_5_read_blog reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    private static void wait(int seconds) {
        // Advances the main looper's clock by whole seconds, which lets the chronometer tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void readerShowsTheTipAndLogsStartedReading() {
        Act_5_read_blog reader = reader();
        assertEquals("Hire slowly", text(reader, R.id.title_txt_id));
        assertEquals("https://tips.test/0", text(reader, R.id.visit_link_id));
        assertEquals("By Hire slowly", ((Toolbar) reader.findViewById(R.id.toolbar_id)).getSubtitle().toString());
        assertEquals("<p>Hire slowly</p>", shadowOf((WebView) reader.findViewById(R.id.summery_txt_id)).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.when_hide_id).getVisibility());
        assertTrue(reader.findViewById(R.id.adView) instanceof AdView);
        wait(3);
        // Three idled seconds show as minutes and seconds, 00:03.
        assertEquals("00:03", text(reader, R.id.chronometer));
        assertEquals(Arrays.asList("Started reading"), log());
        // The log entry also carries the tip's title beside its message.
        assertEquals("Hire slowly", read("2_Business_tips/Live_list_10").getChildren().iterator().next().child("tips_title").getValue());
    }

    @Test
    public void sendingTheRatingThanksAndLogsIt() {
        Act_5_read_blog reader = reader();
        ((RatingBar) reader.findViewById(R.id.rating)).setRating(4);
        reader.findViewById(R.id.save_rating).performClick();
        idle();
        assertEquals("We received your feedback! Thanks", snackbar(reader));
        // Entry 0 is "Started reading"; the rating prints as a float, so 4 becomes 4.0.
        assertEquals("Appreciated this post by 4.0 rating.", log().get(1));
    }

    @Test
    public void visitingTheLinkOpensItCountsItOrSaysThereIsNone() {
        db("blank_call/link_open").setValue(3);
        Act_5_read_blog reader = reader();
        reader.findViewById(R.id.visit_link_id).performClick();
        idle();
        Intent view = started(reader);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://tips.test/0", view.getDataString());
        assertEquals("Checking link", log().get(1));
        // Opening the link adds one to blank_call/link_open: 3 becomes 4.
        assertEquals(4L, read("blank_call/link_open").getValue());

        db("blank_call/link_open").setValue(null);
        // The second reader opens a tip that has no link, with the counter absent.
        db(CONTENT + "a_master/Beginner/k0/tips_link").setValue(null);
        Act_5_read_blog without = reader();
        without.findViewById(R.id.visit_link_id).performClick();
        idle();
        assertNull(started(without));
        assertEquals("User not provided link for this article.", snackbar(without));
        // An absent counter is not created; the value stays null.
        assertNull(read("blank_call/link_open").getValue());
    }

    @Test
    public void savingOfflineLogsStoresTheArticleAndMarksTheMenu() {
        Act_5_read_blog reader = reader();
        MenuItem save = ((Toolbar) reader.findViewById(R.id.toolbar_id)).getMenu().findItem(R.id.save_post);
        reader.onOptionsItemSelected(save);
        idle();
        assertEquals("Saved offline", log().get(1));
        assertEquals("Hire slowly saved offline.", snackbar(reader));
        assertNotNull(save.getIcon());
        List<Note> saved = new bs_hpr(reader).getAllNotes();
        assertEquals(1, saved.size());
        // The stored subject joins title, cover and author line with "aaa" between them, the same
        // form SavedTabTest writes.
        assertEquals("Hire slowlyaaacover-Hire slowlyaaaBy Hire slowly", saved.get(0).getSubject_name());
        assertEquals("<p>Hire slowly</p>", saved.get(0).getDescription());
    }

    @Test
    public void leavingLogsTheReadingTimeAndAddsItToActiveSeconds() {
        Act_5_read_blog reader = reader();
        wait(65);
        reader.onBackPressed();
        idle();
        assertEquals("Switched after 65 seconds", log().get(1));
        // Going back after 65 idled seconds adds 65 to the seeded 10, giving 75.
        assertEquals(75L, read("blank_call/active_sec").getValue());
        assertTrue(reader.isFinishing());

        Act_5_read_blog up = reader();
        // Sets the "play" preference "email" to true, so the check below shows that leaving with
        // up writes false.
        up.getSharedPreferences("play", Context.MODE_PRIVATE).edit().putBoolean("email", true).commit();
        wait(2);
        up.onSupportNavigateUp();
        idle();
        assertEquals(false, up.getSharedPreferences("play", Context.MODE_PRIVATE).getBoolean("email", true));
        // Entries 0 and 1 came from the first reader, and entry 2 is the second reader's "Started
        // reading"; active_sec grows from 75 by 2 to 77.
        assertEquals("Switched after 2 seconds", log().get(3));
        assertEquals(77L, read("blank_call/active_sec").getValue());
    }

    @Test
    public void readingTimeIsParsedFromMinutesOrHours() {
        Act_5_read_blog reader = reader();
        // Calling the parser directly logs and adds the time just as leaving does: 1:02:05 is 3600
        // + 120 + 5 = 3725 seconds, while a single part such as 42 counts as 0.
        reader.getSecondsFromDurationString("1:02:05");
        reader.getSecondsFromDurationString("42");
        idle();
        assertEquals(Arrays.asList("Switched after 3725 seconds", "Switched after 0 seconds"), log().subList(1, 3));
        // 10 + 3725 + 0 = 3735.
        assertEquals(3735L, read("blank_call/active_sec").getValue());
        // Parts that are not numbers throw NumberFormatException.
        assertThrows(NumberFormatException.class, () -> reader.getSecondsFromDurationString("ab:cd"));

        db("blank_call/active_sec").setValue(null);
        reader.getSecondsFromDurationString("00:09");
        idle();
        // With active_sec absent nothing is written, so it stays null.
        assertNull(read("blank_call/active_sec").getValue());
    }
}
