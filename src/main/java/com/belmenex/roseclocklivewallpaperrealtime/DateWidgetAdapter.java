/*
 * Lists date-widget choices in a RecyclerView and hands the chosen bitmap to a SetClockWidget
 * host. Thumbnails come from the date_look asset folder, using the names in
 * SetClockWidget.datelook. A tap instead decodes the file from clock_date_widget named by this
 * adapter's own array at the same position. The two name arrays are matched by index, and the row
 * count comes from the constructor's array.
 */
package com.belmenex.roseclocklivewallpaperrealtime;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;

public class DateWidgetAdapter extends RecyclerView.Adapter<DateWidgetAdapter.MyViewHolder> {

    ArrayList<String> arrlst_images;
    /**
     * This field is static but set through the constructor, so a new DateWidgetAdapter replaces
     * the names every instance uses for clicks and the count.
     */
    public static String[] images;
    String receipename;
    Context con;

    Context context;
    InputStream is;
    Drawable d;
    AssetManager manager;

    public DateWidgetAdapter(Context context, String[] image) {
        this.images = image;
        this.con = context;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvReceipeName;
        public ImageView img_card;
        public ImageButton next;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.img_card = (ImageView) itemView.findViewById(R.id.card_img);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clockcardlayout, parent, false);

        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The preview and the chosen image are different assets tied together only by
            // position. So SetClockWidget.datelook needs at least getItemCount entries.
            Glide.with(con).load("file:///android_asset/date_look" + "/" + SetClockWidget.datelook[position]).into(holder.img_card);

        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped file is decoded fresh from clock_date_widget; an open or decode
                // failure is only logged.
                try {

                    is = con.getAssets().open("clock_date_widget" + "/" + DateWidgetAdapter.images[position]);
                    d = Drawable.createFromStream(is, null);
                    is.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cast relies on createFromStream returning a BitmapDrawable, as it does for
                // plain bitmap images.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
                // The constructor's context must be a SetClockWidget, whose setlook receives this
                // bitmap and the row position.
                Bitmap backbit = bitmapDrawable.getBitmap();



                ((SetClockWidget)con).setlook(backbit, position);


            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }
}
