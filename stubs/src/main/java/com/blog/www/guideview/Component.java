/*
 * Stand-in for GuideView's Component (com.blog.www.guideview, served by no registry): a tip view
 * placed next to the highlighted target. Anchor: 1 left of it, 2 right, 3 below, 4 above, 5 over
 * it; fit position along that side: 16 start, 32 end, 48 centre; offsets in pixels.
 */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
