/*
 * Binds every entry of a search result list to a detail row showing a cover image, an author name
 * and a title. The list mixes SealEntity and SignatureEntity objects, and unlike the mixed adapter
 * there is no three-row cap. The branch is chosen by the entry's exact class, and each branch
 * attaches its own listener, SearchSealClickListener or SearchSignatureClickListener. Both
 * listeners read the context stored here in createHolder. A null list yields zero rows.
 */
package net.britelix.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.entity.SealEntity;
import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.utils.ImageOptions;
import net.britelix.app.widgets.PaddingImageView;
import net.britelix.app.widgets.pull.PullViewHolder;

public class SearchSealSignatureAdapter extends RecyclerView.Adapter<SearchSealSignatureAdapter.SearchSealSignatureHolder> {

    /**
     * Held by reference, and getItemCount reads its size on each call. A caller that changes the
     * list has to notify the adapter, as RecyclerView requires.
     */
    private List<Object> items;
    /**
     * Set from the parent in createHolder and read by both click listeners to start their
     * activities.
     */
    Context context;
    public SearchSealSignatureAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public SearchSealSignatureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SearchSealSignatureHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SearchSealSignatureHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.activity_search_module_detail_item, parent, false);
        return new SearchSealSignatureHolder(view);
    }

    public void bindHolder(SearchSealSignatureHolder holder, int position){
        // Uses an exact class comparison, not instanceof, so only SealEntity itself takes this
        // branch.
        if(items.get(position).getClass() == SealEntity.class){
            SealEntity item = (SealEntity) items.get(position);
            if(item != null){
                ImageLoader.getInstance().displayImage("http://images.example/"+item.getImage(),holder.cover,ImageOptions.pictureOptions);
                holder.author.setText(item.getAuthorName());
                holder.name.setText(item.getName());
                // A new listener is set on each bind, so a recycled row opens the seal it
                // currently shows.
                holder.itemView.setOnClickListener(new SearchSealClickListener(SearchSealSignatureAdapter.this,item));
            }
        }else if(items.get(position).getClass() == SignatureEntity.class){
            SignatureEntity item = (SignatureEntity) items.get(position);
            if(item != null){
                ImageLoader.getInstance().displayImage("http://images.example/"+item.getImage(),holder.cover,ImageOptions.pictureOptions);
                holder.author.setText(item.getAuthorName());
                holder.name.setText(item.getName());
                // Signature rows open InscriptionDetailActivity through
                // SearchSignatureClickListener.
                holder.itemView.setOnClickListener(new SearchSignatureClickListener(SearchSealSignatureAdapter.this,item));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, and otherwise every entry gets a row. An empty list also gives
        // 0 rows.
        return items==null?0: items.size();
    }

    /**
     * Row holder for search results. Binding is done in bindHolder, so onBind has nothing to
     * do.
     */
    class SearchSealSignatureHolder extends PullViewHolder {
        private PaddingImageView cover;
        private TextView name, author;
        private ImageView advance;

        public SearchSealSignatureHolder(View view) {
            super(view);
            cover = (PaddingImageView) view.findViewById(R.id.img_cover);
            name = (TextView) view.findViewById(R.id.txt_seal_name);
            author = (TextView) view.findViewById(R.id.txt_atuher_name);
            advance = (ImageView) view.findViewById(R.id.img_advance);
        }
        @Override
        public void onBind(int position) {

        }
    }

}
