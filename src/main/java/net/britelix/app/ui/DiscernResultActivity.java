/*
 * Shows the matches for one picture. The picture arrives either as a storage key, whose original
 * is displayed before its matches are fetched, or as a local path, which is first uploaded with a
 * token fetched from the API. Matches fill a ViewPager of thumbnails, and currentIndex chooses
 * which match the size and detail buttons open. A name search replaces the same list and pager,
 * using the sealMode last chosen in the bottom action sheet. A suggestion popup puts a picked name
 * into the search box and then opens that sheet. The scan and search callbacks hide the loading
 * indicator on both success and error.
 */
package net.britelix.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.FamousEntity;
import net.britelix.app.entity.ScanImageEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.listener.PageListener;
import net.britelix.app.ui.adapter.ViewPagerAdapter;
import net.britelix.app.utils.ImageOptions;
import net.britelix.app.utils.KeyboardUtils;
import net.britelix.app.utils.QiniuUploader;
import net.britelix.app.widgets.SuggestPopup;

/**
 * desc : 图片识别结果页面
 */
public class DiscernResultActivity extends BaseActivity implements View.OnClickListener, PageListener {

    /**
     * Shows the original picture, which is loaded here only when a storage key came with the
     * intent.
     */
    ImageView ivOriginImage;
    private ViewPager sealPager;
    private RelativeLayout lookSizeLayout, detailLayout;
    private TextView allDetailsSize, noFoundText;
    TextView singleDetailsSize;// 当前的选中的图片 排号

    private EditText searchEdit;
    private TextView searchText;

    /**
     * Set only by the first scan load; search results install a new adapter without updating this
     * field.
     */
    private ViewPagerAdapter pagerAdapter;

    /**
     * Built anew on each showSearchDialog call and null until the first one, so the search click
     * checks it before cancelling.
     */
    private Dialog actionDialog;
    /**
     * Starts empty so the button guards work before any load. Each response list replaces it
     * without being copied, and the size and detail buttons read it at currentIndex.
     */
    private List<ScanImageEntity> scanImages = new ArrayList<>();

    /**
     * Created on the first non-empty suggestion list and reused afterwards.
     */
    SuggestPopup suggestPopup;
    int searchType;
    List<FamousEntity> suggestions;

    /**
     * Index into scanImages of the match the buttons act on; a new search result sets it back to
     * 0.
     */
    int currentIndex = 0;
    /**
     * Set true when a suggestion is picked; no method in this class resets it.
     */
    boolean fromSuggestion = false;
    int sealMode = 1; // 1 印章 2金石

    private String imagePath;
    /**
     * Id of the last picked suggestion, or -1 until one is picked.
     */
    private int selectedId = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_discern_result);
    }

    @Override
    protected void initListener() {
        ivOriginImage = (ImageView) findViewById(R.id.img_origin_image);
        sealPager = (ViewPager) findViewById(R.id.viewpager_seals);
        allDetailsSize = (TextView) findViewById(R.id.all_details_size_in_result);
        singleDetailsSize = (TextView) findViewById(R.id.single_details_size_in_result);
        noFoundText = (TextView) findViewById(R.id.txt_no_found);
        searchEdit = (EditText) findViewById(R.id.edit_search);

        detailLayout = (RelativeLayout) findViewById(R.id.rl_detail);
        lookSizeLayout = (RelativeLayout) findViewById(R.id.rl_look_size);

        searchText = (TextView) findViewById(R.id.txt_search);
        searchText.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        lookSizeLayout.setOnClickListener(this);
        sealPager.addOnPageChangeListener(new DiscernResultPageChangeListener(this));
        searchEdit.addTextChangedListener(new DiscernSearchWatcher(this));
    }

    /**
     * key names an image already stored on the image host, strPath is the local file to upload,
     * and type defaults to 1 and goes to the scan request.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResWithNavigation(R.string.appreciate_result, 1);
        String key = getIntent().getStringExtra("key");
        this.searchType = getIntent().getIntExtra("type", 1);
        this.imagePath = getIntent().getStringExtra("strPath");

        // An empty or missing key means the image has not been uploaded yet, so the token and
        // upload must come before any scan. Otherwise the original is shown straight from the host
        // and the scan starts at once.
        if (TextUtils.isEmpty(key)) {
            requestUploadToken();
        } else {
            showLoading();
            ImageLoader.getInstance().displayImage("http://images.example/" + key, ivOriginImage, ImageOptions.pictureOptions);
            fetchScanImages(key, searchType);
        }
    }

    /**
     * The token response goes to uploadToCdn and a failure goes to onTokenError. On success the
     * indicator is not hidden here but stays up while the upload runs.
     */
    private void requestUploadToken() {
        showLoading();
        ApiService.getInstance().getCdnToken()
                .subscribe(this::uploadToCdn,
                        this::onTokenError);
    }

    /**
     * Only the first element of the token list is used, cast to String, to upload imagePath; the
     * outcome is handled by DiscernUploadCallback.
     */
    final void uploadToCdn(List tokenList) {
        QiniuUploader.uploadFile(imagePath, (String) tokenList.get(0),
                new DiscernUploadCallback(this), null);
    }

    /**
     * Hides the indicator that requestUploadToken showed; no upload or scan follows.
     */
    void onTokenError(Throwable throwable) {
        showToast("获取Token失败！");
        Logger.i("ABC : getCDNToken error == " + throwable.toString());
        hideProgressDialog();
    }

    /**
     * Sends the key and search type, and the matches arrive in onScanImagesLoaded. The caller
     * shows the loading indicator; this method does not.
     */
    final void fetchScanImages(String key, int type) {
        ApiService.getInstance()
                .scanImage(key, type)
                .subscribe(this::onScanImagesLoaded,
                        this::onScanImagesError);
    }

    /**
     * The response becomes scanImages itself, so the buttons read from it. The counter reads 1 of
     * the list size: for example, 4 matches show "1" and "4" and give four thumbnail pages with
     * the first one selected.
     */
    void onScanImagesLoaded(List responseList) {
        this.scanImages = responseList;
        singleDetailsSize.setText("1");
        allDetailsSize.setText("" + scanImages.size());

        List<View> imageViews = buildImageViews(scanImages);
        pagerAdapter = new ViewPagerAdapter(this, imageViews);
        sealPager.setAdapter(pagerAdapter);
        sealPager.setFocusable(true);
        sealPager.setFocusableInTouchMode(true);
        sealPager.requestFocus();
        sealPager.setCurrentItem(0);
        hideProgressDialog();
    }

    /**
     * Shows the raw exception text in a long toast; the pager keeps whatever it showed before.
     */
    void onScanImagesError(Throwable throwable) {
        hideProgressDialog();
        Toast.makeText(this, "异常:" + throwable.toString(), Toast.LENGTH_LONG).show();
        Logger.i("ABC : getScanImg error  == " + throwable.toString());
    }

    /**
     * Makes one thumbnail view per match, and each view's click listener is given its own match. A
     * null or empty list gives a single placeholder page and shows the not-found text, so the
     * pager never gets an empty adapter.
     */
    public List<View> buildImageViews(List<ScanImageEntity> infoEntityList) {
        List<View> imageViews = new ArrayList<>();

        if (infoEntityList != null && infoEntityList.size() > 0) {
            noFoundText.setVisibility(View.GONE);
            for (int i = 0; i < infoEntityList.size(); i++) {
                ImageView imageView = new ImageView(DiscernResultActivity.this);
                ScanImageEntity infoEntity = infoEntityList.get(i);
                imageView.setOnClickListener(new DiscernLargeClickListener(this,infoEntity));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // These margins are in pixels, 20 on every side.
                params.setMargins(20, 20, 20, 20);
                String pictureUrl = infoEntityList.get(i).getImage();
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // The stored image path is joined to the host and an image-processing query, so
                // each page loads a reduced thumbnail instead of the full picture.
                ImageLoader.getInstance().displayImage(("http://images.example/" + pictureUrl
                                + "?imageMogr2/auto-orient/thumbnail/200x/blur/1x0/quality/60|imageslim"),
                        imageView, ImageOptions.smallPictureOptions);

                imageViews.add(imageView);
            }
        } else {
            noFoundText.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(DiscernResultActivity.this);
            imageView.setBackgroundResource(R.drawable.no_picture);
            imageViews.add(imageView);
        }

        return imageViews;
    }

    /**
     * Builds a bottom action sheet whose three buttons route back to onClick, where the seal and
     * inscription buttons set sealMode. The sheet is full width and offset 20 from the bottom
     * edge; if the dialog has no window, it is never shown.
     */
    private void showSearchDialog() {
        actionDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        actionDialog.setContentView(dialogView);
        Button btnSeal = (Button) dialogView.findViewById(R.id.btn_search_seal);
        Button btnInscription = (Button) dialogView.findViewById(R.id.btn_search_inscription);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btnSeal.setOnClickListener(this);
        btnInscription.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        Window dialogWindow = actionDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.y = 20;
            dialogWindow.setAttributes(lp);
            actionDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the large view of the current match and does nothing while the list is empty.
            // isSeal carries 1 in seal mode and 2 in any other mode.
            case R.id.rl_look_size:
                if (scanImages != null && scanImages.size() > 0) {
                    Intent intentLook = new Intent(DiscernResultActivity.this, DiscernLargeActivity.class);
                    intentLook.putExtra("id", scanImages.get(currentIndex).getId());
                    intentLook.putExtra("name", scanImages.get(currentIndex).getAuthorName());
                    intentLook.putExtra("path", scanImages.get(currentIndex).getImage());
                    intentLook.putExtra("width", scanImages.get(currentIndex).getWidth());
                    intentLook.putExtra("height", scanImages.get(currentIndex).getHeight());
                    if (sealMode == 1) {
                        intentLook.putExtra("isSeal", 1);
                    } else {
                        intentLook.putExtra("isSeal", 2);
                    }

                    startActivity(intentLook);
                }
                break;
            // Uses the same guard and the same current match as the size button, and passes more
            // fields for the details page.
            case R.id.rl_detail:
                if (scanImages != null && scanImages.size() > 0) {
                    Intent intentDetails = new Intent(DiscernResultActivity.this, DiscernDetailsActivity.class);
                    intentDetails.putExtra("path", scanImages.get(currentIndex).getImage());
                    intentDetails.putExtra("width", scanImages.get(currentIndex).getWidth());
                    intentDetails.putExtra("height", scanImages.get(currentIndex).getHeight());
                    intentDetails.putExtra("sealname", scanImages.get(currentIndex).getName());
                    intentDetails.putExtra("authorname", scanImages.get(currentIndex).getAuthorName());
                    intentDetails.putExtra("authorid", scanImages.get(currentIndex).getAuthorID());
                    intentDetails.putExtra("id", scanImages.get(currentIndex).getId());

                    if (sealMode == 1) {
                        intentDetails.putExtra("isSeal", 1);
                    } else {
                        intentDetails.putExtra("isSeal", 2);
                    }
                    startActivity(intentDetails);
                }
                break;
            // The sheet and popup are closed before searching. An empty box sends no request, and
            // the results use the mode last picked in the sheet.
            case R.id.txt_search:
                if (actionDialog != null && actionDialog.isShowing()) {
                    actionDialog.cancel();
                }

                if (suggestPopup != null && suggestPopup.isShowing()) {
                    suggestPopup.dismiss();
                }

                KeyboardUtils.hideKeyboard(searchText);
                final String searchName = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(searchName)) {
                    searchByName(searchName, sealMode);
                }
                break;
            // Picking a mode only stores it for the next search; the popup and sheet are closed.
            case R.id.btn_search_seal:
                sealMode = 1;
                suggestPopup.dismiss();
                actionDialog.cancel();
                break;
            case R.id.btn_search_inscription:
                sealMode = 2;
                suggestPopup.dismiss();
                actionDialog.cancel();
                break;
            case R.id.btn_cancel:
                actionDialog.cancel();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the indicator so that it is not left showing while the activity is paused with a
     * request still pending.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideProgressDialog();
    }

    /**
     * type receives sealMode, so the results follow the last choice in the action sheet.
     */
    public void searchByName(String name, int type) {
        showLoading();
        ApiService.getInstance().scanImageByAuthor(name,type)
                .subscribe(this::onSearchResult,
                        this::onSearchError
                );
    }

    /**
     * The old list is emptied before it is replaced, and the new matches start at page 1.
     * noFoundText is hidden first, but buildImageViews shows it again when the new list is empty.
     */
    void onSearchResult(List responseList) {
        noFoundText.setVisibility(View.GONE);
        scanImages.clear();
        scanImages = responseList;
        sealPager.setAdapter(new ViewPagerAdapter(this, buildImageViews(scanImages)));
        sealPager.setCurrentItem(0);
        allDetailsSize.setText("" + scanImages.size());
        singleDetailsSize.setText("1");
        // A new adapter does not report page 0 as selected, so the index is reset here.
        currentIndex = 0;
        hideProgressDialog();
    }

    void onSearchError(Throwable throwable) {
        hideProgressDialog();
        Toast.makeText(DiscernResultActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
        Logger.i("ABC : search error : " + throwable.toString());
    }

    /**
     * A null or empty list changes nothing, so a popup that is already open keeps its old names.
     * After the popup is shown, focus goes back to the search box.
     */
    public void showSuggestions(List<FamousEntity> latestSuggestions) {
        if (latestSuggestions != null && latestSuggestions.size() > 0) {
            if (suggestPopup == null) {
                suggestPopup = new SuggestPopup(this, android.R.attr.width);
                suggestPopup.setListener(this);
            }
            int width = searchEdit.getLayoutParams().width;
            suggestPopup.setSuggestions(latestSuggestions);
            suggestPopup.show(searchEdit, width);

            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
        }
    }

    /**
     * This activity is registered as the popup's listener, and position indexes suggestions. The
     * picked name fills the box with the cursor at its end, its id is kept, and the action sheet
     * opens so seal or inscription can be chosen.
     */
    @Override
    public void onPageSelected(int position) {
        fromSuggestion = true;
        String text = suggestions.get(position).getName();
        searchEdit.setText(text);
        searchEdit.setSelection(text.length());
        selectedId = suggestions.get(position).getId();

        showSearchDialog();
    }

}
