/*
 * Keeps a flat list of the visible nodes, in depth-first order, and serves it to a RecyclerView. A
 * full refresh rebuilds that list from the tree, while a toggle inserts or removes only the slice
 * under the clicked node. Row view types are node levels, and the layout id for each level is
 * cached the first time the level is seen. Binders are called back after a toggle or a selection
 * change, and only once the node flags and the list have been updated.
 */
package com.pingan.education.ui.treeview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.ui.treeview.base.BaseNodeViewBinder;
import com.pingan.education.ui.treeview.base.BaseNodeViewFactory;
import com.pingan.education.ui.treeview.base.CheckableNodeViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the descendants of a root TreeNode as rows of a RecyclerView. A row is visible when all
 * its ancestors below the root are expanded; the row binder comes from the factory by the node's
 * level. Clicking a row's toggle view flips the node open or shut and tells its binder.
 */
public class TreeView {

    /**
     * Changes made to nodes under mRoot show only after refreshTreeView, expandAll, deselectAll or
     * a toggle rebuilds or edits the visible list.
     */
    private final TreeNode mRoot;
    private final Context mContext;
    private final BaseNodeViewFactory mFactory;
    private final RecyclerView mRecyclerView;
    private final TreeAdapter mAdapter;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        mRoot = root;
        mContext = context;
        mFactory = factory;
        mAdapter = new TreeAdapter();
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        // Fills the visible list once at construction, so rows appear as soon as the view is
        // attached.
        mAdapter.refresh();
    }

    /**
     * The same view on every call; the caller adds it to its container.
     */
    public View getView() {
        return mRecyclerView;
    }

    /**
     * Rebuilds the visible rows from the current tree, after nodes or their flags were changed.
     */
    public void refreshTreeView() {
        mAdapter.refresh();
    }

    /**
     * Marks every descendant as expanded, leaves included, and then rebuilds the list once for the
     * whole tree.
     */
    public void expandAll() {
        setExpanded(mRoot, true);
        mAdapter.refresh();
    }

    /**
     * Only descendants are cleared; the flags of the root itself are left as they are.
     */
    public void deselectAll() {
        deselect(mRoot);
        mAdapter.refresh();
    }

    /**
     * Recurses depth-first, so the stack grows with the depth of the tree, not with the number of
     * nodes.
     */
    private static void setExpanded(TreeNode node, boolean expanded) {
        for (TreeNode child : node.getChildren()) {
            child.setExpanded(expanded);
            setExpanded(child, expanded);
        }
    }

    private static void deselect(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            child.setSelected(false);
            deselect(child);
        }
    }

    /**
     * Appends the node's children, and theirs while expanded, in display order.
     */
    private static void collectVisible(TreeNode node, List<TreeNode> out) {
        // Parent comes before its children. Example: the root holds A (expanded, with A1 and A2)
        // and B (collapsed, with B1); the output is [A, A1, A2, B].
        for (TreeNode child : node.getChildren()) {
            out.add(child);
            if (child.isExpanded()) {
                collectVisible(child, out);
            }
        }
    }

    private class TreeAdapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

        /**
         * Index in this list equals adapter position; toggle edits it in place so the two stay in
         * step.
         */
        private final List<TreeNode> mVisibleNodes = new ArrayList<>();
        /**
         * Layout id per level, asked once from a binder built on a placeholder view.
         */
        private final SparseIntArray mLayoutIds = new SparseIntArray();

        void refresh() {
            mVisibleNodes.clear();
            collectVisible(mRoot, mVisibleNodes);
            // Rebinds every row with no item animations; toggle uses range notifications instead.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The level doubles as the view type, so onCreateViewHolder receives the level as its
            // second argument.
            return mVisibleNodes.get(position).getLevel();
        }

        @Override
        public int getItemCount() {
            return mVisibleNodes.size();
        }

        @NonNull
        @Override
        public BaseNodeViewBinder onCreateViewHolder(@NonNull ViewGroup parent, int level) {
            // 0 is SparseIntArray's default and marks a level that is not cached yet; a real
            // layout resource id is nonzero.
            int layoutId = mLayoutIds.get(level, 0);
            if (layoutId == 0) {
                // A throwaway binder built on an empty View is asked only for its layout id, so
                // the factory must be able to build a binder on a view that has no children.
                layoutId = mFactory.getNodeViewBinder(new View(mContext), level).getLayoutId();
                mLayoutIds.put(level, layoutId);
            }
            // Inflating against the parent without attaching gives RecyclerView layout params;
            // RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            return mFactory.getNodeViewBinder(itemView, level);
        }

        @Override
        public void onBindViewHolder(@NonNull final BaseNodeViewBinder holder, int position) {
            // Listeners and checked state are set again on every bind because holders are recycled
            // for other nodes.
            final TreeNode node = mVisibleNodes.get(position);
            holder.bindView(node);

            int triggerId = holder.getToggleTriggerViewId();
            View trigger = triggerId == 0 ? holder.itemView : holder.itemView.findViewById(triggerId);
            trigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, since earlier inserts or removals may
                    // have shifted this row since it was bound.
                    toggle(holder);
                }
            });

            if (holder instanceof CheckableNodeViewBinder) {
                // The checked state is copied from the node on each bind so that a recycled row
                // does not keep the previous node's check.
                final View checkable = holder.itemView.findViewById(((CheckableNodeViewBinder) holder).getCheckableViewId());
                if (checkable instanceof Checkable) {
                    ((Checkable) checkable).setChecked(node.isSelected());
                }
                checkable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this node's flag changes; parents and children keep their own
                        // selection.
                        boolean selected = !node.isSelected();
                        node.setSelected(selected);
                        if (checkable instanceof Checkable) {
                            ((Checkable) checkable).setChecked(selected);
                        }
                        holder.onNodeSelectedChanged(node, selected);
                    }
                });
            }
        }

        private void toggle(BaseNodeViewBinder holder) {
            int position = holder.getAdapterPosition();
            // NO_POSITION while the row is being removed or a layout is pending; such a click is
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TreeNode node = mVisibleNodes.get(position);
            boolean expand = !node.isExpanded();
            List<TreeNode> descendants = new ArrayList<>();
            if (expand) {
                node.setExpanded(true);
                // Descendants keep their own expanded flags, so grandchildren that were open
                // before come back. Example: a node at position 3 with two visible descendants
                // puts them at positions 4 and 5.
                collectVisible(node, descendants);
                mVisibleNodes.addAll(position + 1, descendants);
                notifyItemRangeInserted(position + 1, descendants.size());
            } else {
                // Counted while still expanded, so the rows to drop are exactly the shown ones.
                collectVisible(node, descendants);
                node.setExpanded(false);
                // Example: a node at position 3 with four shown descendants drops indices 4 to 7.
                mVisibleNodes.subList(position + 1, position + 1 + descendants.size()).clear();
                notifyItemRangeRemoved(position + 1, descendants.size());
            }
            // Called after the list and the notification, so the binder sees rows already inserted
            // or removed.
            holder.onNodeToggled(node, expand);
        }
    }
}
