/*
 * Shows the signatures carried in the arguments list in a RecyclerView grid, or shows an
 * empty-text view instead. The list travels in the arguments bundle, is read in onCreate, and is
 * bound after inflation.
 */
package net.britelix.app.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.britelix.app.R;
import net.britelix.app.entity.AuthorInfoEntity;
import net.britelix.app.scroll.ImageScrollListener;
import net.britelix.app.ui.adapter.SignatureAdapter;

/**
 * 名家页的落款标签：newInstance 传入的作者的落款，三列网格。
 */
public class FamousInscriptionFragment extends Fragment {

    private RecyclerView signatureList;
    private TextView emptyText;

    private ArrayList<AuthorInfoEntity> authorList;

    /**
     * The list is kept in the arguments so it survives recreation of the fragment through the
     * empty constructor.
     */
    public static FamousInscriptionFragment newInstance(int id, ArrayList<AuthorInfoEntity> list) {
        FamousInscriptionFragment fragment = new FamousInscriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putParcelableArrayList("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Required so the platform can recreate the fragment; data comes only through newInstance.
     */
    public FamousInscriptionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, authorList stays null and no binding happens in onCreateView.
        if (getArguments() != null) {
            authorList = getArguments().getParcelableArrayList("list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.famous_inscription_fragment, container, false);
        signatureList = (RecyclerView) view.findViewById(R.id.famous_inscription_recycler);
        emptyText = (TextView) view.findViewById(R.id.famous_inscription_empty);
        // The scroll listener is added before any adapter, so it is in place whatever binding
        // follows.
        signatureList.addOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
        if (authorList != null) {
            bindSignatures();
        }
        return view;
    }

    /**
     * 有落款的作者显示网格，没有的显示空提示。
     */
    private void bindSignatures() {
        // Each author is handled in turn. One with signatures installs a fresh layout manager and
        // adapter, replacing earlier ones. One with none or a null list hides the grid and shows
        // the empty text, and this method never shows the grid again.
        for (AuthorInfoEntity authorInfoEntity : authorList) {
            if (authorInfoEntity.getSignatures() != null && authorInfoEntity.getSignatures().size() > 0) {
                // A RecyclerView lays out no items without a layout manager, so one is set
                // together with each adapter.
                signatureList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                signatureList.setAdapter(new SignatureAdapter(authorInfoEntity.getSignatures()));
            } else {
                signatureList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
