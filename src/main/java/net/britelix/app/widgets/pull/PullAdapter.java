/*
 * Lets each PullViewHolder bind itself: subclasses still supply onCreateViewHolder and
 * getItemCount, and binding only forwards the position.
 */
package net.britelix.app.widgets.pull;

import android.support.v7.widget.RecyclerView;

/**
 * 行由 PullViewHolder 自己绑定的 RecyclerView 适配器
 */
public abstract class PullAdapter extends RecyclerView.Adapter<PullViewHolder> {

    @Override
    public void onBindViewHolder(PullViewHolder holder, int position) {
        holder.onBind(position);
    }
}
