/*
 * Lists at most three search results from a list that mixes SealEntity and SignatureEntity
 * objects. All results use one row layout showing a cover, an author name and a title. bindHolder
 * picks a branch by the item's exact runtime class and wires a listener for that type:
 * SearchMixedSealClickListener for seals and InscriptionClickListener for signatures. Both
 * listeners receive this adapter, whose context is captured in createHolder. As in the author
 * list, the divider under the last shown row is hidden.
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

public class SearchMixedAdapter extends RecyclerView.Adapter<SearchMixedAdapter.SearchMixedHolder> {

    /**
     * Expected to hold SealEntity and SignatureEntity instances. getItemCount reads its size on
     * each call.
     */
    private List<Object> items;
    /**
     * Taken from the parent in createHolder. The seal listener built here reads it to start its
     * activity.
     */
    Context context;
    public SearchMixedAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public SearchMixedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SearchMixedHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SearchMixedHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.activity_search_module_view_item, parent, false);
        return new SearchMixedHolder(view);
    }

    public void bindHolder(SearchMixedHolder holder, int position){
        // Uses an exact class comparison, not instanceof, so only SealEntity itself takes this
        // branch.
        if(items.get(position).getClass() == SealEntity.class){
            SealEntity item = (SealEntity) items.get(position);
            if(item != null){
                ImageLoader.getInstance().displayImage("http://images.example/"+item.getImage(),holder.cover,ImageOptions.pictureOptions);
                holder.author.setText(item.getAuthorName());
                holder.name.setText(item.getName());
                // A fresh listener bound to this seal is set on each bind, so a recycled row opens
                // the item it now shows.
                holder.itemView.setOnClickListener(new SearchMixedSealClickListener(SearchMixedAdapter.this,item));
            }
        }else if(items.get(position).getClass() == SignatureEntity.class){
            SignatureEntity item = (SignatureEntity) items.get(position);
            if(item != null){
                ImageLoader.getInstance().displayImage("http://images.example/"+item.getImage(),holder.cover,ImageOptions.pictureOptions);
                holder.author.setText(item.getAuthorName());
                holder.name.setText(item.getName());
                // Signatures here go through InscriptionClickListener, not the
                // SearchSignatureClickListener that SearchSealSignatureAdapter uses.
                holder.itemView.setOnClickListener(new InscriptionClickListener(SearchMixedAdapter.this,item));
            }
        }

        // hide the divider below the last visible row
        if(items.size() >= 3){
            if(position == 2){
                holder.divider.setVisibility(View.GONE);
            }
        }else {
            if(items.size()==2 && position == 1){
                holder.divider.setVisibility(View.GONE);
            }
            if(items.size()==1 && position == 0){
                holder.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is min(size, 3), or 0 when items is null. For example, ten results show three
        // rows.
        int count = 0;
        if(items != null){
            if(items.size()>3){
                count = 3;
            }else {
                if(items != null){
                    count = items.size();
                }
            }
        }
        return count;
    }

    /**
     * Row holder for mixed results. onBind is empty because bindHolder does the binding.
     */
    class SearchMixedHolder extends PullViewHolder {
        private PaddingImageView cover;
        private TextView name, author;
        private ImageView advance;
        private TextView divider;
        public SearchMixedHolder(View view) {
            super(view);
            cover = (PaddingImageView) view.findViewById(R.id.img_cover);
            name = (TextView) view.findViewById(R.id.txt_seal_name);
            author = (TextView) view.findViewById(R.id.txt_atuher_name);
            advance = (ImageView) view.findViewById(R.id.img_advance);
            divider = (TextView) view.findViewById(R.id.lines);
        }
        @Override
        public void onBind(int position) {

        }
    }

}
