/*
 * Binds every SignatureEntity in the list to a row inflated from the gallery item layout. Each row
 * shows the image, loaded from a fixed base URL, and the name. There is no cap and no "more" cell.
 * One SignatureListClickListener per holder, attached at creation, opens the details screen using
 * the holder's position at tap time.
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

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.utils.ImageOptions;

public class SignatureListAdapter extends RecyclerView.Adapter<SignatureListAdapter.SignatureListHolder> {

    /**
     * Declared as a List, not an ArrayList, so SignatureListClickListener copies it into an
     * ArrayList before putting it in an intent.
     */
    List<SignatureEntity> signatures;
    public SignatureListAdapter(List<SignatureEntity> signatures){
        this.signatures = signatures;
    }
    @Override
    public SignatureListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SignatureListHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * The listener is set on the container layout once, when the holder is created, rather than on
     * every bind.
     */
    public SignatureListHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_index_gallery_item ,parent, false);
        SignatureListHolder holder = new SignatureListHolder(view);
        holder.container.setOnClickListener(new SignatureListClickListener(SignatureListAdapter.this,holder,parent));

        return holder;
    }

    public void bindHolder(SignatureListHolder holder, int position){
        SignatureEntity signature = signatures.get(position);
        ImageLoader.getInstance().displayImage("http://images.example/"+signature.getImage(),holder.image,ImageOptions.pictureOptions);

        holder.title.setText(signature.getName());
    }

    @Override
    public int getItemCount() {
        // One row per signature. An empty list shows no rows.
        return signatures.size();
    }

    public class SignatureListHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView image;
        private TextView title;
        private RelativeLayout container;
        public SignatureListHolder(View view) {
            super(view);
            this.view = view;

            image = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
            title = (TextView) view.findViewById(R.id.id_index_gallery_item_text);

            container = (RelativeLayout) view.findViewById(R.id.line_seal_recy);
        }
    }
}
