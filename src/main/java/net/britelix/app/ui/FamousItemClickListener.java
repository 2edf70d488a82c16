package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FamousItemClickListener implements AdapterView.OnItemClickListener {
    final FamousActivity activity;

    FamousItemClickListener(FamousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        Intent intent = new Intent(activity, FamousDetailsActivity.class);
        // position indexes famousEntities directly, so that list must stay in the same order as
        // the adapter.
        intent.putExtra("id", activity.famousEntities.get(position).getId());
        intent.putExtra("name", activity.famousEntities.get(position).getName());
        activity.startActivity(intent);
    }
}
