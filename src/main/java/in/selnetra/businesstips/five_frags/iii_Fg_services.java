/*
 * Lists the tips of one service category under a horizontal row of category chips, each read once
 * from Firebase Realtime Database. When the view is created it first asks for the tips of
 * "Management", then for the chips under Utils.service_loc. A chip tap marks that chip and hands
 * its title to timeline_method, which reads Utils.ct_service_loc plus the title and puts a fresh
 * Big_adapter on rec_tips. Swipe refresh reloads whatever category post_pe holds.
 */
package in.selnetra.businesstips.five_frags;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.selnetra.businesstips.Big_adapter;
import in.selnetra.businesstips.DataModel.Tips_model;
import in.selnetra.businesstips.R;
import in.selnetra.businesstips.Utils;

import java.util.ArrayList;
import java.util.List;

public class iii_Fg_services extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView rec_tips, blog_type_rec;
    private RecyclerView.Adapter feat_adapter;

    /**
     * The same list object is reused by every tip load: each answer clears and refills it, and
     * each new Big_adapter is given this instance.
     */
    private final List<Tips_model> home_list_tips = new ArrayList<>();
    private final List<Tips_model> feat_user_list = new ArrayList<>();

    Big_adapter big_adapter;
    /**
     * Written before the read is issued, so a refresh asks again for the latest category even
     * while that read is pending or after it failed.
     */
    String post_pe = null;
    private SwipeRefreshLayout swipeLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hm_a_first, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeLayout = view.findViewById(R.id.swipe_out2);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setRefreshing(true);

        rec_tips = view.findViewById(R.id.hm_rec_2);
        blog_type_rec = view.findViewById(R.id.hm_rec_1);

        // The views must be found first, because timeline_method works on swipeLayout and
        // rec_tips; the tip and chip reads do not wait on each other, so either may answer first.
        timeline_method("Management");
        type_method();
    }


    private void type_method() {
        feat_user_list.clear();
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(Utils.service_loc);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Tips_model upload = postSnapshot.getValue(Tips_model.class);
                    feat_user_list.add(upload);
                }
                feat_adapter = new type_Adapter(getContext(), feat_user_list);
                blog_type_rec.setAdapter(feat_adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        // Executes as soon as the read is registered, not when it answers, so the first time
        // feat_adapter is still null; the chips show only after onDataChange sets the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        blog_type_rec.setLayoutManager(linearLayoutManager);
        blog_type_rec.setAdapter(feat_adapter);
    }


    /**
     * Reloads the category shown, the one whose chip was tapped last.
     */
    @Override
    public void onRefresh() {
        timeline_method(post_pe);
        // The spinner is turned off as soon as the read starts, undoing the setRefreshing(true) in
        // timeline_method, instead of staying up until the answer.
        swipeLayout.setRefreshing(false);
    }

    private void timeline_method(String post_pe) {
        this.post_pe = post_pe;
        swipeLayout.setRefreshing(true);
        // Location, title and slash are joined: a chip titled "Payroll" reads Utils.ct_service_loc
        // + "Payroll/".
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(Utils.ct_service_loc + post_pe + "/");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The shared list is cleared when the answer arrives, so a reload replaces the old
                // tips, and loads that overlap do not append to each other.
                home_list_tips.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Tips_model upload = postSnapshot.getValue(Tips_model.class);
                    home_list_tips.add(upload);
                }

                swipeLayout.setRefreshing(false);
                // Every answer gets its own Big_adapter over the refilled list; here the third
                // argument is "ui".
                big_adapter = new Big_adapter(home_list_tips, getContext(), "ui");
                rec_tips.setAdapter(big_adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                swipeLayout.setRefreshing(false);
            }
        });

        // Runs before the answer arrives: the default LinearLayoutManager is vertical, and
        // big_adapter is still the adapter from the prior answer, or null on the first load.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rec_tips.setLayoutManager(linearLayoutManager);
        rec_tips.setAdapter(big_adapter);
    }


    public class type_Adapter extends RecyclerView.Adapter<type_Adapter.TextItemViewHolder> {
        private Context context;
        private List<Tips_model> type_list;
        /**
         * Selected chip position, -1 meaning none; each type_Adapter is new at -1, so the
         * "Management" tips shown at start have no highlighted chip.
         */
        private int pre_pos = -1;

        type_Adapter(Context context, List<Tips_model> home_list) {
            this.context = context;
            type_list = home_list;
        }

        @Override
        public TextItemViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_type_card, parent, false);
            return new TextItemViewHolder(itemView);
        }


        public void onBindViewHolder(TextItemViewHolder holder, final int position) {
            final Tips_model tips_model = type_list.get(position);
            holder.textView.setText(tips_model.getTips_title());


            // Position and title are captured per binding; notifyDataSetChanged rebinds all chips
            // so the old highlight goes and the new one is drawn, then that title's tips are
            // requested.
            holder.itemView.setOnClickListener(view -> {
                pre_pos = position;
                notifyDataSetChanged();
                timeline_method(tips_model.getTips_title());
            });

            // Background and text color are set on both paths, so a recycled card drops the
            // previous chip's look: selected gets Utils.bks[0] and white text, the rest
            // Utils.bks[1] and black.
            if (pre_pos == position) {
                holder.itemView.setBackgroundResource(Utils.bks[0]);
                holder.textView.setTextColor(getResources().getColor(R.color.wht));
            } else {
                holder.itemView.setBackgroundResource(Utils.bks[1]);
                holder.textView.setTextColor(getResources().getColor(R.color.blk));
            }

        }


        @Override
        public int getItemCount() {
            return type_list.size();
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids shift whenever the list order changes.
            return position;
        }

        class TextItemViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            TextItemViewHolder(View itemView) {
                super(itemView);

                textView = itemView.findViewById(R.id.b_name_id);
            }
        }

    }
}
