/*
 * Lets content draw under a transparent status bar while keeping it below the bar. Content views
 * are moved into a FrameLayout with ROOT_VIEW_ID, stacked over a full-size ImageView with
 * BACKGROUND_VIEW_ID that takes over the content's background drawable, and pushed down by the
 * status bar height through a top margin. createFullBackground does this for an activity,
 * fillStatusBar for a fragment view, generateRootView only wraps, and replaceView swaps the
 * content of an existing container.
 */
package com.pingan.education.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.BarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 解决沉浸式显示的标题栏 占位问题
 **/
public class StatusBarUtils {
    private static String TAG = "StatusBarUtils";

    /**
     * Generated once per process and given to every container built here, so replaceView can find
     * the container inside any fragment view.
     */
    private static final int ROOT_VIEW_ID = View.generateViewId();

    private static final int BACKGROUND_VIEW_ID = View.generateViewId();


    /**
     * The first call builds the wrapper; a later call finds the existing ImageView by its id and
     * moves any background set on the content's first child onto it, stretched with FIT_XY.
     * Returns null below KitKat or when wrapping fails.
     */
    public static ImageView createFullBackground(Activity activity) {
        setTranslucent(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImageView background = activity.findViewById(BACKGROUND_VIEW_ID);
            if (background == null) {
                background = createBackground(activity);
            } else {
                ViewGroup parent = activity.findViewById(android.R.id.content);
                if (parent.getChildCount() > 0) {
                    View child = parent.getChildAt(0);
                    Drawable d = child.getBackground();
                    if (d != null) {
                        child.setBackground(null);
                        background.setScaleType(ImageView.ScaleType.FIT_XY);
                        background.setImageDrawable(d);
                    }
                }
            }
            return background;
        }
        return null;
    }


    /**
     * Rebuilds android.R.id.content as container holding the background first, then the original
     * children, so the background is drawn beneath them.
     */
    private static ImageView createBackground(Activity activity) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        try {
            ImageView background = generateBackground(activity);
            FrameLayout container = generateContainerView(activity);
            container.addView(background);
            background.setScaleType(ImageView.ScaleType.CENTER_CROP);
            List<View> children = new ArrayList<>();
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = parent.getChildAt(i);
                if (i == 0) {
                    // Only the first child's background moves to the ImageView, and it is cleared
                    // on the child so it is not drawn twice.
                    Drawable d = childView.getBackground();
                    childView.setBackground(null);
                    background.setImageDrawable(d);
                }
                // Each child gets the status bar height added to its top margin, so it starts
                // below the bar while the background fills behind it.
                setStatusBarMargin(activity, childView);
                children.add(childView);
            }
            // Children are collected before the parent is emptied, because a view cannot be added
            // while it still has a parent.
            parent.removeAllViews();
            for (View v : children) {
                container.addView(v);
            }
            parent.addView(container);
            return background;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ImageView getBackground(View rootView) {
        return rootView.findViewById(BACKGROUND_VIEW_ID);
    }


    /**
     * Wraps a fragment view in a new ROOT_VIEW_ID container with no background or margin. Returns
     * null without an activity or when detached, and the unwrapped view if anything throws.
     */
    public static View generateRootView(final Fragment fragment, View view, ViewGroup parent) {
        try {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null || fragment.isDetached()) {
                return null;
            }

            FrameLayout container = generateContainerView(activity);

            if (view != null) {
                // addView throws for a view that already has a parent, so the view is detached
                // first.
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }

            if (parent != null) {
                // With clipping off, children moved outside the parent's bounds, such as by
                // negative margins, stay visible.
                parent.setClipChildren(false);
            }
            return container;
        } catch (Exception e) {
            return view;
        }
    }

    /**
     * Removes the last child of the ROOT_VIEW_ID container inside view and adds replaceView in its
     * place; for containers from generateRootView or fillStatusBar that child is the wrapped view.
     * The outer view is returned in every case.
     */
    public static View replaceView(final Fragment fragment, View view, View replaceView) {
        if (replaceView == null) {
            return view;
        }
        try {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null || fragment.isDetached()) {
                return view;
            }
            FrameLayout rootView = view.findViewById(ROOT_VIEW_ID);
            if (rootView != null) {
                rootView.removeViewAt(rootView.getChildCount() - 1);
                rootView.addView(replaceView);
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }
    }

    /**
     * Like generateRootView, but the view gets a background layer and a status bar top margin, and
     * once the fragment view exists the container is moved up by the same height. Returns null
     * without an activity or when detached, and the original view if anything throws.
     */
    public static View fillStatusBar(final Fragment fragment, View view, ViewGroup parent) {
        try {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null || fragment.isDetached()) {
                return null;
            }
            ImageView background = generateBackground(activity);
            FrameLayout backLayout = new FrameLayout(activity);
            backLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            backLayout.addView(background);
            FrameLayout container = generateContainerView(activity);
            container.addView(backLayout);
            background.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (view != null) {
                Drawable d = view.getBackground();
                view.setBackground(null);
                background.setImageDrawable(d);
                setStatusBarMargin(activity, view);
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }

            if (parent != null) {
                parent.setClipChildren(false);
            }
            if (view != null) {
                FrameLayout contentView = container;
                // Once the fragment view is attached, pull the content back up by the status bar height
                FragmentManager.FragmentLifecycleCallbacks callbacks =
                        new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                                // Other fragments are ignored; after handling this fragment once
                                // the callback unregisters itself.
                                if (f == fragment) {
                                    int statusBarHeight = BarUtils.getStatusBarHeight();
                                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                                    if (layoutParams == null) {
                                        return;
                                    }
                                    // With a 60px status bar, the view's top margin of 60 from
                                    // setStatusBarMargin is offset by the container's -60, so the
                                    // content keeps its place in the parent while the background
                                    // reaches 60 above it.
                                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += -statusBarHeight;
                                        contentView.setLayoutParams(layoutParams);
                                    } else {
                                        // When the container's params have no margins, the shift
                                        // is applied to each child with margin params instead;
                                        // others are skipped.
                                        int count = contentView.getChildCount();
                                        if (count > 0) {
                                            for (int i = 0; i < count; i++) {
                                                View child = contentView.getChildAt(i);
                                                ViewGroup.LayoutParams lp = child.getLayoutParams();
                                                if (lp == null || !(lp instanceof ViewGroup.MarginLayoutParams)) {
                                                    continue;
                                                }
                                                ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) lp);
                                                mlp.topMargin += -statusBarHeight;
                                                child.setLayoutParams(mlp);
                                            }
                                        }
                                    }
                                    fm.unregisterFragmentLifecycleCallbacks(this);
                                }
                            }
                        };
                // If the fragment view already exists the shift runs at once; otherwise it waits
                // for the view through callbacks registered for nested fragments too.
                if (fragment.getView() != null) {
                    callbacks.onFragmentViewCreated(activity.getSupportFragmentManager(), fragment, fragment.getView(), null);
                } else {
                    activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
            return container;
        } catch (Exception e) {
            return view;
        }
    }

    /**
     * topMargin becomes status bar height plus any existing top margin: a 60px bar and a margin of
     * 8 give 68. Only width and height are copied into the new FrameLayout params, since clp is
     * typed as ViewGroup.LayoutParams; views without margin params fall back to MATCH_PARENT in
     * both directions.
     */
    private static void setStatusBarMargin(Activity activity, View view) {
        ViewGroup.LayoutParams clp = view.getLayoutParams();
        int exTop = BarUtils.getStatusBarHeight();
        if (clp == null || !(clp instanceof ViewGroup.MarginLayoutParams)) {
            clp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            ViewGroup.MarginLayoutParams mclp = (ViewGroup.MarginLayoutParams) clp;
            exTop += mclp.topMargin;
        }
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(clp);
        flp.topMargin = exTop;
        view.setLayoutParams(flp);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
        }
    }

    private static FrameLayout generateContainerView(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setId(ROOT_VIEW_ID);
        container.setClipChildren(false);
        return container;
    }

    private static ImageView generateBackground(Activity activity) {
        ImageView background = new ImageView(activity);
        background.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        background.setId(BACKGROUND_VIEW_ID);
        return background;
    }

    /**
     * 设置状态栏透明
     *
     * @param activity
     */
    public static void setTranslucent(Activity activity) {
        // From Lollipop on, the layout flags let content extend under the status bar, and the
        // window draws the bar in a transparent colour; KitKat uses the translucent status flag
        // instead, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * 状态栏亮色模式
     *
     * @param activity
     */
    public static void setLightMode(Activity activity) {
        // setSystemUiVisibility replaces all flags, so LAYOUT_STABLE from setTranslucent is
        // dropped while LAYOUT_FULLSCREEN stays; LIGHT_STATUS_BAR requests dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 状态栏暗色模式
     *
     * @param activity
     */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Setting only LAYOUT_FULLSCREEN clears LIGHT_STATUS_BAR and keeps content under the
            // bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
