/*
 * Declares a RecyclerView adapter that reports zero items, together with a holder that finds a
 * title TextView by id and registers a click listener on its row.
 */
package com.dorrevio.railtravel.news.module.city.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.R;

public class ScreenAdapter extends RecyclerView.Adapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class ScreenViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label;
        public ScreenViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder looks up R.id.tv_title, so any row layout used with it must contain that
            // id.
            tv_label=itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(v -> {

            });
        }
    }
}
