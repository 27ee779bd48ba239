/*
 * Lists saved history entries in one of three display modes that is fixed when the adapter is
 * built. The mode decides which text views are visible when each holder is created, and which
 * History fields are written when it is bound. Each row has delete and copy buttons and is itself
 * tappable. Each of the three actions is reported by position through its own optional listener,
 * which the caller must set before rows are bound.
 */
package com.sytatec.randomnumber.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.model.History;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<History> histories;
    /**
     * Mode 1 shows getText in a single text view. Mode 2 shows getText and getText1 in the
     * text1/text2 pair, and mode 3 shows them in the text01/text02 pair. No setter exists, so the
     * mode stays the same for the adapter's whole life.
     */
    private int mode;

    private OnHistoryItemClickListener itemClickListener;

    private OnHistoryDeleteClickListener deleteClickListener;

    private OnHistoryCopyClickListener copyClickListener;



    public interface OnHistoryItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnHistoryItemClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public interface OnHistoryDeleteClickListener {
        void onDeleteClick(int position);
    }

    public void setDeleteClickListener(OnHistoryDeleteClickListener onDeleteClickListener) {
        this.deleteClickListener = onDeleteClickListener;
    }

    public interface OnHistoryCopyClickListener {
        void onCopyClick(int position);
    }

    public void setCopyClickListener(OnHistoryCopyClickListener copyClickListener) {
        this.copyClickListener = copyClickListener;
    }

    /**
     * The caller owns the histories list. Removing an item, for example after a delete click,
     * needs a matching notify call on this adapter.
     */
    public HistoryAdapter(Context context, List<History> histories, int mode) {
        this.context = context;
        this.histories = histories;
        this.mode = mode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.item_history,parent,false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // With any mode other than 1, 2 or 3, no text is written, and a recycled holder keeps its
        // earlier text.
        switch (mode){
            case 1:
                myHolder.singleText.setText(histories.get(position).getText());
                break;
            case 2:
                myHolder.text1View.setText(histories.get(position).getText());
                myHolder.text2View.setText(histories.get(position).getText1());
                break;
            case 3:
                myHolder.text01View.setText(histories.get(position).getText());
                myHolder.text02View.setText(histories.get(position).getText1());
                break;
        }

        // Each of the three handlers is attached only if its listener was set before this bind. It
        // passes the position captured at bind time.
        if (itemClickListener != null) {
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }

        if (deleteClickListener != null) {
            myHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteClickListener.onDeleteClick(position);
                }
            });
        }

        if (copyClickListener != null) {
            myHolder.copyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyClickListener.onCopyClick(position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return histories.size();
    }


    /**
     * This is an inner, non-static class, so the constructor can read the adapter's mode field
     * directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView deleteImage;
        private final ImageView copyImage;
        private final LinearLayout textLayout;
        private final TextView text1View;
        private final TextView text2View;
        private final TextView singleText;
        private final LinearLayout textLayout1;
        private final TextView text01View;
        private final TextView text02View;
        public MyViewHolder(View itemView) {
            super(itemView);
            deleteImage = (ImageView) itemView.findViewById(R.id.shanchu);
            copyImage = (ImageView) itemView.findViewById(R.id.copy);
            textLayout = (LinearLayout) itemView.findViewById(R.id.text_ll);
            text1View = (TextView) itemView.findViewById(R.id.text1);
            text2View = (TextView) itemView.findViewById(R.id.text2);
            singleText = (TextView) itemView.findViewById(R.id.text);
            textLayout1 = (LinearLayout) itemView.findViewById(R.id.text_ll1);
            text01View = (TextView) itemView.findViewById(R.id.text01);
            text02View = (TextView) itemView.findViewById(R.id.text02);
            // Visibility and the copy icon depend only on the fixed mode, so they are set once per
            // holder here and not on every bind. Mode 2 alone uses copy_icon, while modes 1 and 3
            // use copy_icon2. Any other mode leaves the layout's default visibility and icon in
            // place.
            switch (mode){
                case 1:
                    singleText.setVisibility(View.VISIBLE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout.setVisibility(View.GONE);
                    copyImage.setImageResource(R.drawable.copy_icon2);
                    break;
                case 2:
                    singleText.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                    copyImage.setImageResource(R.drawable.copy_icon);
                    break;
                case 3:
                    singleText.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.GONE);
                    copyImage.setImageResource(R.drawable.copy_icon2);
                    break;

            }
        }


    }



}
