/*
 * Shows at most three author search results. Each row has an avatar loaded from a fixed base URL
 * and the author's name, and tapping a row starts FamousDetailsActivity through
 * SearchAuthorClickListener. The context is captured from the parent in createHolder and read by
 * that listener, so it is set before any row can be bound or tapped. The divider under the last
 * shown row is hidden, whether that is the first, second or third row.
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

public class SearchAuthorAdapter extends RecyclerView.Adapter<SearchAuthorAdapter.SearchAuthorHolder> {

    private List<SearchResultEntity.AuthorEntity> authors;
    /**
     * Set in createHolder from the RecyclerView's parent, and read by SearchAuthorClickListener to
     * start the activity.
     */
    Context context;
    public SearchAuthorAdapter(List<SearchResultEntity.AuthorEntity> authors) {
        this.authors = authors;
    }

    @Override
    public SearchAuthorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SearchAuthorHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SearchAuthorHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SearchAuthorHolder(LayoutInflater.from(context)
                .inflate(R.layout.activity_search_module_famous_item, parent, false));
    }

    public void bindHolder(SearchAuthorHolder holder, int position){
        // A new listener bound to this author is set on every bind. It replaces the listener left
        // from the holder's previous row.
        if(authors.size()>0){
            SearchResultEntity.AuthorEntity author = authors.get(position);
            ImageLoader.getInstance().displayImage("http://images.example/"+author.getAuthorAvatar(),holder.cover, ImageOptions.pictureOptions);
            holder.name.setText(author.getName());
            holder.itemView.setOnClickListener(new SearchAuthorClickListener(SearchAuthorAdapter.this,author));
        }
        // hide the divider below the last visible row
        if(authors.size() >= 3){
            if(position == 2){
                holder.divider.setVisibility(View.GONE);
            }
        }else {
            if(authors.size()==2 && position == 1){
                holder.divider.setVisibility(View.GONE);
            }
            if(authors.size()==1 && position == 0){
                holder.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, up to three authors give the list size, and more than three
        // stay at 3. For example, seven authors yield three rows.
        int count = 3;
        if(authors==null){
            count = 0;
        }else if(authors.size()<=3){
            count = authors.size();
        }
        return count;
    }

    /**
     * Holder for author rows. The PullViewHolder onBind hook is left empty because bindHolder
     * fills the views.
     */
    class SearchAuthorHolder extends PullViewHolder {
        private PaddingImageView cover;
        private TextView name;
        private TextView divider;
        public SearchAuthorHolder(View view) {
            super(view);
            cover = (PaddingImageView) view.findViewById(R.id.img_cover);
            name = (TextView) view.findViewById(R.id.txt_atuher_name);
            divider = (TextView) view.findViewById(R.id.lines);
        }
        @Override
        public void onBind(int position) {

        }
    }

}
