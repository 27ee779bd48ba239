/*
 * Shows an editable list of strings, one EditText row per entry with a delete icon, and reports
 * changes through three listener interfaces. Each bind tags the row's EditText with its position,
 * fills in the text and swaps in a fresh TextWatcher that reports trimmed edits through
 * TextChangeListener. Delete clicks report the position to DeleteListener. Row clicks focus the
 * field and pass it to EditListener. addTheme appends an empty entry to the caller's list and
 * rebinds every row so the new last row takes focus.
 */
package com.sytatec.randomnumber.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytatec.randomnumber.R;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.MyViewHolder>{
    private Context context;
    /**
     * The caller's list itself is held, not a copy, so addTheme's append is seen by whoever passed
     * it in, and bind positions index straight into it.
     */
    private List<String> list;

    private TextChangeListener fillListener;
    private DeleteListener deleteListener;
    private EditListener editListener;

    public ThemeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final EditText editText;
        private final ImageView deleteImage;
        /**
         * The watcher attached by the most recent bind, kept so the next bind of this holder can
         * detach it.
         */
        private TextWatcher watcher;

        public MyViewHolder(View view) {
            super(view);
            editText = view.findViewById(R.id.theme_et);
            deleteImage = view.findViewById(R.id.shanchu);

        }

    }

    @Override
    public ThemeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeAdapter.MyViewHolder holder, int position) {
        // The tag records which position this field is bound to right now; watchers compare their
        // own captured position against it.
        holder.editText.setTag(position);

        // setText runs while the previous bind's watcher is still attached, so that watcher fires
        // here; because the tag was already updated, it stays silent unless it was bound to this
        // same position.
        holder.editText.setText(list.get(position));

        // Once addTheme has run, every later bind of the last row requests focus; with three
        // entries that is position 2.
        if(hasFocused){
            if(position == list.size()-1){
                holder.editText.requestFocus();
            }
        }

        // The holder's watcher from an earlier bind is removed, so each field has one.
        if (holder.watcher != null) {
            holder.editText.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int tag = (int) holder.editText.getTag();

                // Only a watcher whose captured position equals the current tag reports, so edits
                // aren't reported under an older position. fillListener must be set before text
                // changes here.
                if(tag == position){
                    fillListener.onTextEdited(position,s.toString().trim());
                }
            }
        };
        holder.editText.addTextChangedListener(holder.watcher);

        // Listeners are checked when a row is bound, so a delete or edit listener set after
        // binding only takes effect on rows bound later.
        if(deleteListener != null){
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteListener.onDelete(position);

                }
            });
        }

        if(editListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.editText.requestFocus();
                    // Puts the cursor after the last character; for "abc" the selection goes to
                    // index 3.
                    holder.editText.setSelection(holder.editText.getText().toString().length());
                    editListener.onEdit(holder.editText);
                }
            });

        }
    }

    public void setOnFillListener(TextChangeListener fillListener){
        this.fillListener = fillListener;
    }

    public void setOnDeleteListener(DeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    public void setOnEditListener(EditListener editListener){
        this.editListener = editListener;
    }

    /**
     * Set only by addTheme; no code here sets it back to false.
     */
    private boolean hasFocused = false;
    public void addTheme(){
        list.add("");
        hasFocused = true;
        // A full data-set change rebinds every visible row, which retags each field and reattaches
        // its watcher.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface TextChangeListener{
        void onTextEdited(int position, String str);
    }

    public interface DeleteListener{
        void onDelete(int position);
    }

    public interface EditListener{
        void onEdit(EditText editText);
    }
}
