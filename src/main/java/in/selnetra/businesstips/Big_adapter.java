/*
 * Binds a list of Tips_model items to cards in a RecyclerView: each card gets a random faint tint,
 * a cover image loaded by Glide, the title and the author. Tapping a card passes the item's fields
 * to Act_5_read_blog as Intent extras whose keys must match the ones that activity reads.
 * update_post_details separately raises a view, like or share counter stored under db_location
 * plus a node name.
 */
package in.selnetra.businesstips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.selnetra.businesstips.DataModel.Tips_model;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Big_adapter extends RecyclerView.Adapter<Big_adapter.v_holder> {
    Context context;
    /**
     * The caller's list is kept by reference; binding and getItemCount read it directly, so
     * changes to it only show after the adapter's notify calls.
     */
    private final List<Tips_model> home_list_tips;
    private final String db_location;

    public Big_adapter(final List<Tips_model> link_card_models, Context context, String db_location) {
        this.home_list_tips = link_card_models;
        this.context = context;
        this.db_location = db_location;
    }

    public class v_holder extends RecyclerView.ViewHolder {
        ImageView link_covers, share_img;
        TextView link_title, link_cats;
        CardView card;

        public v_holder(final View itemView) {
            super(itemView);
            link_covers = itemView.findViewById(R.id.tips_cover_id);
            link_title = itemView.findViewById(R.id.tips_title_id);
            link_cats = itemView.findViewById(R.id.category_name);
            share_img = itemView.findViewById(R.id.share);
            card = itemView.findViewById(R.id.clr_it);
        }
    }

    @Override
    public Big_adapter.v_holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot false lets RecyclerView add the inflated card itself while the card still
        // takes the parent's layout params.
        return new Big_adapter.v_holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_feat_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final Big_adapter.v_holder holder, final int position) {
        Tips_model linkCardModel = home_list_tips.get(position);
        // With lastPosition fixed at -1 every position is greater, so each bind plays the
        // slide-in, rebinds while scrolling back included.
        Utils.setAnimation(holder.itemView, position, -1, context);
        // Each bind picks a new random tint, so a card's colour changes when its holder is
        // recycled and bound again.
        holder.card.setCardBackgroundColor(getColor());
        Glide.with(context)
                .load(linkCardModel.getTip_icon())
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.link_covers);
        holder.link_title.setText(linkCardModel.getTips_title());
        holder.link_cats.setText(linkCardModel.getTips_auth());
        // The listener captures this item's model, so a holder that is bound again gets a new
        // listener for its new item.
        holder.itemView.setOnClickListener(v -> {
            timePage(linkCardModel.getTips_link(),
                    linkCardModel.getTips_title(),
                    linkCardModel.getSummery_html(),
                    linkCardModel.getTips_cover(),
                    linkCardModel.getTips_auth());
        });
    }

    public void timePage(String link, String main_title, String summery_ht, String cover, String user_name) {
        Intent intent = new Intent(context, Act_5_read_blog.class);
        // The keys link, title, sum_h, crs and auth_name are the ones Act_5_read_blog reads in
        // receive_strings.
        intent.putExtra("link", link);
        intent.putExtra("title", main_title);
        intent.putExtra("sum_h", summery_ht);
        intent.putExtra("crs", cover);
        intent.putExtra("auth_name", user_name);
        intent.putExtra("post_type", "ui");
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return home_list_tips.size();
    }

    public int getColor() {
        Random random = new Random();
        // Alpha 22 out of 255 keeps the tint faint; red runs 0 to 36, green 0 to 93 and blue 0 to
        // 189, because the bound passed to nextInt is exclusive.
        return Color.argb(22, random.nextInt(37), random.nextInt(94), random.nextInt(190));
    }

    /**
     * which_go picks the field: 0 views, 1 likes, 2 shares; any other value throws inside the
     * callback. The new value is the count in the fetched snapshot plus one, so that readers who
     * loaded the same count each add one; only where none is stored is it pre plus one.
     */
    public void update_post_details(final int pre, String node_name, int which_go) {
        String[] count_keys = new String[]{"tipsViews", "tips_likes", "tips_share"};
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(db_location + node_name);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                HashMap<String, Object> hashmap = new HashMap<>();
                Object stored = dataSnapshot.child(count_keys[which_go]).getValue();
                // With tips_likes stored as 41 this writes 42; with nothing stored and pre 10 it
                // writes 11. updateChildren changes only this key and leaves the node's other
                // fields as they are.
                hashmap.put(count_keys[which_go], stored == null ? pre + 1 : Integer.parseInt(String.valueOf(stored)) + 1);
                databaseReference.updateChildren(hashmap);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });
    }
}
