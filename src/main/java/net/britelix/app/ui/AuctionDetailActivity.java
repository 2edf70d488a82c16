/*
 * Shows one artwork's details and up to three of its auction records. initListener reads the
 * artwork id and name from the intent, titles the screen and binds every view. initData then
 * requests the record by that id, and the success action calls showAuctionDetail. For each
 * returned entity it loads the image from the CDN, fills the text fields, fills row one from the
 * first auction record and calls showAuctionRecords, which reveals rows two and three by record
 * count. Image and row clicks go to listeners built with this activity and the record list.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.AuctionDetailEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.utils.ImageOptions;
import net.britelix.app.utils.PrettyDateFormat;

public class AuctionDetailActivity extends BaseActivity {

    private ImageView image;
    /**
     * Package-private, set in showAuctionDetail to the image path of the last entity shown.
     */
    String imagePath;
    private TextView authorName, size, texture, shape, yearOfWork, type, promotion, description;
    private int artworkId;
    private String artworkName;
    private LinearLayout layoutOne, layoutTwo, layoutThree;
    TextView horizontalOne, horizontalTwo, horizontalThree;
    TextView yearOne, yearTwo, yearThree;
    TextView company, auctionTime, match, price;
    private TextView separatorOne, separatorTwo;

    @Override
    protected void initView() {
        setContentView(R.layout.auction_detail_activity);
    }

    @Override
    protected void initListener() {
        // A missing extra gives id 0, and that 0 is still sent in the request.
        artworkId = getIntent().getIntExtra("artWorkID", 0);
        artworkName =getIntent().getStringExtra("name");
        setTitleWithNavigation(artworkName, 1);
        image = (ImageView) findViewById(R.id.image_details_auction);
        layoutOne = (LinearLayout) findViewById(R.id.lv_one);
        layoutTwo = (LinearLayout) findViewById(R.id.lv_two);
        layoutThree = (LinearLayout) findViewById(R.id.lv_three);
        horizontalOne = (TextView) findViewById(R.id.heng_one);
        horizontalTwo = (TextView) findViewById(R.id.heng_two);
        horizontalThree = (TextView) findViewById(R.id.heng_three);
        yearOne = (TextView) findViewById(R.id.years);
        yearTwo = (TextView) findViewById(R.id.years_two);
        yearThree = (TextView) findViewById(R.id.years_three);
        company = (TextView) findViewById(R.id.auction_company);
        auctionTime = (TextView) findViewById(R.id.auction_time);
        match = (TextView) findViewById(R.id.auction_Match);
        price = (TextView) findViewById(R.id.auction_price);
        authorName = (TextView) findViewById(R.id.auction_name);
        size = (TextView) findViewById(R.id.auction_size);
        texture = (TextView) findViewById(R.id.auction_texture);
        shape = (TextView) findViewById(R.id.auction_shape);
        yearOfWork = (TextView) findViewById(R.id.autction_year);
        type = (TextView) findViewById(R.id.autction_type);
        description = (TextView) findViewById(R.id.autction_description);
        promotion = (TextView) findViewById(R.id.autction_promotion);
        separatorOne = (TextView) findViewById(R.id.shu_one);
        separatorTwo = (TextView) findViewById(R.id.shu_two);
        // The preview listener receives this activity, so it can reach package-private fields such
        // as imagePath.
        image.setOnClickListener(new AuctionDetailPreviewClickListener(this));


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        loadAuctionDetail();
    }

    private void loadAuctionDetail() {
        showLoading();
        ApiService.getInstance()
                .getAuctionRecordById(artworkId)
                .subscribe(AuctionDetailListAction.create(this), AuctionDetailErrorAction.create(this));
    }

    void showAuctionDetail(List list) {
        hideProgressDialog();

        // Unchecked cast. Each entity writes to the same views, so with several entities the last
        // one is what stays on screen.
        for (AuctionDetailEntity entity : (List<AuctionDetailEntity>) list) {
            imagePath = entity.getImage();
            // The relative image path is appended to the fixed CDN base URL.
            ImageLoader.getInstance().displayImage("http://cdn.gallery.example/" + imagePath, image, ImageOptions.smallPictureOptions);
            authorName.setText(entity.getAuthorName());
            size.setText(entity.getSize());
            texture.setText(entity.getTexture());
            shape.setText(entity.getXingZhi());
            yearOfWork.setText(entity.getYears());
            type.setText(entity.getType());
            promotion.setText(entity.getTiBa());
            // Row one always reads record 0, so an empty record list throws
            // IndexOutOfBoundsException here.
            String timeOne = PrettyDateFormat.formatDate(entity.getAuctionRecords().get(0).getAuctionDate());
            // The first four characters of the formatted date become the year label; a string
            // shorter than four characters throws StringIndexOutOfBoundsException.
            yearOne.setText(timeOne.substring(0, 4));
            company.setText(entity.getAuctionRecords().get(0).getAuctionCompany());
            auctionTime.setText(PrettyDateFormat.formatDate(entity.getAuctionRecords().get(0).getAuctionDate()));
            match.setText(entity.getAuctionRecords().get(0).getAuctionMatch());
            // The numeric price is turned into a string and then parsed back inside formatPrice.
            price.setText(formatPrice(String.valueOf(entity.getAuctionRecords().get(0).getAuctionPrice())));
            // On every pass, row one's horizontal marker is shown and the other two are hidden.
            horizontalOne.setVisibility(View.VISIBLE);
            horizontalTwo.setVisibility(View.GONE);
            horizontalThree.setVisibility(View.GONE);
            // Called before the book names are filled in, and it also attaches the row click
            // listeners.
            showAuctionRecords(entity.getAuctionRecords());
            StringBuilder stringBuilder = new StringBuilder();
            // Book names are joined with commas and the final comma is cut off. For example, "A"
            // and "B" give "A,B", and no books give "".
            for (AuctionDetailEntity.IncludedBooksBean book : entity.getIncludedBooks()) {
                stringBuilder.append(book.getName());
                stringBuilder.append(",");
            }
            String bookNames = stringBuilder.toString().substring(0, Math.max(0, stringBuilder.length() - 1));
            description.setText(bookNames);
        }
    }

    void showError(Throwable throwable) {

        hideProgressDialog();
        System.out.print(throwable.toString());
    }

    static String formatPrice(String price) {
        // Groups digits in threes and drops the fraction using DecimalFormat's default half-even
        // rounding. For example, 1234567.5 gives "1,234,568" and 1234566.5 gives "1,234,566", with
        // the default locale's grouping separator.
        DecimalFormat df = new DecimalFormat("###,###");
        // Non-numeric input throws NumberFormatException.
        return df.format(Double.parseDouble(price));
    }

    /**
     * Exactly two records reveal row two and the first separator. Three or more reveal rows two and
     * three and both separators. The year labels are filled in the same way as for row one.
     */
    public void showAuctionRecords(List<AuctionDetailEntity.AuctionRecordsBean> list) {
        String time = null;
        // Same as size == 2. A size of 0 or 1 changes no visibility, leaving rows two and three as
        // the layout set them.
        if (list.size() > 1 && list.size() < 3) {
            separatorOne.setVisibility(View.VISIBLE);
            time = PrettyDateFormat.formatDate(list.get(1).getAuctionDate());

            yearTwo.setText(time.substring(0, 4));
            layoutTwo.setVisibility(View.VISIBLE);

        } else if (list.size() >= 3) {

            // Only records 1 and 2 are read here; records after the third are never shown.
            yearTwo.setText(PrettyDateFormat.formatDate(list.get(1).getAuctionDate()).substring(0, 4));
            layoutTwo.setVisibility(View.VISIBLE);
            time = PrettyDateFormat.formatDate(list.get(2).getAuctionDate());
            yearThree.setText(time.substring(0, 4));
            layoutThree.setVisibility(View.VISIBLE);
            separatorOne.setVisibility(View.VISIBLE);
            separatorTwo.setVisibility(View.VISIBLE);
        }
        // All three row listeners are attached for any list size, even when rows two or three stay
        // hidden.
        layoutOne.setOnClickListener(new AuctionRecordFirstClickListener(this, list));
        layoutTwo.setOnClickListener(new AuctionRecordSecondClickListener(this, list));
        layoutThree.setOnClickListener(new AuctionRecordThirdClickListener(this, list));

    }
}
