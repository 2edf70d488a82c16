/*
 * Shows one seal's details. initListener binds the views and gives the author row and the image
 * listeners built with this activity. initData reads the image path, seal name, author name and
 * id, physical width and height, and seal type from the intent. It shows the names and loads the
 * image from the CDN over a placeholder. The values are kept in package-private fields, visible to
 * those listeners in the same package.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.utils.ImageOptions;

/**
 * Description: 印章详情页
 */
public class DiscernDetailsActivity extends BaseActivity {

    private ImageView image;
    private TextView sealNameView, authorNameView;
    private RelativeLayout authorLayout;
    String imagePath;
    int authorId;
    String authorName;
    double width;
    double height;
    int sealType;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_discern_result_details);
    }

    @Override
    protected void initListener() {
        image = (ImageView) findViewById(R.id.img_discern_result_details);

        sealNameView = (TextView) findViewById(R.id.txt_discern_result_details_seal_name);
        authorLayout = (RelativeLayout) findViewById(R.id.rlayout_author);
        authorNameView = (TextView) findViewById(R.id.txt_details_author_name);
        authorLayout.setOnClickListener(new DiscernFamousClickListener(this));
        image.setOnClickListener(new DiscernDetailsLargeClickListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        imagePath = getIntent().getStringExtra("path");
        String sealName = getIntent().getStringExtra("sealname");
        authorName = getIntent().getStringExtra("authorname");
        // Defaults: author id -1, width and height 0.0, and seal type 1 when the extra is missing.
        authorId = getIntent().getIntExtra("authorid", -1);
        width = getIntent().getDoubleExtra("width", 0.0);
        height = getIntent().getDoubleExtra("height", 0.0);
        sealType = getIntent().getIntExtra("isSeal", 1);
        getIntent().getIntExtra("id", -1);

        authorNameView.setText(authorName);
        sealNameView.setText(sealName);

        // The placeholder stays until ImageLoader replaces it with the downloaded image.
        image.setImageResource(R.drawable.loading1);
        // The relative path is appended to the fixed CDN base URL and loaded with the full-size
        // picture options.
        ImageLoader.getInstance().displayImage("http://cdn.gallery.example/" + imagePath, image, ImageOptions.pictureOptions);

        setTitleResWithNavigation(R.string.details, 1);

    }
}
