/*
 * A click handler that opens MyDiscernHistoryActivity, using the DiscernFragment's activity as
 * context and the fragment to start it.
 */
package net.britelix.app.ui.fragments;

import android.content.Intent;
import android.view.View;

import net.britelix.app.ui.MyDiscernHistoryActivity;

class HistoryOpenListener implements View.OnClickListener {
  final DiscernFragment discern;

  HistoryOpenListener(DiscernFragment discern) {

    this.discern = discern;
  }

  @Override
  public void onClick(View v) {

    discern.startActivity(new Intent(discern.getActivity(), MyDiscernHistoryActivity.class));
  }
}
