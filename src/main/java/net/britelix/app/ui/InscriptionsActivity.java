/*
 * Fetches the whole signature list and groups it into one titled three-column grid per letter A to
 * Z, stacked in a vertical container. inflateLetterRow rewrites the letterTitle, titleContainer
 * and recyclerView fields to point at the row it just built, and showSignatures calls it before
 * scanning the data, so each match lands in the current letter's grid. A row whose letter matches
 * nothing keeps its title container as inflated.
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
import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.adapter.SignatureGalleryAdapter;

public class InscriptionsActivity extends BaseActivity {

    private LinearLayout letterContainer;
    private LinearLayout titleContainer;
    private TextView letterTitle;
    private RecyclerView recyclerView;
    private SignatureGalleryAdapter letterAdapter;
    private ArrayList<SignatureEntity> letterSignatures;

    /**
     * Row order and titles: showSignatures builds exactly one row per entry, in this order.
     */
    private String letters[] = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    @Override
    protected void initView() {
        setContentView(R.layout.inscriptions_activity);
    }

    @Override
    protected void initListener() {
        setTitleResWithNavigation(R.string.inscription, 1);
        letterContainer = (LinearLayout) findViewById(R.id.line_inscription);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadSignatures();
    }

    private void loadSignatures() {
        showLoading();
        ApiService.getInstance()
                .getSignatureList()
                .subscribe(
                        this::showSignatures,
                        this::showError);
    }

    void showSignatures(List<SignatureEntity> data) {
        hideProgressDialog();
        // All 26 rows are added even for empty data, and every entry is compared with every
        // letter: entries with first letters "a", "b", "a" put two in row A and one in row B.
        for (int i = 0; i < letters.length; i++) {
            // A fresh list per letter, so no two rows share an entry list.
            letterSignatures = new ArrayList<>();
            letterContainer.addView(inflateLetterRow(i));
            for (int m = 0; m < data.size(); m++) {
                // swapCase swaps the case of each letter, so "A" is compared as "a". Only
                // entries whose first letter is stored in lowercase match a section.
                if (data.get(m).getFirstLetter().equals(swapCase(letters[i]))) {
                    letterSignatures.add(data.get(m));
                    // The title and grid are made visible only once the row has at least one
                    // entry.
                    titleContainer.setVisibility(View.VISIBLE);

                    letterAdapter = new SignatureGalleryAdapter(letterSignatures);
                    recyclerView.setAdapter(letterAdapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                }
            }
        }
    }

    void showError(Throwable error) {
        hideProgressDialog();
        // The error is only printed; the screen stays without rows.
        System.out.print(error.toString());
    }

    /**
     * Characters that are neither upper- nor lowercase, such as digits or spaces, are dropped:
     * "aB1" becomes "Ab". A null input gives an empty string.
     */
    public static String swapCase(final String s) {
        final StringBuilder result = new StringBuilder();
        if (s != null) {
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (Character.isUpperCase(c)) {
                    result.append(Character.toLowerCase(c));
                } else if (Character.isLowerCase(c)) {
                    result.append(Character.toUpperCase(c));
                }
            }
        }
        return result.toString();
    }

    private View inflateLetterRow(int letterIndex) {
        // Inflated without a parent, so the row is attached only by the addView call in
        // showSignatures.
        View view = LayoutInflater.from(this).inflate(R.layout.item_inscription, null);
        letterTitle = (TextView) view.findViewById(R.id.title_layout_catalog_inscriptions);
        titleContainer = (LinearLayout) view.findViewById(R.id.title_layout_inscriptions);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_inscription);
        letterTitle.setText(letters[letterIndex]);

        return view;
    }
}
