/*
 * Builds the home screen: a toolbar used as the action bar, and a ViewPager whose pages come from
 * VPA_main, shown as tabs in a TabLayout that then get icons. onCreate has to find every view
 * before calling setupViewPager, because that method uses viewPager and tabLayout directly.
 */
package in.selnetra.businesstips;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class Act_1_main extends AppCompatActivity {
    TabLayout tabLayout;
    Toolbar toolbar;
    ViewPager viewPager;
    VPA_main vpa_main;
    CoordinatorLayout coordinatorLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first);
        coordinatorLayout = findViewById(R.id.container);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        setupViewPager();
    }

    // add this to the visualization of the tabs and its icons to your tabLayout
    private void setupTabIcons() {
        // Needs the pager adapter to supply at least six pages, because setupWithViewPager makes
        // one tab per page and each getTabAt result here is used without a check.
        tabLayout.getTabAt(0).setIcon(getResources().getDrawable(R.drawable.add_bkd));
        tabLayout.getTabAt(1).setIcon(getResources().getDrawable(R.drawable.hot));
        tabLayout.getTabAt(2).setIcon(getResources().getDrawable(R.drawable.creatice));
        tabLayout.getTabAt(3).setIcon(getResources().getDrawable(R.drawable.serv));
        tabLayout.getTabAt(4).setIcon(getResources().getDrawable(R.drawable.production));
        tabLayout.getTabAt(5).setIcon(getResources().getDrawable(R.drawable.store));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setupViewPager() {

        vpa_main = new VPA_main(getSupportFragmentManager());

        viewPager.setAdapter(vpa_main);
        // This call throws away the existing tabs and builds new ones from the adapter's pages, so
        // any icons set earlier would be lost; that is why setupTabIcons runs after it.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The menu item with id share opens the settings screen; super is still called for every
        // item.
        if (id == R.id.share) {
            startActivity(new Intent(Act_1_main.this, Act_3_setting.class));
        }
        return super.onOptionsItemSelected(item);
    }


}
