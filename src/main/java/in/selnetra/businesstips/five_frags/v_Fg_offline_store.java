/*
 * Shows a horizontal row of store type cards, read once from the Firebase node at Utils.store_loc,
 * above a vertical list of stores for the chosen type, read from Utils.ct_store_loc plus that
 * type's title. onViewCreated loads "Bakery" first, then fetches the types. Tapping a card
 * highlights it and reloads the store list for its title, and a pull to refresh repeats the read
 * for the category kept in post_pe. Both lists are filled inside Firebase callbacks, so each
 * adapter is built there rather than when the request is made.
 */
package in.selnetra.businesstips.five_frags;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.selnetra.businesstips.Big_adapter;
import in.selnetra.businesstips.DataModel.Tips_model;
import in.selnetra.businesstips.R;
import in.selnetra.businesstips.Utils;

import java.util.ArrayList;
import java.util.List;

public class v_Fg_offline_store extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Store rows for the current category; refilled by each answer in timeline_method and shared
     * with the Big_adapter made from it.
     */
    private final List<Tips_model> home_list_tips = new ArrayList<>();
    /**
     * Type cards shown in the horizontal row; the same list object is held by type_Adapter, so its
     * contents are the adapter's data.
     */
    private final List<Tips_model> feat_user_list = new ArrayList<>();
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView.Adapter feat_adapter;
    private RecyclerView rec_tips,blog_type_rec;
    /**
     * Last category asked for, so onRefresh can reload it; set to "Bakery" by the first load
     * before any refresh can run.
     */
    String post_pe = null;
    Big_adapter big_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.hm_a_first, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeLayout = view.findViewById(R.id.swipe_out2);

        swipeLayout.setOnRefreshListener(this);
        // Shows the spinner before the first read; timeline_method turns it off when Firebase
        // answers or cancels.
        swipeLayout.setRefreshing(true);

        rec_tips=view.findViewById(R.id.hm_rec_2);

        blog_type_rec=view.findViewById(R.id.hm_rec_1);

        // The first category is fixed here and no type card is highlighted for it, because pre_pos
        // starts at -1.
        timeline_method("Bakery");
        type_method();
    }

    private void type_method(){

        // Cleared before the request, not in the callback, so the list holds only the rows of this
        // single read.
        feat_user_list.clear();

        FirebaseDatabase.getInstance().getReference(Utils.store_loc).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            Tips_model temp_model = postSnapshot.getValue(Tips_model.class);
                            feat_user_list.add(temp_model);
                        }

                        // The adapter is created only once the data has arrived; until then the
                        // row has no adapter.
                        feat_adapter = new type_Adapter(getContext(), feat_user_list);

                        blog_type_rec.setAdapter(feat_adapter);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                }
        );


        // The layout manager is set at once, while the read above is still pending, so the row is
        // laid out horizontally when its adapter arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        blog_type_rec.setLayoutManager(linearLayoutManager);
        blog_type_rec.setAdapter(feat_adapter);

    }
    @Override
    public void onRefresh() {
        // Reloads the category shown; the spinner that timeline_method turns on is switched off
        // here at once.
        timeline_method(post_pe);
        swipeLayout.setRefreshing(false);
    }

    /**
     * post_type is used as a child key under Content/e_stores, so it must match a stored
     * type title exactly.
     */
    private void timeline_method(final String post_type){

        // Stored before the request, so a refresh repeats this category even if this read is still
        // pending.
        post_pe=post_type;

        swipeLayout.setRefreshing(true);

        FirebaseDatabase.getInstance().getReference(Utils.ct_store_loc + post_type + "/").addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Cleared when the answer arrives, so the list holds only this category,
                        // not a mix of old rows or of reads that overlap.
                        home_list_tips.clear();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            Tips_model temp_model = postSnapshot.getValue(Tips_model.class);
                            home_list_tips.add(temp_model);
                        }

                        // The spinner stops on success as well as in onCancelled, so a failed read
                        // does not leave it turning.
                        swipeLayout.setRefreshing(false);
                        // A fresh Big_adapter is made for each answer and replaces the previous
                        // one on rec_tips.
                        big_adapter = new Big_adapter(home_list_tips,getContext(),"nu");

                        rec_tips.setAdapter(big_adapter);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        swipeLayout.setRefreshing(false);
                    }
                }
        );

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        rec_tips.setLayoutManager(linearLayoutManager);
        // On the first call big_adapter is still null; the list is attached when the listener above
        // fires.
        rec_tips.setAdapter(big_adapter);

    }

    /**
     * Card adapter for the type row; it reaches the fragment's timeline_method and resources, so
     * it is an inner class and not a static one.
     */
    public class type_Adapter extends RecyclerView.Adapter<type_Adapter.TextItemViewHolder> {

        private List<Tips_model> type_list;


        private Context context;

        type_Adapter(Context context, List<Tips_model> TempList) {

            this.context = context;
            type_list = TempList;
        }

        /**
         * Position of the highlighted card, or -1 when none is; one value for the whole adapter,
         * so only one card can be highlighted.
         */
        private int pre_pos=-1;

        @Override
        public type_Adapter.TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_type_card, parent, false);

            return new type_Adapter.TextItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final type_Adapter.TextItemViewHolder holder, final int position) {


            Tips_model tips_model = type_list.get(position);

            holder.textView.setText(tips_model.getTips_title());

            holder.itemView.setOnClickListener((v)->{

                // The highlight follows the position, not the item: tapping position 2 while 0 is
                // highlighted sets pre_pos to 2, and the rebind gives card 2 bks[0] with white
                // text and card 0 bks[1] with black.
                pre_pos=position;
                // Every visible card is rebound, which is what clears the old highlight.
                notifyDataSetChanged();

                // The card's title becomes the category key, and it also becomes the category used
                // by refresh.
                timeline_method(tips_model.getTips_title());
            });

            // Both branches set the background and the text colour, because a recycled view may
            // still show the other state.
            if(pre_pos==position) {
                holder.itemView.setBackgroundResource(Utils.bks[0]);
                holder.textView.setTextColor(getResources().getColor(R.color.wht));
            }else{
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
            // Ids are just positions, so they do not follow an item if the list changes.
            return position;
        }

        class TextItemViewHolder extends RecyclerView.ViewHolder {

            TextView textView;

            TextItemViewHolder(View itemView) {


                super(itemView);

                // The text view comes from business_type_card and is found once per holder, not on
                // each bind.
                textView = itemView.findViewById(R.id.b_name_id);

            }
        }
    }



}
