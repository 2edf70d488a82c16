/*
 * Base row holder whose subclass reads and shows its own data for a position when PullAdapter
 * calls onBind.
 */
package net.britelix.app.widgets.pull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行：由 PullAdapter 调用 onBind 绑定该位置的数据
 */
public abstract class PullViewHolder extends RecyclerView.ViewHolder {

    public PullViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(int position);
}
