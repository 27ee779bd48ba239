/*
 * RecyclerView adapter that fills each constellation_selsect_item row with a name, date and icon
 * taken from three parallel arrays at the row's position, and reports taps through an optional
 * ItemClickListener. The listener gets positions back, not values, so the caller maps them to its
 * own arrays.
 */
package adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatec.randomnumber.R;

/**
 * 星座选择
 */

public class ConstellationAdapter extends RecyclerView.Adapter{

    private Context context;
    private String[] names;
    private String[] dates;
    private int[] icons;


    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    /**
     * names, dates and icons are parallel arrays indexed by position. getItemCount uses
     * dates.length, so names and icons must be at least that long.
     */
    public ConstellationAdapter(Context context, String[] names, String[] dates, int[] icons) {
        this.context = context;
        this.names = names;
        this.dates = dates;
        this.icons = icons;
    }

    @Override
    public ConstellationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(
            R.layout.constellation_selsect_item,parent,false);
        return new ConstellationAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast is needed because the adapter is raw-typed; onCreateViewHolder only ever
        // creates MyViewHolder, so it cannot fail.
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.nameText.setText(names[position]);
        myHolder.dateText.setText(dates[position]);
        myHolder.iconImage.setImageResource(icons[position]);
        // The listener is attached only if it was set before this bind. Setting it later affects
        // only rows bound afterwards.
        if (itemClickListener != null) {
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    itemClickListener.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from dates alone, so rows past the end of a shorter names or icons array
        // would throw ArrayIndexOutOfBoundsException when bound.
        return dates.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final ImageView iconImage;
        private final TextView dateText;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so each bind only sets text and an image on
            // views already found.
            nameText = (TextView) itemView.findViewById(R.id.name);
            iconImage  = (ImageView) itemView.findViewById(R.id.icon);
            dateText = (TextView) itemView.findViewById(R.id.date);
        }
    }



}
