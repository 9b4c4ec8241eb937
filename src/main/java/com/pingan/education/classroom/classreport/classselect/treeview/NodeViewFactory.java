/*
 * Maps a tree node's view type to the binder for its depth, passing the same contract view and
 * mType to every binder so all levels share one selection callback and one teacher or student
 * style.
 */
package com.pingan.education.classroom.classreport.classselect.treeview;

import android.view.View;

import com.pingan.education.classroom.classreport.classselect.ClassSelectContract;
import com.pingan.education.ui.treeview.base.BaseNodeViewBinder;
import com.pingan.education.ui.treeview.base.BaseNodeViewFactory;

public class NodeViewFactory extends BaseNodeViewFactory {
    private final ClassSelectContract.View mView;
    private final int mType;

    public NodeViewFactory(ClassSelectContract.View view, int type) {
        mView = view;
        mType = type;
    }

    public static final int NODE_LEVEL_0 = 0;
    public static final int NODE_LEVEL_1 = 1;
    public static final int NODE_LEVEL_2 = 2;
    public static final int NODE_LEVEL_3 = 3;

    /**
     * viewType is the node depth, 0 to 3; any other value returns null, so the tree must be at
     * most four levels deep.
     */
    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int viewType) {
        switch (viewType) {
            case NODE_LEVEL_0:
                return new FirstLevelNodeViewBinder(view, mView, mType);

            case NODE_LEVEL_1:
                return new SecondLevelNodeViewBinder(view, mView, mType);

            case NODE_LEVEL_2:
                return new ThirdLevelNodeViewBinder(view, mView, mType);

            case NODE_LEVEL_3:
                return new FourthLevelNodeViewBinder(view, mView, mType);

            default:
                return null;

        }
    }
}
