/*
 * Opens DiscernResultActivity for one history row, passing that row's image under the "key" extra.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;

class DiscernHistoryItemClick implements View.OnClickListener {

    final MyDiscernHistoryActivity.HistoryImageHolder host;
    final int position;

    DiscernHistoryItemClick(MyDiscernHistoryActivity.HistoryImageHolder host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(host.activity, DiscernResultActivity.class);
        // The list is read at click time, so position must still be a valid index of historyItems
        // then.
        intent.putExtra("key", host.activity.historyItems.get(position).getImage());
        host.activity.startActivity(intent);
    }
}
