/*
 * Shows one famous person's seals in a three-column grid. newInstance stores the id and an author
 * list in the arguments bundle, and onCreate reads them back. onCreateView adds an image-loader
 * scroll listener to the grid on every view creation and copies the argument list into authorList
 * the first time, then binds the grid. If neither list has entries, the view stays as inflated.
 */
package net.britelix.app.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.britelix.app.R;
import net.britelix.app.entity.AuthorInfoEntity;
import net.britelix.app.scroll.ImageScrollListener;
import net.britelix.app.ui.adapter.SealAdapter;

public class FamousSealFragment extends Fragment {

    private RecyclerView sealList;

    private TextView emptyText;
    private ProgressBar progressBar;
    private SealAdapter sealAdapter;

    private int famousId;

    /**
     * Replaced in onCreate by the bundle's "list" entry, which is null when that key is absent.
     */
    private ArrayList<AuthorInfoEntity> argumentList = new ArrayList<>();
    /**
     * The list that is actually bound. It outlives the view, so the copy from argumentList happens
     * only while it is empty.
     */
    private ArrayList<AuthorInfoEntity> authorList = new ArrayList<>();


    public static FamousSealFragment newInstance(int id, ArrayList<AuthorInfoEntity> list) {
        FamousSealFragment fragment = new FamousSealFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putParcelableArrayList("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    public FamousSealFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            famousId = getArguments().getInt("id");
            argumentList = getArguments().getParcelableArrayList("list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framous_seal_fragment, container, false);
        sealList = (RecyclerView) view.findViewById(R.id.famous_seal_recycler);
        emptyText = (TextView) view.findViewById(R.id.tv_seal);
        progressBar = (ProgressBar) view.findViewById(R.id.seal_pressBar);
        //配合自定义的onScrollListener
        sealList.addOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
        // On a recreated view authorList already has entries, so the arguments are not appended a
        // second time.
        if (authorList != null && authorList.size() > 0) {
            bindSeals();
        } else if (argumentList != null && argumentList.size() > 0) {
            authorList.addAll(argumentList);
            bindSeals();
        }
        return view;
    }


    /**
     * For every author with seals, this sets a new grid adapter and shows the grid. An author with
     * no seals hides the grid and shows the empty text instead.
     */
    private void bindSeals() {
        // Each author overwrites the adapter and the visibility set by the one before, so the last
        // author in the list decides what shows.
        for (AuthorInfoEntity authorInfoEntity : authorList) {
            if (authorInfoEntity.getSeals() != null && authorInfoEntity.getSeals().size() > 0) {
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                sealAdapter = new SealAdapter(authorInfoEntity.getSeals());
                sealList.setAdapter(sealAdapter);
                sealList.setLayoutManager(manager);
                sealList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                sealList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
