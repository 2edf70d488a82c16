/*
 * Shows seals in a RecyclerView as image-and-name cells and opens SealDetailsActivity when a
 * cell's line layout is tapped. Each holder gets its click listener once, when it is created. The
 * listener reads the holder's current adapter position on each tap instead of capturing an item,
 * so recycled holders need no new listener. The seals list is package-visible because
 * SealClickListener reads from it and passes the whole list on.
 */
package net.britelix.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.britelix.app.R;
import net.britelix.app.entity.SealEntity;
import net.britelix.app.utils.ImageOptions;

public class SealAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount calls size() on this directly, so it must be non-null before the adapter is
     * attached.
     */
    ArrayList<SealEntity> seals;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SealViewHolder) holder, position);
    }

    public class SealViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private RelativeLayout line;
        /**
         * Shadows RecyclerView.ViewHolder's own itemView field with the same value.
         */
        View itemView;

        public SealViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.id_index_gallery_item_image);
            name = (TextView) itemView.findViewById(R.id.id_index_gallery_item_text);
            line = (RelativeLayout) itemView.findViewById(R.id.line_seal_recy);
        }
    }

    public SealAdapter(ArrayList<SealEntity> seals) {
        this.seals = seals;
    }

    public SealViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_famous_rec, parent, false);

        final SealViewHolder holder = new SealViewHolder(view);
        // The parent is passed in so the listener can take its Context when it starts the
        // activity.
        holder.line.setOnClickListener(new SealClickListener(this, holder, parent));

        return holder;
    }

    public void bindItem(SealViewHolder holder, int position) {
        // The URL is the fixed prefix plus the seal's image path; only the image and name are
        // bound.
        ImageLoader.getInstance().displayImage("http://cdn.example/" + seals.get(position).getImage(), holder.image, ImageOptions.smallPictureOptions);
        holder.name.setText(seals.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return seals.size();
    }


}
