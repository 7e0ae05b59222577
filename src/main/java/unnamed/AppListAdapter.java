/*
 * Binds rows of a RecyclerView. onCreateViewHolder inflates app_list_item once for each reusable
 * row and wires its click. onBindViewHolder fills a row for a position, and may do so many times
 * as rows are reused while scrolling. The category is set at once. The image comes later from a
 * Volley ImageRequest sent through RequestQueueSingleton. The lists and listener are kept as
 * given, with no copy made here.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageRequest;
import com.selleria.translator.R;

import java.util.List;

/**
 * Lists entries as rows of an image, loaded from its address through the app's request queue,
 * and a category. The two lists are read at the same position.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.RowHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Read by the same position as categories, so it must hold at least as many entries, or
     * binding a row throws IndexOutOfBoundsException.
     */
    private final List<String> imagePaths;
    private final List<String> categories;
    private final OnItemClickListener listener;

    public AppListAdapter(Context context, List<String> imagePaths, List<String> categories,
                          OnItemClickListener listener) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
        RowHolder holder = new RowHolder(row);
        // The position is read when the tap happens, because the holder is later rebound to other
        // positions. It is RecyclerView.NO_POSITION (-1) if the row was removed before the tap is
        // handled.
        row.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.category.setText(categories.get(position));
        String imagePath = imagePaths.get(position);
        // A recycled row may get an earlier row's image late: the tag says which image it wants.
        holder.image.setTag(imagePath);
        holder.image.setImageDrawable(null);
        // A max width and height of 0 decode the bitmap at full size. The null error listener
        // means a failed load leaves the image empty.
        RequestQueueSingleton.getInstance(context).addToRequestQueue(new ImageRequest(imagePath, bitmap -> {
            // For example, a row bound to path A is rebound to path B before A's answer arrives;
            // the tag is then B, so A's bitmap is dropped.
            if (imagePath.equals(holder.image.getTag())) {
                holder.image.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, null));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView category;

        RowHolder(View row) {
            super(row);
            image = row.findViewById(R.id.app_image);
            category = row.findViewById(R.id.app_category);
        }
    }
}
