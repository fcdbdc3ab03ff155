/*
 * Pages through a fixed list of ready-made views; each is added to the ViewPager when needed,
 * removed by position, and serves as its own key.
 */
package com.telvirex.multiscreen.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ListPagerAdapter extends PagerAdapter
{

    // 界面集合
    private List pages = null;
    private int pageCount = 0;

    public ListPagerAdapter(List pageList)
    {
        pages = pageList;
        // The count is fixed here: pageList must be non-null, and later changes to its size do not
        // change getCount.
        pageCount = pageList.size();
    }

    @Override
    public final int getCount()
    {
        return pageCount;
    }

    // 滑动事，销毁界面
    @Override
    public final void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    // 判断所加载的界面对象是否是同一个，
    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return (view == object);
    }

    // 创建界面，加入集合中
    @Override
    public final Object instantiateItem(View container, int position)
    {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        // Returning the view itself lets isViewFromObject match by identity.
        return pages.get(position);
    }
}
