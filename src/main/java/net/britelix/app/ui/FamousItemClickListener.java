/*
 * Row click handler for FamousActivity's list. It reads the clicked FamousEntity from the adapter
 * view and opens FamousDetailsActivity with that entity's id and name as extras. Apart from the
 * activity reference it keeps no state.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.britelix.app.entity.FamousEntity;

class FamousItemClickListener implements AdapterView.OnItemClickListener {
    final FamousActivity activity;

    FamousItemClickListener(FamousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        Intent intent = new Intent(activity, FamousDetailsActivity.class);
        // position indexes the adapter's list, which is the filtered one while a keyword is set.
        FamousEntity entity = (FamousEntity) parent.getItemAtPosition(position);
        intent.putExtra("id", entity.getId());
        intent.putExtra("name", entity.getName());
        activity.startActivity(intent);
    }
}
