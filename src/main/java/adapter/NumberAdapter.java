/*
 * RecyclerView adapter that shows each Integer of a list owned by the caller as text in
 * item_random_number. updateRange sets the padding switch, digit count and range maximum that all
 * rows share. onBindViewHolder reads these at bind time, so a change appears only after the caller
 * refreshes the list.
 */
package adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytatec.randomnumber.R;

import java.util.List;

/**
 * Shows each number as text, optionally zero-padded according to the options passed to
 * updateRange.
 */
public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.MyViewHolder>{
    private Context context;
    private List<Integer> numbers;
    /**
     * Off by default, so numbers show as plain decimals until updateRange turns padding on.
     */
    private boolean addZero = false;
    //显示位数
    private int count = 10;

    /**
     * Read only when count is 1, where it picks the padded width.
     */
    private int rangeMax = 0;

    public NumberAdapter(Context context, List<Integer> numbers) {
        this.context = context;
        this.numbers = numbers;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
        }

    }

    @Override
    public NumberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_random_number, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NumberAdapter.MyViewHolder holder, int position) {
        // Unboxing happens here, so a null entry in the list would throw NullPointerException.
        int number = numbers.get(position);

        String text = number + "";

        // Padding applies only when enabled; a count other than 1, 10, 100 or 1000 leaves the
        // number unpadded.
        if(addZero){
            switch (count){
                case 1:
                    // With count 1 the width comes from rangeMax: at 100 or more pad to three digits
                    // (7 → "007"), at 10 or more to two (7 → "07").
                    if(rangeMax>=100){
                        if(number<10){
                            text = "00" + text;
                        }else if(number<100){
                            text = "0" + text;
                        }
                    }else if(rangeMax>=10){
                        if(number<10){
                            text = "0" + text;
                        }
                    }
                    break;
                case 10:
                    // Always prepends exactly one zero, whatever the value: 7 → "07", 12 → "012".
                    text = "0" + text;
                    break;
                case 100:
                    // Pads a single digit to two: 7 → "07", while 42 stays "42".
                    if(number<10){
                        text = "0" + text;
                    }
                    break;
                // Pads to three digits: 7 → "007", 42 → "042".
                case 1000:
                    if(number<10){
                        text = "00" + text;
                    }else if(number<100){
                        text = "0" + text;
                    }
                    break;
            }
        }

        holder.textView.setText(text);

    }

    /**
     * Takes effect at the next bind; this method doesn't notify, so the caller has to refresh the
     * list.
     */
    public void updateRange(boolean addZero, int count, int rangeMax){
        // Values are stored unchecked and replaced together.
        this.addZero = addZero;
        this.count = count;
        this.rangeMax = rangeMax;
        Log.i("count2",rangeMax+"");
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so rows the caller adds are shown once the adapter is
        // notified.
        return numbers.size();
    }
}
