/*
 * Feeds a RecyclerView grid of at most nine cells from a list of SealEntity objects, each inflated
 * from the same gallery item layout. Cell index 8 shows a fixed "more" badge and label instead of
 * a seal, and it exists only when the list has nine or more entries. Every other cell shows the
 * seal's image and name. Each holder gets one SealGalleryClickListener when it is created. On a
 * tap, that listener reads the holder's current position and this adapter's seals field.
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
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.britelix.app.R;
import net.britelix.app.entity.SealEntity;
import net.britelix.app.utils.ImageOptions;

public class SealGalleryAdapter extends RecyclerView.Adapter<SealGalleryAdapter.SealGalleryHolder> {

    /**
     * Kept by reference rather than copied. SealGalleryClickListener reads this field directly
     * when building its intents.
     */
    ArrayList<SealEntity> seals;
    public SealGalleryAdapter(ArrayList<SealEntity> seals) {
        this.seals = seals;
    }

    @Override
    public SealGalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SealGalleryHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * The listener is attached once per holder, not on each bind. It looks up the position only
     * when tapped, so a recycled holder still opens the item it currently shows.
     */
    public SealGalleryHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_index_gallery_item,parent, false);
        SealGalleryHolder holder = new SealGalleryHolder(view);
        holder.container.setOnClickListener(new SealGalleryClickListener(SealGalleryAdapter.this,holder,parent));
        return holder;
    }

    public void bindHolder(SealGalleryHolder holder, int position){

        // the ninth slot is the "more" entry
        if(position==8){
            // The seal views are hidden here so that a holder last used for a seal does not show
            // its old image or title beside the badge.
            holder.badgeImage.setBackgroundResource(R.drawable.more_yzks);
            holder.defaultText.setText(R.string.more_ywt);
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.defaultText.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
        }else {
            SealEntity seal = seals.get(position);
            // Fixed base URL plus the seal's image path. With fewer than nine seals, every cell
            // comes here. A holder that showed the "more" tile gets its seal views back.
            holder.badgeImage.setVisibility(View.GONE);
            holder.defaultText.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://images.example/" + seal.getImage(), holder.image, ImageOptions.pictureOptions);
            holder.title.setText(seal.getName());
        }

    }

    @Override
    public int getItemCount() {
        // Caps the count at nine. With 12 seals there are 9 cells: eight seals plus the "more"
        // tile at index 8. With 5 seals there are 5 seal cells. With exactly 9 seals, the ninth
        // seal's slot becomes the "more" tile.
        int itemCount = 9;
        if(seals.size()<=9){
            // Logs the list size at debug level, and only when the cap does not apply.
            Logger.d(""+seals.size());
            itemCount = seals.size();
        }
        return itemCount;
    }

    /**
     * Caches the cell's views. badgeImage and defaultText make up the "more" tile, image and title
     * make up a seal cell, and container is the view that takes clicks.
     */
    public class SealGalleryHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView image,badgeImage;
        private TextView title,defaultText;
        private RelativeLayout container;

        public SealGalleryHolder(View view) {
            super(view);

            this.view = view;

            image = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
            badgeImage = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
            defaultText = (TextView) view.findViewById(R.id.moren_text);
            container = (RelativeLayout) view.findViewById(R.id.line_seal_recy);
        }
    }
}
