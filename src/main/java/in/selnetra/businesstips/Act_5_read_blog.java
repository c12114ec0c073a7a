/*
 * Shows one article whose title, link, cover URL, HTML summary and author name arrive as Intent
 * extras. It renders the summary in a WebView and logs each reader action as a new entry under
 * activity_location in Firebase Realtime Database. A Chronometer started in onCreate measures time
 * on screen, and leaving by back or up turns its text into seconds, logs them and adds them to the
 * active_sec count under rate_node. The order in onCreate matters: cast_ids must run before
 * receive_strings, which writes into those views, and start_timer must run before any back press
 * reads the chronometer.
 */
package in.selnetra.businesstips;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.selnetra.businesstips.DataModel.Tips_model;
import in.selnetra.businesstips.Offline.bs_hpr;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Act_5_read_blog extends AppCompatActivity implements View.OnClickListener {
    TextView title_txt, link_txt, save_rate;
    ImageView cvr_img;
    CoordinatorLayout coordinatorLayout;
    RatingBar ratingbar;
    /**
     * f_sum_ht holds the summary that is both shown and saved offline; rate_node is the database
     * path for the counters and falls back to blank_call/ when it is null.
     */
    public String link, main_title, cover, summery_ht, f_sum_ht = null, rate_node, user_name;
    public String activity_location = "2_Business_tips/Live_list_10/";// for live reading details
    /**
     * Messages picked by the argument of add_open_activity: 0 opened, 1 time spent, 2 saved, 3
     * link opened, 4 rating. Slots 1 and 4 are overwritten with the measured seconds or the stars
     * just before they are logged.
     */
    public String[] actions = {"Started reading", "after", "Saved offline", "Checking link", null};
    private bs_hpr off_db;
    private Chronometer simpleChronometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_v);
        Toolbar toolbar = findViewById(R.id.toolbar_id);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        off_db = new bs_hpr(getApplicationContext());
        cast_ids();
        receive_strings();
        toolbar.setSubtitle(user_name);
        button_listeners();
        start_timer();
        call_view_changes();


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void cast_ids() {
        link_txt = findViewById(R.id.visit_link_id);
        save_rate = findViewById(R.id.save_rating);
        cvr_img = findViewById(R.id.tip_cvr_id);
        coordinatorLayout = findViewById(R.id.x_con);
        title_txt = findViewById(R.id.title_txt_id);
        ratingbar = findViewById(R.id.rating);
    }

    private void receive_strings() {
        Intent intent = getIntent();
        link = intent.getStringExtra("link");
        main_title = intent.getStringExtra("title");
        summery_ht = intent.getStringExtra("sum_h");
        cover = intent.getStringExtra("crs");
        user_name = intent.getStringExtra("auth_name");
        // Called only after the extras are read, because it fills the views with those values.
        call_first_things();
    }

    public void call_first_things() {
        title_txt.setText(main_title);
        link_txt.setText(link);
        setTitle(null);
        Utils.setFade(getApplicationContext(), cvr_img, cover);
        f_sum_ht = summery_ht;
        load_web(f_sum_ht);
    }

    public void load_web(String summery) {
        final WebView web = findViewById(R.id.summery_txt_id);
        web.requestFocus();
        web.getSettings().setLightTouchEnabled(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setGeolocationEnabled(true);
        web.setSoundEffectsEnabled(true);
        // Renders the summary string as HTML in UTF-8 instead of fetching a page; scripts in that
        // HTML run because JavaScript is enabled above.
        web.loadDataWithBaseURL("", summery, "text/html", "UTF-8", "");
        web.setWebChromeClient(new WebChromeClient() {
        });
    }

    private void button_listeners() {
        save_rate.setOnClickListener(v -> btm_0_rating(ratingbar.getRating()));
        link_txt.setOnClickListener(v -> {
            add_open_activity(3);// log post visit link
            // A failure in the counter update is swallowed so that the link still opens.
            try {
                btm_2_link();// increase visit link count
            } catch (Exception e) {
            }

            // If link is null or no app handles the URI, the exception lands in the catch and a
            // snackbar is shown instead.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(link));
                startActivity(i);
            } catch (Exception d) {
                Snackbar.make(coordinatorLayout, "User not provided link for this article.", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public void start_timer() {
        simpleChronometer = findViewById(R.id.chronometer);
        simpleChronometer.start(); // start a chronometer
        // "%s" keeps the chronometer's default MM:SS or H:MM:SS text, which
        // getSecondsFromDurationString splits on colons.
        simpleChronometer.setFormat("%s");
    }

    public void call_view_changes() {
        call_rate_show();
        add_open_activity(0); // for live reading detection
    }

    public void onBackPressed() {

        // Turns the elapsed time on display into seconds and records it before the activity
        // finishes.
        String active_sec = simpleChronometer.getText().toString();
        getSecondsFromDurationString(active_sec);
        super.onBackPressed();
    }

    public void call_rate_show() {
        LinearLayout rating_row = findViewById(R.id.when_hide_id);
        rating_row.setVisibility(View.VISIBLE);
    }

    public void getSecondsFromDurationString(String duration) {
        String[] units = duration.split(":"); //will break the string up into an array
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        if (units.length == 2) { //only seconds and minute
            seconds = Integer.parseInt(units[1]);
            minutes = Integer.parseInt(units[0]);
        } else if (units.length == 3) {//hours, minutes and seconds
            seconds = Integer.parseInt(units[2]);
            minutes = Integer.parseInt(units[1]);
            hours = Integer.parseInt(units[0]);
        }
        // Example: "01:05" gives 1 minute and 5 seconds, 65 in total; "1:02:03" gives 3600 + 120 +
        // 3 = 3723. Any other number of parts leaves all three at zero, so 0 seconds is recorded.
        seconds += minutes * 60;
        seconds += hours * 3600;
        update_time(seconds);
    }

    @Override
    public boolean onSupportNavigateUp() {
        SharedPreferences sharedPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clears the "email" flag in the "play" preferences, then goes through onBackPressed so
        // the reading time is still recorded.
        editor.putBoolean("email", false);
        editor.apply();
        onBackPressed();
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pin_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Saving logs action 2, shows a snackbar, swaps the menu icon and writes the article to
        // the local offline store.
        if (id == R.id.save_post) {
            add_open_activity(2);
            Snackbar.make(coordinatorLayout, main_title + " saved offline.", Snackbar.LENGTH_LONG).show();
            item.setIcon(getResources().getDrawable(R.drawable.add_bkd));
            btm_3_offline();
        }
        return super.onOptionsItemSelected(item);
    }

    public void update_time(int seconds) {

        // add to total active seconds
        actions[1] = "Switched after " + seconds + " seconds";
        // Logs the time spent first, then adds it to the stored total.
        add_open_activity(1);

        // store total active seconds of current post of perticular user
        if (rate_node == null) rate_node = "blank_call/";


        DatabaseReference db_lite = FirebaseDatabase.getInstance().getReference(rate_node);
        db_lite.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Reads active_sec once and writes back the sum, so a stored 120 plus 65
                    // seconds writes 185. A missing or non-numeric value makes parseInt throw, and
                    // the catch skips the write.
                    int update = Integer.parseInt(String.valueOf(dataSnapshot.child("active_sec").getValue())) + seconds;
                    final HashMap<String, Object> updater = new HashMap<>();
                    updater.put("active_sec", update);
                    db_lite.updateChildren(updater);
                } catch (Exception ss) {
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


    }

    public static BigDecimal round(float f, int places) {
        // Going through Float.toString keeps the short decimal text, so round(2.345f, 2) gives
        // 2.35 with half-up rounding rather than rounding the float's longer binary expansion.
        return new BigDecimal(Float.toString(f)).setScale(places, BigDecimal.ROUND_HALF_UP);
    }

    public void add_open_activity(int a) {
        DatabaseReference log_ref = FirebaseDatabase.getInstance().getReference(activity_location);
        // push() makes a unique, time-ordered child key, so each event is stored as a new entry
        // and does not replace the last one.
        String key = log_ref.push().getKey();
        // The action text comes from actions[a]; String.valueOf turns a null slot into the text
        // "null".
        Tips_model to_model = new Tips_model(main_title, cover, String.valueOf(actions[a]), Build.MODEL, DateIs(),
                null, null, null, 0);
        log_ref.child(key).setValue(to_model);
    }

    public String DateIs() {
        Date c = Calendar.getInstance().getTime();
        // The pattern gives day and month numbers, a four-digit year and 24-hour time, in the
        // device's default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("dd MM, yyyy HH:mm:ss");

        return df.format(c);
    }

    public void btm_0_rating(float star) {
        Snackbar.make(coordinatorLayout, "We received your feedback! Thanks" , Snackbar.LENGTH_LONG).show();
        // A rating of 3.5 logs the text "Appreciated this post by 3.5 rating.".
        actions[4] = "Appreciated this post by " + star + " rating.";
        add_open_activity(4);
    }

    public void btm_2_link() {// increase visit
        if (rate_node == null) rate_node = "blank_call/";
        DatabaseReference db_lite = FirebaseDatabase.getInstance().getReference(rate_node);
        db_lite.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Adds one to the stored link_open value read in this snapshot; as with
                // active_sec, a missing or non-numeric value skips the update.
                try {
                    int update = Integer.parseInt(String.valueOf(dataSnapshot.child("link_open").getValue())) + 1;
                    final HashMap<String, Object> updater = new HashMap<>();
                    updater.put("link_open", update);
                    db_lite.updateChildren(updater);
                } catch (Exception ss) {
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    public void btm_3_offline() {// add to offline database

        // Title, cover and author are joined with "aaa" as the separator, so "Tips", "c.png" and
        // "Ann" become "Tipsaaac.pngaaaAnn"; any code that splits this row must use the same
        // separator.
        String content = main_title + "aaa" + cover + "aaa" + user_name;
        off_db.insertNote(content, f_sum_ht);

    }
}
