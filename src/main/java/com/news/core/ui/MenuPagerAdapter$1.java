package com.news.core.ui;

import android.widget.RelativeLayout;

import com.news.core.util.TaskRunner.ParamTask;

/**
 * Task that hides the given layout (8 is GONE) when run; params are ignored.
 */
final class MenuPagerAdapter$1 extends ParamTask {
    final MenuPagerAdapter adapter;
    final RelativeLayout layout;

    MenuPagerAdapter$1(MenuPagerAdapter adapter,  RelativeLayout layout) {
        super();
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void doWork(Object[] params) {
        this.layout.setVisibility(8);
    }
}
