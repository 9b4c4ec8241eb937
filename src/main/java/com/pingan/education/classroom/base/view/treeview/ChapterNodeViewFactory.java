/*
 * Picks the row binder for a chapter tree node by its depth: level 0 gets
 * FirstLevelNodeViewBinder, level 1 gets SecondLevelNodeViewBinder and level 2 gets
 * ThirdLevelNodeViewBinder, and each is handed the same contract view so a click at any depth
 * reports back to it.
 */
package com.pingan.education.classroom.base.view.treeview;

import android.view.View;

import com.pingan.education.classroom.teacher.resourcepreparation.ResourcePreparationContract;
import com.pingan.education.ui.treeview.base.BaseNodeViewBinder;
import com.pingan.education.ui.treeview.base.BaseNodeViewFactory;

public class ChapterNodeViewFactory extends BaseNodeViewFactory
{

    /**
     * Every binder this factory creates receives this view and sends its selection callbacks to
     * it.
     */
    private final ResourcePreparationContract.View mView;

    private static final int NODE_LEVEL_0 = 0;      //Node level: 0
    private static final int NODE_LEVEL_1 = 1;      //Node level: 1
    private static final int NODE_LEVEL_2 = 2;      //Node level: 2

    public ChapterNodeViewFactory(ResourcePreparationContract.View view)
    {
        mView = view;
    }

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level)
    {
        switch (level)
        {
            case NODE_LEVEL_0:
                return new FirstLevelNodeViewBinder(view, mView, NODE_LEVEL_0);     //Return FirstLevelNodeViewBinder instance for Node Level 0
            case NODE_LEVEL_1:
                return new SecondLevelNodeViewBinder(view, mView, NODE_LEVEL_1);    //Return SecondLevelNodeViewBinder instance for Node Level 1
            case NODE_LEVEL_2:
                return new ThirdLevelNodeViewBinder(view, mView, NODE_LEVEL_2);     //Return ThirdLevelNodeViewBinder instance for Node Level 2
        }
        // Any level other than 0, 1 or 2, such as 3 or -1, gets no binder.
        return null;
    }
}
