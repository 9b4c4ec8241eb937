/*
 * Declares what the blackboard presenter must handle (setup with size and mode, stroke start,
 * points, end, undo and redo by step, circles, polygons, clear, stop and tool changes) and the two
 * bar-visibility calls its view must answer.
 */
package com.pingan.education.classroom.teacher.tool.graffiti;

import com.pingan.education.classroom.base.data.topic.tool.play.PaintDrawLineTopic;
import com.pingan.education.classroom.teacher.tool.view.graffiti.GraffitiView;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public class GraffitiContract {
    interface Presenter extends BasePresenter {

        void prepare(int width, int height, int mode);

        /**
         * drawStart also hands over the GraffitiView itself.
         */
        void drawStart(int step, int color, float paintSize, GraffitiView graffitiView);

        void drawLine(float x, float y);

        void drawEnd();

        void undo(int step);

        void redo(int step);

        void clear();

        void stop();

        void drawCircle(float x, float y, float radius);

        void drawPolygon(List<PaintDrawLineTopic.MyPoint> pointList);

        void setPen(GraffitiView.Pen pen);

        void setShape(GraffitiView.Shape shape);
    }

    interface View extends BaseView {

        void hideTopAndBottomView();

        void showTopAndBottomView();
    }
}
