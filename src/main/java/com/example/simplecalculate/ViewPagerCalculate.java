/*
 * Serves a fixed list of ready-made views as pager pages: a page is shown by adding its view to
 * the container and dropped by removing it.
 */
package com.example.simplecalculate;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewPagerCalculate extends PagerAdapter {
    private ArrayList<View> viewList;

    ViewPagerCalculate(ArrayList<View> pageList) {
        viewList = pageList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
