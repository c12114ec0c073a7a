/*
 * Helpers shared by the screen tests. Some write tips and categories into the database under the
 * paths the app reads. Others drive Robolectric activities, pager pages and lists, and read back
 * what the app wrote. Most steps end with idle, since database answers and clicks are delivered
 * through the main looper and would otherwise not have run yet.
 */
package in.selnetra.businesstips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.selnetra.businesstips.DataModel.Tips_model;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Test data in the Firebase stand-in, and the steps a user takes through the app. */
final class Fixtures {
    static final String TYPES = "2_Business_tips/Types/", CONTENT = "2_Business_tips/Content/";

    static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    static void reset() {
        db("").setValue(null);
    }

    static void categories(String section, String... names) {
        // Names become children t0, t1, … each holding only tips_title, so categories("a_master",
        // "Beginner", "Advanced") writes t0 = Beginner and t1 = Advanced.
        for (int i = 0; i < names.length; i++) {
            db(TYPES + section).child("t" + i).setValue(Collections.singletonMap("tips_title", names[i]));
        }
    }

    /**
     * Every text field is the title with its own prefix, so a test can tell them apart: "Hire
     * slowly" gives cover "cover-Hire slowly", author line "By Hire slowly" and body "<p>Hire
     * slowly</p>".
     */
    static Tips_model tip(String title, String link) {
        return new Tips_model(title, link, "icon-" + title, "cover-" + title, "By " + title, null,
                "<p>" + title + "</p>", "About " + title, 0);
    }

    static void tips(String section, String category, String... titles) {
        for (int i = 0; i < titles.length; i++) {
            db(CONTENT + section + "/" + category).child("k" + i).setValue(tip(titles[i], "https://tips.test/" + i));
        }
    }

    static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand back the snapshot; out[0] stays
        // null if no answer arrives within idle.
        DataSnapshot[] out = new DataSnapshot[1];
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot;
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    /** What the reader logged, oldest first. */
    static List<String> log() {
        List<String> entries = new ArrayList<>();
        for (DataSnapshot entry : read("2_Business_tips/Live_list_10").getChildren()) {
            entries.add((String) entry.child("tip_icon").getValue());
        }
        return entries;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Act_1_main main() {
        Act_1_main activity = Robolectric.buildActivity(Act_1_main.class).setup().get();
        idle();
        return activity;
    }

    static Fragment page(Act_1_main activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        idle();
        // Setting the page and idling makes the pager create it; FragmentPagerAdapter tags each
        // page as android:switcher:<pager id>:<position>.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
    }

    static RecyclerView list(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads only the rows the list has laid out as child views, not every item of its adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static Intent started(Activity activity) {
        // Each call takes the next recorded intent off Robolectric's queue, or gives null when
        // none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the master tab's first tip in the reader, as a tap does. */
    static Act_5_read_blog reader() {
        Act_1_main main = main();
        list(page(main, 1), R.id.hm_rec_2).getChildAt(0).performClick();
        Act_5_read_blog reader = Robolectric.buildActivity(Act_5_read_blog.class, started(main)).setup().get();
        // Robolectric leaves the window's app visibility off; a device turns it on, and the
        // chronometer only ticks in a visible window.
        reader.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle();
        return reader;
    }

    static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
