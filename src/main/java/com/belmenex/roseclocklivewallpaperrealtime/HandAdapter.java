/*
 * Shows the hand images from the clock_tick asset folder as RecyclerView cards, loading each
 * thumbnail through Glide. On tap it decodes the full image again and hands the bitmap and its
 * position to the hosting context through SetHands.setHands.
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

public class HandAdapter extends RecyclerView.Adapter<HandAdapter.MyViewHolder> {

    /**
     * Static, so constructing another adapter replaces the array every instance reads;
     * getItemCount returns its length, so it must be non-null when the list lays out.
     */
    public static String images[];
    Context context;
    ArrayList<String>arrlst_images;
    String receipename;
    InputStream is;
    AssetManager manager;
    Context con;
    Drawable d;



    public HandAdapter(Context context, String[] image) {

        this.images = image;
        con=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.clockcardlayout,parent,false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try{
            Glide.with(con)
                    .load("file:///android_asset/clock_tick/"+images[position])
                    .into(holder.img_card);

        }catch (Exception e1){
            e1.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BitmapDrawable bitmapDrawable;
                // The click decodes the asset itself so a full-size bitmap is passed on; the
                // resulting Drawable is cast to BitmapDrawable below.
                try {
                    is = con.getAssets().open("clock_tick/" + images[position]);
                    d = Drawable.createFromStream(is, null);
                    is.close();


                }catch (Exception e1) {
                    e1.printStackTrace();
                }
                bitmapDrawable=(BitmapDrawable) d;
                // con must implement SetHands, or the cast in the next call throws
                // ClassCastException.
                Bitmap backbit = bitmapDrawable.getBitmap();
                ((SetHands)con).setHands(backbit,position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return images.length;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvReceipeName;
        public ImageView img_card;
        public ImageButton next;


        public MyViewHolder(View itemView) {
            super(itemView);

            img_card = (ImageView) itemView.findViewById(R.id.card_img);

        }

    }


}
