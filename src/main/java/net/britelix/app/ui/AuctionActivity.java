/*
 * Shows a list of auction records. initListener sets the title and finds the list view, and
 * initData then requests the records from the API. The success action calls showAuctionList, which
 * builds the adapter and an item click listener over the same list. The error action calls
 * showError.
 */
package net.britelix.app.ui;

import android.os.Bundle;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.constansts.MyListView;
import net.britelix.app.http.ApiService;
import net.britelix.app.ui.adapter.AuctionAdapter;

public class AuctionActivity extends BaseActivity{

	private MyListView listView;
	private AuctionAdapter adapter;

	@Override
	protected void initView() {
		setContentView(R.layout.auction_activity);
	}

	@Override
	protected void initListener() {
		setTitleResWithNavigation(R.string.auction,1);
		listView = (MyListView) findViewById(R.id.listview_auction);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadAuctionList();
	}

	private void loadAuctionList() {
		showLoading();
		ApiService.getInstance()
				.getAuctionRecordList()
				.subscribe(AuctionListAction.create(this),AuctionErrorAction.create(this));
	}
	void showAuctionList(List  list){
		hideProgressDialog();
		// The adapter and the click listener share one list, so a clicked position matches the row
		// shown.
		adapter = new AuctionAdapter(this,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AuctionItemClickListener(this,list));
	}
	void showError(Throwable throwable){
		hideProgressDialog();
		// Errors only reach standard output; the user sees nothing but the dismissed progress
		// dialog.
		System.out.print(throwable.toString());
	}


}
