/*
 * Feeds an AdapterView with one row per AuctionEntity, showing its image, name and price. The list
 * given to the constructor is kept by reference, so getCount and getView read its current contents
 * on every call. getView reuses recycled rows through a ViewHolder stored as the row's tag, then
 * hands the image to the shared ImageLoader, which loads it asynchronously.
 */
package net.britelix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.entity.AuctionEntity;
import net.britelix.app.utils.ImageOptions;

public class AuctionAdapter extends BaseAdapter {
    private List<AuctionEntity> auctions;
    private LayoutInflater inflater;
    private Context context;

    public AuctionAdapter(Context context, List<AuctionEntity> auctions) {
        this.auctions = auctions;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return auctions.size();
    }

    @Override
    public Object getItem(int position) {
        return auctions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The findViewById lookups run only for a newly inflated row; a recycled convertView
        // already carries its holder as its tag, so scrolling does not repeat them.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_auction,null);

            holder.image = (ImageView) convertView.findViewById(R.id.image_auth);
            holder.name = (TextView) convertView.findViewById(R.id.name_auction);
            holder.price = (TextView) convertView.findViewById(R.id.author_auction);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Because the ImageView is reused, the loader replaces whatever image the recycled row
        // showed before.
        ImageLoader.getInstance().displayImage("http://cdn.example/" + auctions.get(position).getImage(), holder.image , ImageOptions.smallPictureOptions);
        holder.name.setText(auctions.get(position).getName());
        // Concatenating with an empty string makes the price a String, so the CharSequence form of
        // setText is used whatever type getPrice returns.
        holder.price.setText("" + auctions.get(position).getPrice());
        return convertView;
    }
    /**
     * Caches the three child views of one row; each inflated row keeps its own instance as its
     * tag.
     */
    class ViewHolder{
        private ImageView image;
        private TextView name;
        private TextView price;
    }
}
