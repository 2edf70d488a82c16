/*
 * Builds an A to Z index of seals. For each letter it inflates one row with a letter heading, a
 * title area and a three-column grid, then fills that grid with the seals whose first letter
 * matches. Data comes from ApiService.getSealList into showSeals. createLetterRow overwrites
 * letterView, titleLayout and recyclerView on every call, so showSeals must use those fields right
 * after it creates the row they belong to.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.entity.SealEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.adapter.SealGalleryAdapter;

/**
 * 【印章】
 */
public class SealActivity extends BaseActivity{

    /**
     * Built again for each letter; it holds the seals of the row being filled.
     */
    private ArrayList<SealEntity> sealList;
    private SealGalleryAdapter sealAdapter;

    private LinearLayout lettersLayout,titleLayout;
    private TextView letterView;
    private RecyclerView recyclerView;

    /**
     * Twenty-six headings, one row each, added in this order.
     */
    private String [] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",  "Q", "R","S",
            "T", "U", "V", "W", "X", "Y", "Z"};

    @Override
    protected void initView() {
        setContentView(R.layout.seal_activity);
    }

    @Override
    protected void initListener() {
        setTitleResWithNavigation(R.string.seal, 1);
        lettersLayout = (LinearLayout) findViewById(R.id.line);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadSeals();
    }

    /**
     * 获取印章列表数据
     */
    private void loadSeals() {
        showLoading();
        ApiService.getInstance().getSealList().subscribe(this::showSeals, this::showError);
    }

    /**
     * 显示印章
     * @param result
     */
    void showSeals(List result) {

        hideProgressDialog();

        for (int i = 0; i < letters.length; i++) {

            // A new list for each letter, so each row's adapter only sees that letter's seals.
            sealList = new ArrayList<>();

            //添加竖行字母
            lettersLayout.addView(createLetterRow(i));

            // The whole result is scanned once per letter, so a result of n seals costs 26 × n
            // comparisons.
            for (int j = 0; j < result.size(); j++) {

                // The heading is upper case, so swapCase compares against the lower-case letter:
                // heading "B" becomes "b".
                if (((SealEntity) result.get(j)).getFirstLetter().equals(SealActivity.swapCase(letters[i]))){

                    // Each match adds to sealList and builds a new adapter; after the last match
                    // the row's adapter holds all of that letter's seals.
                    sealList.add((SealEntity) result.get(j));

                    // Makes the row's title area visible once at least one seal matches this
                    // letter.
                    titleLayout.setVisibility(View.VISIBLE);

                    //创建适配器
                    sealAdapter = new SealGalleryAdapter(sealList);
                    recyclerView.setAdapter(sealAdapter);
                    //列表项
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                }
            }

        }

    }


    void showError(Throwable error) {
        hideProgressDialog();
        // The error is printed to standard output after the dialog is hidden.
        System.out.print(error.toString());
    }

    /**
     * 字母大小写转换
     * @param text
     * @return
     */
    public static String swapCase(String text){

        // Upper-case characters are lowered and lower-case ones raised; any other character is
        // dropped. So "a1B" gives "Ab", and null gives an empty string.
        char c;
        StringBuilder sb = new StringBuilder();
        if(text!=null){
            for (int i = 0; i < text.length(); i++) {
                c = text.charAt(i);
                if (Character.isUpperCase(c)) {
                    sb.append(Character.toLowerCase(c));
                }else if (Character.isLowerCase(c)) {
                    sb.append(Character.toUpperCase(c));
                }
            }

        }
        return sb.toString();
    }

    //添加竖排字母线条
    private View createLetterRow(int i) {

        // Inflated without a parent; showSeals adds it to lettersLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.item_line, null);

        // These fields are overwritten for each row, so they always point at the most recently
        // created row.
        letterView = (TextView) view.findViewById(R.id.title_layout_catalog);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        letterView.setText(letters[i]);

        return view;
    }

}
