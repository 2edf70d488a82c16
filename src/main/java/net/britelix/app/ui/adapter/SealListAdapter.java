/*
 * Binds every SealEntity in the list to a row inflated from the gallery item layout. Each row
 * shows the seal's image, fetched from a fixed base URL, and its name. Unlike the gallery adapter,
 * there is no cap and no "more" cell. Clicks go through one SealListClickListener per holder,
 * which reads the seals field and the holder's position when tapped.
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

public class SealListAdapter extends RecyclerView.Adapter<SealListAdapter.SealListHolder> {

    /**
     * Held by reference. SealListClickListener indexes into this same list, using the position the
     * RecyclerView reports for the holder.
     */
    ArrayList<SealEntity> seals;

    public SealListAdapter(ArrayList<SealEntity> seals) {
        this.seals = seals;
    }

    @Override
    public SealListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SealListHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * The listener sits on the container layout, not on the whole item view, so only taps on that
     * layout open the details screen.
     */
    public SealListHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_index_gallery_item ,parent, false);
        SealListHolder holder = new SealListHolder(view);
        holder.container.setOnClickListener(new SealListClickListener(SealListAdapter.this,holder,parent));

        return holder;
    }

    public void bindHolder(SealListHolder holder, int position){
        SealEntity seal = seals.get(position);
        ImageLoader.getInstance().displayImage("http://images.example/" + seal.getImage(), holder.image, ImageOptions.pictureOptions);
        holder.title.setText(seal.getName());
    }

    @Override
    public int getItemCount() {
        // One row per seal. An empty list shows no rows.
        return seals.size();
    }

    public class SealListHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView image;
        private TextView title;
        private RelativeLayout container;
        public SealListHolder(View view) {
            super(view);
            this.view = view;

            image = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
            title = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
            container = (RelativeLayout) view.findViewById(R.id.line_seal_recy);
        }
    }
}
