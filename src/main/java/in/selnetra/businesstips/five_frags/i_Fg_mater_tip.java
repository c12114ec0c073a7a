/*
 * Home screen of tips. It shows a horizontal strip of up to seven categories read from
 * Utils.master_loc, and below it the tips of the current category, read from Utils.ct_master_loc
 * plus the category title. Both lists come from one-shot Firebase reads whose callbacks rebuild
 * the adapters. Tapping a category stores it in cur_type, highlights it and reloads the timeline;
 * pull-to-refresh reloads the current category, which starts as "Beginner". Tapping a tip opens
 * the reader with its fields and cur_type as the post type.
 */
package in.selnetra.businesstips.five_frags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.selnetra.businesstips.Act_5_read_blog;
import in.selnetra.businesstips.DataModel.Tips_model;
import in.selnetra.businesstips.R;
import in.selnetra.businesstips.Utils;

import java.util.ArrayList;
import java.util.List;

public class i_Fg_mater_tip extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView rec_tips, feat_rec;
    private SwipeRefreshLayout swipeLayout;

    /**
     * Each list is owned by this fragment and passed by reference into a new adapter after every
     * successful read.
     */
    private final List<Tips_model> feat_user_list = new ArrayList<>(), home_list_tips = new ArrayList<>();

    private RecyclerView.Adapter adapt_list,feat_adapter;

    /**
     * Category whose tips are shown; it is joined to Utils.ct_master_loc to form the timeline path
     * and sent to the reader as the post type.
     */
    private String cur_type = "Beginner";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hm_a_first, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeLayout =  view.findViewById(R.id.swipe_out2);
        swipeLayout.setOnRefreshListener(this);
        rec_tips=view.findViewById(R.id.hm_rec_2);
        feat_rec=view.findViewById(R.id.hm_rec_1);

        // The spinner is cleared only when the timeline read answers or fails.
        swipeLayout.setRefreshing(true);

        // The two reads run side by side; their callbacks may come back in either order, and each
        // touches its own list and views.
        type_method();
        timeline_method(cur_type);
    }



    private void type_method() {
        feat_user_list.clear();
        // limitToFirst(7) keeps the first seven children in the query's default key order. An
        // empty node gives an adapter over an empty list, and a cancelled read leaves the strip as
        // it was.
        FirebaseDatabase.getInstance().getReference(Utils.master_loc).limitToFirst(7).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Tips_model uploadInfo = ds.getValue(Tips_model.class);
                    feat_user_list.add(uploadInfo);
                }
                feat_adapter = new type_Adapter(getContext(), feat_user_list);
                feat_rec.setAdapter(feat_adapter);

            }
            @Override
            public void onCancelled(@NonNull DatabaseError e) {}
        });

        // Set up now, before the read answers; feat_adapter is still null on the first call, so
        // the strip stays empty until onDataChange sets an adapter.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        feat_rec.setLayoutManager(manager);
        feat_rec.setAdapter(feat_adapter);
    }

    public class type_Adapter extends RecyclerView.Adapter<type_Adapter.TextItemViewHolder> {
        private List<Tips_model> type_list;
        private Context context;
        private int lastPosition = -1;
        /**
         * Index of the selected category, -1 at start, so no chip is highlighted for the first
         * "Beginner" load.
         */
        private int pre_pos = -1;

        type_Adapter(Context context, List<Tips_model> TempList) {
            this.type_list = TempList;
            this.context = context;
        }
        @Override
        public TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.business_type_card, parent, false);
            return new TextItemViewHolder(view);
        }

        class TextItemViewHolder extends RecyclerView.ViewHolder {
            TextView textView_title;

            TextItemViewHolder(View itemView) {
                super(itemView);
                textView_title = itemView.findViewById(R.id.b_name_id);
            }
        }

        @Override
        public void onBindViewHolder(final TextItemViewHolder holder, final int position) {
            final Tips_model tips_i = type_list.get(position);
            holder.textView_title.setText(tips_i.getTips_title());

            // cur_type and the highlight change before the read starts, so a refresh during the
            // load asks for the newly chosen category.
            holder.itemView.setOnClickListener(view -> {
                cur_type = tips_i.getTips_title();
                pre_pos = position;
                notifyDataSetChanged();
                timeline_method(tips_i.getTips_title());
            });
            if (pre_pos == position){
                // Utils.bks[0] with white text marks the selected chip, and bks[1] with black text
                // marks the rest; both branches set the look so recycled views never keep the old
                // one.
                holder.itemView.setBackgroundResource(Utils.bks[0]);
                holder.textView_title.setTextColor(getResources().getColor(R.color.wht));
            }else {
                holder.itemView.setBackgroundResource(Utils.bks[1]);
                holder.textView_title.setTextColor(getResources().getColor(R.color.blk));
            }
        }

        @Override
        public int getItemCount() {
            return type_list.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }

    @Override
    public void onRefresh() {
        // Re-reads the current category; the spinner is cleared at once here, not when the data
        // arrives.
        timeline_method(cur_type);
        swipeLayout.setRefreshing(false);
    }

    private void timeline_method(String tips_types) {
        // Stored even on direct calls, so onRefresh and the reader's post type follow the last
        // category requested.
        cur_type=tips_types;
        // For example, with cur_type "Beginner" the path is Utils.ct_master_loc followed directly
        // by "Beginner", with no separator added here.
        FirebaseDatabase.getInstance().getReference(Utils.ct_master_loc + tips_types)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Cleared here, not before the read, so loads that overlap do not append
                        // to each other.
                        home_list_tips.clear();
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            Tips_model uploadInfo = ds.getValue(Tips_model.class);
                            home_list_tips.add(uploadInfo);
                        }
                        swipeLayout.setRefreshing(false);
                        // A new adapter for each load replaces the old one, so the list starts
                        // again from the top.
                        adapt_list = new time_Adapter(getContext(), home_list_tips);
                        rec_tips.setAdapter(adapt_list);
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError e) {
                        swipeLayout.setRefreshing(false);
                    }
                });
        // Runs before the read returns: on the first load adapt_list is still null, and on later
        // loads the previous category's adapter stays until the new data arrives.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rec_tips.setLayoutManager(manager);
        rec_tips.setAdapter(adapt_list);
    }

    public class time_Adapter extends RecyclerView.Adapter<time_Adapter.TextItemViewHolder> {
        private Context context;
        private List<Tips_model> tips_list;

        time_Adapter(Context context, List<Tips_model> TempList) {
            this.tips_list = TempList;
            this.context = context;
        }
        @Override
        public TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.main_tips_card, parent, false);
            return new TextItemViewHolder(view);
        }
        class TextItemViewHolder extends RecyclerView.ViewHolder {
            TextView tip_title, tip_sub;
            ImageView tip_icc;
            LinearLayout linearLayout;

            TextItemViewHolder(View itemView) {
                super(itemView);
                tip_icc=itemView.findViewById(R.id.tip_ic);
                tip_title = itemView.findViewById(R.id.tips_title_id);
                tip_sub = itemView.findViewById(R.id.tips_sub_id);
                linearLayout=itemView.findViewById(R.id.tips_page_id);
                // Utils.getColor is called once per holder when it is created, not on each bind,
                // so a recycled row keeps the same background whichever tip it shows.
                linearLayout.setBackgroundColor(Utils.getColor());
            }
        }

        @Override
        public void onBindViewHolder(final TextItemViewHolder holder, final int position) {
            final Tips_model tips_i = tips_list.get(position);
            Utils.setAnimation(holder.itemView,position,-1,getContext());
            holder.tip_title.setText(tips_i.getTips_title());
            holder.tip_sub.setText(tips_i.getTips_summery());
            Utils.setFade(requireContext(),holder.tip_icc,tips_i.getTip_icon());

            // The click uses the tips_i captured at this bind, so it opens the tip this holder
            // last showed.
            holder.itemView.setOnClickListener(view -> timePage(tips_i.getTips_title(), tips_i.getSummery_html(), tips_i.getTips_link(), tips_i.getTips_cover(),tips_i.getTips_auth()));
        }

        /**
         * Unlike FG_saved.timePage, this sends the tip's real link and the category current at
         * click time as post_type.
         */
        void timePage(String news_title, String sum_h, String link, String cover, String auth_name) {
            Intent ii = new Intent(getContext(), Act_5_read_blog.class);
            ii.putExtra("link", link);
            ii.putExtra("title", news_title);
            ii.putExtra("sum_h", sum_h);
            ii.putExtra("crs", cover);
            ii.putExtra("auth_name", auth_name);
            ii.putExtra("post_type", cur_type);
            startActivity(ii);
        }

        @Override
        public int getItemCount() {
            return tips_list.size();
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
