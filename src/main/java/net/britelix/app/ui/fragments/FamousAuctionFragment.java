/*
 * Shows the auction records carried in the arguments list as a ListView, or shows an empty-text
 * view instead. The list travels in the arguments bundle, is read back in onCreate, and is bound
 * once the view is inflated.
 */
package net.britelix.app.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.britelix.app.R;
import net.britelix.app.entity.AuthorInfoEntity;
import net.britelix.app.ui.adapter.AuctionRecordAdapter;

/**
 * 名家页的拍卖记录标签：newInstance 传入的作者的拍卖记录列表。
 */
public class FamousAuctionFragment extends Fragment {

    private ListView auctionList;
    private TextView emptyText;

    private ArrayList<AuthorInfoEntity> authorList;

    /**
     * Putting the list in the arguments, not a field, lets it survive the platform recreating the
     * fragment through the empty constructor.
     */
    public static FamousAuctionFragment newInstance(int id, ArrayList<AuthorInfoEntity> list) {
        FamousAuctionFragment fragment = new FamousAuctionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putParcelableArrayList("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The platform needs this no-argument constructor to recreate the fragment. newInstance is the
     * way to supply data.
     */
    public FamousAuctionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, authorList stays null and onCreateView skips binding, leaving the
        // layout as inflated.
        if (getArguments() != null) {
            authorList = getArguments().getParcelableArrayList("list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.famous_auction_fragment, container, false);
        auctionList = (ListView) view.findViewById(R.id.famous_auction_list);
        emptyText = (TextView) view.findViewById(R.id.famous_auction_empty);
        if (authorList != null) {
            bindRecords();
        }
        return view;
    }

    /**
     * 有拍卖记录的作者显示列表，没有的显示空提示。
     */
    private void bindRecords() {
        // Walks every author in order. An author with records sets a new adapter, replacing any
        // set earlier. An author with no records or a null list hides the list and shows the empty
        // text, and nothing in this method makes the list visible again.
        for (AuthorInfoEntity authorInfoEntity : authorList) {
            if (authorInfoEntity.getAuctionRecords() != null && authorInfoEntity.getAuctionRecords().size() > 0) {
                auctionList.setAdapter(new AuctionRecordAdapter(getActivity(), authorInfoEntity.getAuctionRecords()));
            } else {
                auctionList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
