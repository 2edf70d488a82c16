/*
 * Shows signatures in a RecyclerView as image-and-name cells and opens InscriptionDetailActivity
 * when a cell's line layout is tapped. The click listener is attached once per holder at creation
 * and resolves the item from the holder's adapter position on each tap, so binding only sets the
 * image and name. The signatures list is package-visible because SignatureClickListener reads it
 * and sends the whole list to the detail screen.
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

public class SignatureAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount calls size() on this without a check, so it must be non-null while the adapter
     * is attached.
     */
    ArrayList<SignatureEntity> signatures;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SignatureViewHolder) holder, position);
    }

    public class SignatureViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private RelativeLayout line;
        /**
         * Shadows RecyclerView.ViewHolder's own itemView field with the same view.
         */
        View itemView;
        public SignatureViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.id_index_gallery_item_image);
            name = (TextView) itemView.findViewById(R.id.id_index_gallery_item_text);
            line = (RelativeLayout) itemView.findViewById(R.id.line_seal_recy);
        }
    }

    public SignatureAdapter(ArrayList<SignatureEntity> signatures) {
        this.signatures = signatures;
    }

    public SignatureViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_famous_rec, parent, false);

        final SignatureViewHolder holder = new SignatureViewHolder(view);
        // The listener gets the holder rather than an item, so it stays valid after the holder is
        // recycled for another position.
        holder.line.setOnClickListener(new SignatureClickListener(this, holder, parent));

        return holder;
    }

    public void bindItem(SignatureViewHolder holder, int position) {
        // Only the image and name are bound; the image URL is the fixed prefix plus the
        // signature's image path.
        ImageLoader.getInstance().displayImage("http://cdn.example/" + signatures.get(position).getImage(), holder.image ,ImageOptions.smallPictureOptions);
        holder.name.setText(signatures.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return signatures.size();
    }


}
