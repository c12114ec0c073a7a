/*
 * Static helpers shared by the screens: Firebase path prefixes for five categories, each in a
 * Types and a Content tree, a slide-in animation for list rows, a Glide image load with a 400 ms
 * cross-fade, an empty-state placeholder builder and a random faint colour. The private
 * constructor keeps the class from being instantiated, so everything is reached through static
 * members.
 */
package in.selnetra.businesstips;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.Random;

public final class Utils {
    private Utils() {

    }

    /**
     * Each path ends in a slash, so a child name can be added by plain string concatenation.
     */
    public static final String creation_loc = "2_Business_tips/Types/b_creation/";
    public static final String ct_creation_loc = "2_Business_tips/Content/b_creation/";
    public static final String master_loc = "2_Business_tips/Types/a_master/";
    public static final String store_loc = "2_Business_tips/Types/e_stores/";
    public static final String production_loc = "2_Business_tips/Types/d_production/";
    public static final String service_loc = "2_Business_tips/Types/c_service/";

    public static final String ct_master_loc = "2_Business_tips/Content/a_master/";
    public static final String ct_store_loc = "2_Business_tips/Content/e_stores/";
    public static final String ct_production_loc = "2_Business_tips/Content/d_production/";
    public static final String ct_service_loc = "2_Business_tips/Content/c_service/";

    public static void setAnimation(View viewToAnimate, int position, int lastPosition, Context context) {
        // A row animates only when its position is past lastPosition, so a caller passing -1
        // animates every row.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            animation.setDuration(390);
            animation.setRepeatMode(3);
            viewToAnimate.startAnimation(animation);
        }
    }

    public static void setFade(Context context, ImageView image, String url) {
        Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(image);
    }

    public static void when_no_data(LinearLayout land, Context context, String url, String text) {
        // The layout is cleared first, so repeated calls leave just one placeholder image and one
        // message.
        land.removeAllViews();
        ImageView image_view = new ImageView(context);
        // Sizes are raw pixels: the image fills the width, is 500 px tall and sits 350 px down
        // from the top, and none of this scales with screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                500);
        params.gravity = Gravity.CENTER;
        params.topMargin = 350;
        image_view.setLayoutParams(params);
        image_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(url).into(image_view);
        land.addView(image_view);


        TextView txt = new TextView(context);
        LinearLayout.LayoutParams text_para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        text_para.gravity = Gravity.CENTER_HORIZONTAL;
        txt.setText(text);
        txt.setLayoutParams(text_para);
        txt.setTextColor(context.getResources().getColor(R.color.un));
        land.addView(txt);
    }

    /**
     * These arrays hold resource ids, not colour values or drawables, so they must be resolved
     * through Resources before use.
     */
    public static final int[] colors = new int[]{R.color.blk, R.color.wht};
    public static final int[] bks = new int[]{R.drawable.dark_bk, R.drawable.light_bk};

    public static int getColor() {
        int color = 0;
        Random random = new Random();
        // nextInt(3) returns only 0, 1 or 2, so one of the three cases always runs and the
        // starting 0 is never returned. Cases 0 and 1 use alpha 10; case 2 uses alpha 32 with red
        // up to 220, green up to 153 and blue up to 64.
        switch (random.nextInt(3)) {
            case 0:
                color = Color.argb(10, random.nextInt(90), random.nextInt(36), random.nextInt(210));
                break;
            case 1:
                color = Color.argb(10, random.nextInt(42), random.nextInt(69), random.nextInt(222));
                break;
            case 2:
                color = Color.argb(32, random.nextInt(221), random.nextInt(154), random.nextInt(65));
                break;
        }
        return color;
    }
}
