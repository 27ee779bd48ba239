/*
 * Shows a list of image paths as a grid or list of thumbnails, loading each path with Glide into
 * the item layout's image view. The caller owns the path list and the optional click listener; a
 * tap on a row reports that row's position back through OnPhotoClickListener.
 */
package adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytatec.randomnumber.R;

import java.util.List;

/**
 * 相册
 */

public class PhotoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> paths;

    private OnPhotoClickListener clickListener;

    public interface OnPhotoClickListener {
        void onItemClick(int position);
    }

    /**
     * Must be called before rows are bound, because onBindViewHolder attaches a click handler only
     * when a listener is already set. Rows bound earlier get no handler until they are bound
     * again.
     */
    public void setClickListener(OnPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PhotoAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(
             R.layout.item_thoto,parent,false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Glide takes the path string and fills photoImage with the loaded image. The position
        // must be below paths.size(), which getItemCount guarantees as long as the list is not
        // changed without notifying the adapter.
        Glide.with(context).load(paths.get(position)).into(myHolder.photoImage);
        if (clickListener != null) {
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed here is the one captured when this row was bound.
                    clickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoImage;
        public MyViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.image);
        }
    }



}
