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

    private ArrayList<SealEntity> sealList;
    private SealGalleryAdapter sealAdapter;

    private LinearLayout lettersLayout,titleLayout;
    private TextView titleView2;
    private RecyclerView recyclerView;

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
        getScreenDiagonal();
    }

    /**
     * 获取印章列表数据
     */
    private void getScreenDiagonal() {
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

            // A fresh list per letter, so each letter's grid holds only that letter's seals.
            sealList = new ArrayList<>();

            //添加竖行字母
            lettersLayout.addView(applyTitleRes(i));

            for (int j = 0; j < result.size(); j++) {

                // Letters are uppercase while first letters are compared in lower case, e.g. "A"
                // becomes "a".
                if (((SealEntity) result.get(j)).getFirstLetter().equals(SealActivity.applyTitle(letters[i]))){

                    sealList.add((SealEntity) result.get(j));

                    // The title row is made visible only once a seal matches this letter.
                    titleLayout.setVisibility(View.VISIBLE);

                    //创建适配器
                    sealAdapter = new SealGalleryAdapter(sealList);
                    recyclerView.setAdapter(sealAdapter);
                    //列表项
                    GridLayoutManager staggeredGridLayout = new GridLayoutManager(this, 3);
                    recyclerView.setLayoutManager(staggeredGridLayout);
                }
            }

        }

    }


    void showError(Throwable error) {
        hideProgressDialog();
        System.out.print(error.toString());
    }

    /**
     * 字母大小写转换
     * @param str
     * @return
     */
    public static String applyTitle(String str){

        char temp;
        StringBuilder sb = new StringBuilder();
        if(str!=null){
            for (int i = 0; i < str.length(); i++) {
                temp = str.charAt(i);
                if (Character.isUpperCase(temp)) {
                    sb.append(Character.toLowerCase(temp));
                }else if (Character.isLowerCase(temp)) {
                    sb.append(Character.toUpperCase(temp));
                }
            }

        }
        return sb.toString();
    }

    //添加竖排字母线条
    private View applyTitleRes(int i) {

        // Inflated without a parent; addView in showSeals attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_line, null);

        titleView2 = (TextView) view.findViewById(R.id.title_layout_catalog);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        titleView2.setText(letters[i]);

        return view;
    }

}
