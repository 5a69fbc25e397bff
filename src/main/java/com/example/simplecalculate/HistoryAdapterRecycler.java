/*
 * Shows saved calculation history in a RecyclerView, one row per HistoryList entry displaying its
 * history result text in a row inflated from activity_history. Each row's click is passed on with
 * the row's adapter position to the listener given to setOnItemClickListener. That listener must
 * be set before any row can be clicked.
 */
package com.example.simplecalculate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HistoryAdapterRecycler extends RecyclerView.Adapter<HistoryAdapterRecycler.ViewHolder> {
    private List<HistoryList> mHistory;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View historyView;
        TextView textView;

        public ViewHolder(View view) {
            super(view);

            historyView = view;

            textView = view.findViewById(R.id.history_textView);
        }
    }

    public HistoryAdapterRecycler(List<HistoryList> mHistoryResult) {
        // The adapter keeps the caller's list itself, so row count and text are read from that
        // list whenever rows are counted or bound.
        mHistory = mHistoryResult;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_history, viewGroup, false);

        // The click handler is attached once, when the holder is created, because holders are
        // reused for different rows.
        final ViewHolder holder = new ViewHolder(view);

        holder.historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read at click time, not creation time, so a reused holder
                // reports the row it currently shows.
                int position = holder.getAdapterPosition();
                // A row that is being removed or changed has no position and takes no click.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClickListener.onItemClick(view, position);

            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position runs from 0 to getItemCount() minus 1, so it always indexes the same list
        // that getItemCount sizes.
        HistoryList historyResult = mHistory.get(position);
        viewHolder.textView.setText(historyResult.getHistory_result());
    }

    @Override
    public int getItemCount() {
        return mHistory.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
