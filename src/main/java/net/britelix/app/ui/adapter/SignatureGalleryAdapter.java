/*
 * Feeds a grid of at most nine cells from a list of SignatureEntity objects, using the same
 * gallery item layout as the seal gallery. Cell index 8, present only when the list has nine or
 * more entries, shows a "more" badge and label. Every other cell shows the signature's image and
 * name. Each holder gets one SignatureGalleryClickListener at creation, which reads the signatures
 * field and the holder's position when tapped.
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
import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.utils.ImageOptions;

public class SignatureGalleryAdapter extends RecyclerView.Adapter<SignatureGalleryAdapter.SignatureGalleryHolder> {

    /**
     * Shared by reference with SignatureGalleryClickListener, which passes this same list on to
     * the activity it starts.
     */
    ArrayList<SignatureEntity> signatures;

    public SignatureGalleryAdapter(ArrayList<SignatureEntity> signatures){
        this.signatures = signatures;
    }

    @Override
    public SignatureGalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SignatureGalleryHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * The listener is attached once per holder and resolves the position only when tapped, so it
     * keeps working after the holder is recycled.
     */
    public SignatureGalleryHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_index_gallery_item,parent,false);
        SignatureGalleryHolder holder = new SignatureGalleryHolder(view);

        holder.container.setOnClickListener(new SignatureGalleryClickListener(SignatureGalleryAdapter.this,holder,parent));
        return holder;
    }

    public void bindHolder(SignatureGalleryHolder holder, int position){
        // the ninth slot is the "more" entry
        if(position == 8){
            // The signature views are hidden so that a holder last used for a signature does not
            // show its old image or title under the badge.
            holder.badge.setBackgroundResource(R.drawable.more_yzks);
            holder.badge.setVisibility(View.VISIBLE);
            holder.defaultText.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.defaultText.setText(R.string.more_ywt);
        }else {
            // The entity's image path is appended to a fixed base URL. With fewer than nine
            // entries, every cell takes this branch. A holder that showed the "more" tile gets its
            // signature views back.
            holder.badge.setVisibility(View.GONE);
            holder.defaultText.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://images.example/"+signatures.get(position).getImage(),holder.image, ImageOptions.pictureOptions);
            holder.title.setText(signatures.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at nine. Twenty signatures give nine cells, the last being "more".
        // Exactly nine signatures also give nine cells, with the ninth signature's slot showing
        // "more".
        return signatures.size()<=9?signatures.size():9;
    }

    /**
     * Caches the cell's views. badge and defaultText form the "more" tile, image and title form a
     * signature cell, and container receives clicks.
     */
    public class SignatureGalleryHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView image,badge;
        private TextView title,defaultText;
        private RelativeLayout container;
        public SignatureGalleryHolder(View view) {
            super(view);
            this.view = view;

            image = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
            title = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
            defaultText = (TextView) view.findViewById(R.id.moren_text);

            container = (RelativeLayout) view.findViewById(R.id.line_seal_recy);
            badge = (ImageView) view.findViewById(R.id.image);
        }
    }

}
