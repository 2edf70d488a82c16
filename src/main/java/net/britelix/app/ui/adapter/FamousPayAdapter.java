/*
 * Lists auctions in a RecyclerView with an image, name and price per row, and on tap opens the
 * auction's detail screen through FamousClickListener. onCreateViewHolder and onBindViewHolder
 * forward to createItemHolder and bindItem. createItemHolder records the parent's Context in a
 * package-visible field that the listener uses. Unlike AuctionPayAdapter, it shows every item, has
 * no divider handling and uses the activity_search_pay_detail layout.
 */
package net.britelix.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.entity.AuctionEntity;
import net.britelix.app.utils.ImageOptions;
import net.britelix.app.widgets.PaddingImageView;
import net.britelix.app.widgets.pull.PullViewHolder;

public class FamousPayAdapter extends RecyclerView.Adapter {

    private List<AuctionEntity> auctions;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here comes from createItemHolder.
        bindItem((FamousPayViewHolder) holder, position);
    }


    class FamousPayViewHolder extends PullViewHolder {
        private PaddingImageView image;
        private TextView name;
        private TextView price;
        public FamousPayViewHolder(View itemView) {
            super(itemView);

            image = (PaddingImageView) itemView.findViewById(R.id.img_cover);
            name = (TextView) itemView.findViewById(R.id.txt_auction_name);
            price = (TextView) itemView.findViewById(R.id.txt_pay_name);
        }

        @Override
        public void onBind(int position) {
        }
    }


    public FamousPayAdapter(List<AuctionEntity> auctions) {
        this.auctions = auctions;
    }

    /**
     * Read by FamousClickListener; each createItemHolder call overwrites it.
     */
    Context context;
    public FamousPayViewHolder createItemHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false so the RecyclerView attaches the row itself while the row still
        // gets layout params from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_search_pay_detail, parent, false);

        return new FamousPayViewHolder(view);
    }



    public void bindItem(FamousPayViewHolder holder, int position) {
        // Guards the get call; an empty list gives a count of zero, so no bind occurs.
        if(auctions.size() > 0) {
            AuctionEntity entity = auctions.get(position);

            ImageLoader.getInstance().displayImage("http://cdn.example/" + entity.getImage(), holder.image , ImageOptions.smallPictureOptions);
            Logger.d(""+entity.getName());
            holder.price.setText(entity.getPrice());
            holder.name.setText(entity.getName());
            // A new listener per bind keeps a recycled row tied to the auction it now shows.
            holder.itemView.setOnClickListener(new FamousClickListener(this, entity));
        }

    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return auctions == null ? 0 : auctions.size();
    }
}
