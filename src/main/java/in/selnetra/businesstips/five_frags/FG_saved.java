/*
 * Shows the saved articles from the local Favorite table, newest first, and lets the user open or
 * remove one. Call_FAV reloads the whole list from bs_hpr when the view is created, on
 * pull-to-refresh and after each delete, and rebuilds the adapter each time. A row's subject packs
 * title, cover url and author. A tap opens the reader with those and the stored description; a
 * long press shows a delete control that asks for confirmation before removing the row from the
 * database and the list.
 */
package in.selnetra.businesstips.five_frags;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import in.selnetra.businesstips.Act_5_read_blog;
import in.selnetra.businesstips.Offline.Note;
import in.selnetra.businesstips.Offline.bs_hpr;
import in.selnetra.businesstips.R;
import in.selnetra.businesstips.Utils;

import java.util.ArrayList;
import java.util.List;

public class FG_saved extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Helper from the most recent Call_FAV; deleteNote goes through it.
     */
    private bs_hpr save_db;

    private RecyclerView rec_one;
    private RecyclerView.Adapter adapter_i;
    /**
     * Shared with the adapter: Call_FAV refills this same list instance, and deleteNote removes
     * from it by position.
     */
    private List<Note> list_i = new ArrayList<>();
    private SwipeRefreshLayout swipeLayout;
    LinearLayout linearLayout;

    /**
     * Image address handed to Utils.when_no_data when no saved rows exist.
     */
    String url="https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Offline%2FOffline.png?alt=media&token=YOUR_STORAGE_TOKEN";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hm_b_sec, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeLayout =  view.findViewById(R.id.swipe_out2);
        swipeLayout.setOnRefreshListener(this);

        linearLayout=view.findViewById(R.id.add_here);

        rec_one=view.findViewById(R.id.fav_rec);
        rec_one.addItemDecoration(new DividerItemDecoration(rec_one.getContext(), DividerItemDecoration.VERTICAL));
        Call_FAV();
    }
    @Override
    public void onRefresh() {
        Call_FAV();
        // The read in Call_FAV finishes before it returns, so the spinner can be cleared right
        // after.
        swipeLayout.setRefreshing(false);
    }
    private void Call_FAV() {
        // Cleared first so a reload replaces the rows already shown instead of adding to them.
        list_i.clear();
        save_db = new bs_hpr(getContext());
        list_i.addAll(save_db.getAllNotes());

        // Only an empty result shows the placeholder; a filled one removes it.
        if (list_i.size() == 0){
            Utils.when_no_data(linearLayout,getContext(),url,getString(R.string.offline_txt));
        } else {
            linearLayout.removeAllViews();
        }
        // A new adapter and layout manager each time, so the list binds from scratch and any
        // long-press selection is lost.
        adapter_i = new FG_saved.favouriteAdapter(getContext(), list_i);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rec_one.setLayoutManager(manager);
        rec_one.setAdapter(adapter_i);
     }

    /**
     * Opens the reader for a saved item. The link extra is the fixed text "link" and the post type
     * is fixed as "Blogging Tips", because a saved row keeps neither.
     */
    void timePage(String news_title, String sum_h, String crs, String auth_name) {
        Intent ii = new Intent(getContext(), Act_5_read_blog.class);
        ii.putExtra("link", "link");
        ii.putExtra("title", news_title);
        ii.putExtra("sum_h", sum_h);
        ii.putExtra("crs", crs);
        ii.putExtra("auth_name", auth_name);
        ii.putExtra("post_type", "Blogging Tips");
        startActivity(ii);
    }
    private void popup(int position) {

        // Only the positive button deletes; the negative one just lets the dialog close.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    //Yes button clicked
                    deleteNote(position);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Remove this article?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }

    /**
     * Deletes the row by its id, then drops the item from the list and animates its removal before
     * Call_FAV reloads everything from the table.
     */
    private void deleteNote(int position) {
        // deleting the note from db
        save_db.deleteNote(list_i.get(position));
        // removing the note from the list
        list_i.remove(position);
        adapter_i.notifyItemRemoved(position);
        Call_FAV();
    }

    public class favouriteAdapter extends RecyclerView.Adapter<favouriteAdapter.ViewHolder> {
        private List<Note> f_lists;

        private Context context;
        /**
         * Position of the long-pressed row, -1 for none; it decides which row shows delete_txt.
         */
        private int pre_pos = -1;

        favouriteAdapter(Context context, List<Note> posts) {
            this.f_lists = posts;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.fav_card, parent, false);
            return new favouriteAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            Note note = f_lists.get(position);
            String subject = note.getSubject_name();

            // subject holds title, cover url and author joined by "aaa", as the reader saves them
            String[] parts = subject.split("aaa");

            // For example "TitleaaaCoveraaaAuthor" gives title "Title", cover "Cover" and author
            // "Author". An "aaa" inside the title would shift every part, and a subject with fewer
            // than three parts throws ArrayIndexOutOfBoundsException here.
            String title = parts[0];
            String cover = parts[1];
            String auth_name = parts[2];

            holder.textView.setText(title);
            holder.auth_txt.setText(auth_name);

            // requireContext throws if the fragment is no longer attached when a row binds.
            Glide.with(requireContext()).load(cover).into(holder.cat_img);

            holder.itemView.setOnClickListener(view -> timePage(title, note.getDescription(), cover, auth_name));
            holder.itemView.setOnLongClickListener(view -> {
                // Marks this row and rebinds all rows, so only this one shows the delete control.
                // Consumed, so that lifting the finger does not also open the article.
                pre_pos = position;
                notifyDataSetChanged();
                return true;
            });
            // Each bind sets the control's visibility one way or the other, because recycled
            // holders keep whatever state the previous row left.
            if (pre_pos==position) {
                holder.delete_txt.setVisibility(View.VISIBLE);
                holder.delete_txt.setOnClickListener(v-> popup(position));
            } else {
                holder.delete_txt.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return f_lists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView,auth_txt,delete_txt;
            ImageView cat_img;

            ViewHolder(View itemView) {
                super(itemView);
                cat_img = itemView.findViewById(R.id.cat_image);
                textView = itemView.findViewById(R.id.blog_id);
                auth_txt = itemView.findViewById(R.id.off_sum_id);
                delete_txt = itemView.findViewById(R.id.delete_me);
            }
        }
    }
}
