/*
 * Fills a list with auction records. Each row shows a name, a price formatted with digit grouping,
 * and an image. getView recycles rows through a ViewHolder kept in the row's tag. It hides the
 * line view on the first row only and makes it visible again on every other row, because a
 * recycled row may still have it hidden.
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

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.britelix.app.R;
import net.britelix.app.entity.AuthorInfoEntity;
import net.britelix.app.utils.ImageOptions;

public class AuctionRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<AuthorInfoEntity.AuctionRecordsEntity> records;

    public AuctionRecordAdapter(Context context, ArrayList<AuthorInfoEntity.AuctionRecordsEntity> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so layout params declared on the layout's root element are
            // not applied.
            convertView = inflater.inflate(R.layout.item_details_auction_lv, null);

            holder.image = (ImageView) convertView.findViewById(R.id.image_auth_auction_famous);
            holder.name = (TextView) convertView.findViewById(R.id.name_auction_famous);
            holder.price = (TextView) convertView.findViewById(R.id.price_auction_famous);
            holder.line = (TextView) convertView.findViewById(R.id.famous_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText("" + records.get(position).getName());
        // The price is turned into text first, then formatPrice parses it as a double and formats
        // it again; for example, 1234567 becomes "1,234,567". Text that is not numeric makes
        // parseDouble throw NumberFormatException.
        holder.price.setText("" + formatPrice(records.get(position).getPrice() + ""));
        ImageLoader.getInstance().displayImage("http://cdn.example/"+records.get(position).getImage(), holder.image , ImageOptions.smallPictureOptions);

        // Both branches set the visibility, because a recycled row keeps whatever visibility it
        // had in its previous use.
        if(position == 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Caches the four child views of one row; each inflated row holds its own instance as its tag.
     */
    class ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView price;
        private TextView line;
    }

    /**
     * The pattern ###,### groups digits in threes and shows no fraction digits. With
     * DecimalFormat's default half-even rounding, 2500.6 becomes "2,501", using the default
     * locale's grouping separator.
     */
    private static String formatPrice(String price) {
        DecimalFormat format = new DecimalFormat("###,###");
        return format.format(Double.parseDouble(price));
    }

}
