/*
 * Drives the app's public calls directly, without a screen: the saved-articles table through
 * DBManager and bs_hpr together, the counter update in Big_adapter, and the rounding in
 * Act_5_read_blog.
 */
package in.selnetra.businesstips;

import static in.selnetra.businesstips.Fixtures.*;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import in.selnetra.businesstips.Offline.DBManager;
import in.selnetra.businesstips.Offline.Note;
import in.selnetra.businesstips.Offline.bs_hpr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private static List<String> subjects(bs_hpr helper) {
        List<String> subjects = new ArrayList<>();
        for (Note note : helper.getAllNotes()) subjects.add(note.getSubject_name());
        return subjects;
    }

    @Test
    public void dbManagerWorksOnTheSavedTable() {
        bs_hpr helper = new bs_hpr(RuntimeEnvironment.getApplication());
        DBManager manager = new DBManager(RuntimeEnvironment.getApplication()).open();
        manager.insert("first", "<p>1</p>");
        manager.insert("twin", "<p>2</p>");
        manager.insert("twin", "<p>3</p>");
        manager.insert("last", "<p>4</p>");
        // getAllNotes lists the newest row first, and the same subject may be stored twice.
        assertEquals(List.of("last", "twin", "twin", "first"), subjects(helper));

        Cursor cursor = manager.fetch();
        assertEquals(4, cursor.getCount());
        // fetch gives rows oldest first with the cursor already on the first one; column 0 is the
        // row id and column 1 the subject.
        assertEquals("first", cursor.getString(1));
        long firstId = cursor.getLong(0);
        assertEquals(1, manager.update(firstId, "renamed", "<p>r</p>"));
        // Deletes by subject, so both twin rows go at once.
        manager.delete_by_name("twin");
        assertEquals(List.of("last", "renamed"), subjects(helper));

        manager.delete(firstId);
        helper.deleteNote(helper.getAllNotes().get(0));
        manager.close();
        assertEquals(List.of(), subjects(helper));
        // insertNote returns -1 for a null subject.
        assertEquals(-1, helper.insertNote(null, "<p>no subject</p>"));
    }

    @Test
    public void updatePostDetailsAddsOneToTheStoredCountOrElseToThePreviousOne() {
        reset();
        String location = CONTENT + "b_creation/Designer/";
        db(location + "k0").setValue(tip("Counted", "link"));
        db(location + "k0/tipsViews").setValue(41);
        Big_adapter adapter = new Big_adapter(new ArrayList<>(), RuntimeEnvironment.getApplication(), location);
        // Two viewers who both loaded 40 views.
        adapter.update_post_details(40, "k0", 0);
        adapter.update_post_details(40, "k0", 0);
        adapter.update_post_details(6, "k0", 1);
        adapter.update_post_details(2, "k0", 2);
        idle();
        // Each call adds one to the count already stored and falls back to the passed count only
        // when none is stored: views go 41 → 42 → 43, likes 6 + 1 = 7 and shares 2 + 1 = 3. The
        // third argument, 0, 1 or 2, chooses views, likes or shares.
        assertEquals(43L, read(location + "k0/tipsViews").getValue());
        assertEquals(7L, read(location + "k0/tips_likes").getValue());
        assertEquals(3L, read(location + "k0/tips_share").getValue());
        assertEquals("Counted", read(location + "k0/tips_title").getValue());
    }

    @Test
    public void roundHalfUpFromTheShortDecimal() {
        // Rounds the float's short decimal form, 2.345, half up to 2.35.
        assertEquals(new BigDecimal("2.35"), Act_5_read_blog.round(2.345f, 2));
    }
}
