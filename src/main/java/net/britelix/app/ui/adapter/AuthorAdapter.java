/*
 * Lists authors from a search result in a RecyclerView, each row showing an avatar and a name, and
 * opens the author's detail screen on tap through AuthorClickListener. The two RecyclerView
 * callbacks forward to createItemHolder and bindItem. createItemHolder stores the parent's Context
 * in a package-visible field that the listener reads.
 */
package net.britelix.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.entity.SearchResultEntity;
import net.britelix.app.utils.ImageOptions;
import net.britelix.app.widgets.PaddingImageView;
import net.britelix.app.widgets.pull.PullViewHolder;

public class AuthorAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount treats a null list as empty; bindItem is reached only when the count is above
     * zero.
     */
    private List<SearchResultEntity.AuthorEntity> authors;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder through createItemHolder.
        bindItem((AuthorViewHolder) holder, position);
    }


    class AuthorViewHolder extends PullViewHolder {
        private PaddingImageView image;
        private TextView name;
        private TextView line;
        public AuthorViewHolder(View itemView) {
            super(itemView);

            image = (PaddingImageView) itemView.findViewById(R.id.img_cover);
            name = (TextView) itemView.findViewById(R.id.txt_atuher_name);
            line =  (TextView) itemView.findViewById(R.id.lines);
        }

        @Override
        public void onBind(int position) {
        }
    }


    public AuthorAdapter(List<SearchResultEntity.AuthorEntity> authors) {
        this.authors = authors;
    }

    /**
     * Package-visible for AuthorClickListener; each holder creation overwrites it.
     */
    Context context;
    public AuthorViewHolder createItemHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflating against the parent with attachToRoot false gives the row RecyclerView layout
        // params without attaching it yet.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_search_module_famous_item, parent, false);

        return new AuthorViewHolder(view);
    }



    public void bindItem(AuthorViewHolder holder, int position) {
        // Guards the get call; with an empty list getItemCount is 0 and no bind happens.
        if(authors.size() > 0) {
            SearchResultEntity.AuthorEntity entity = authors.get(position);

            ImageLoader.getInstance().displayImage("http://cdn.example/" + entity.getAuthorAvatar(), holder.image , ImageOptions.smallPictureOptions);
            holder.name.setText(entity.getName());
            // Building a new listener on every bind ties a recycled holder to the author it now
            // displays.
            holder.itemView.setOnClickListener(new AuthorClickListener(this, entity));
        }

    }

    @Override
    public int getItemCount() {

        // A null list shows as an empty RecyclerView instead of throwing.
        return authors == null ? 0 : authors.size();
    }
}
