/*
 * Shows a four-tab pager whose pages are TabFragment instances, one per title in mTitles, plus a
 * location text that opens the search screen. onCreateView inflates the layout, binds the view
 * fields, then builds the pages and wires up the adapter and tab strip. onDestroyView releases the
 * bindings. The pager adapter reads both mFragments and mTitles, so the two must stay the same
 * length.
 */
package com.zenraro.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.socks.library.KLog;
import com.youth.banner.listener.OnBannerListener;
import com.zenraro.app.R;
import com.zenraro.app.activity.SearchInfoActivity;

import java.util.ArrayList;

public class InfoFragment extends Fragment implements View.OnClickListener, OnBannerListener, OnTabSelectListener {

    Unbinder unbinder;
    View view;

    @BindView(R.id.tl_stl)
    SlidingTabLayout tabLayout;
    /**
     * Filled only by initData. The entry at position n is the page shown under mTitles[n].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"新闻", "招聘", "招生", "招租"};
    private MyPagerAdapter mAdapter;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_loc)
    TextView tvLoc;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_info, null);
        // Binding must come before coming(), because initViews and initData use the bound fields
        // tvLoc, vp and tabLayout.
        unbinder = ButterKnife.bind(this, view);
        coming();
        return view;
    }

    private void coming() {
        initViews();
        initData();
    }

    private void initViews() {
        // Only tv_loc is given this listener, so it is the one case onClick has to handle.
        tvLoc.setOnClickListener(this);
    }

    private void initData() {
        // i runs from 0 to 3, so each TabFragment gets its own tab position. A view made again
        // (the fragment detached and attached) starts the list afresh, one entry per title.
        int i = 0;
        mFragments.clear();
        for (String title : mTitles) {
            mFragments.add(TabFragment.getInstance(title, i++));
        }
        // Uses the child fragment manager, so the tab pages are nested in this fragment and follow
        // its lifecycle.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(mAdapter);
        // The tab strip builds its tabs from the pager's adapter and page titles, so this has to
        // come after setAdapter.
        tabLayout.setViewPager(vp);
        tabLayout.setOnTabSelectListener(this);
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Marks the launch as coming from a fragment. Together with TAG=INFO below, these extras
        // are what SearchInfoActivity receives.
        intent.putExtra("from", "Frag");
        switch (view.getId()) {
            case R.id.tv_loc:
                intent.setClass(getActivity(), SearchInfoActivity.class);
                intent.putExtra("TAG", "INFO");
                startActivity(intent);
                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so nothing here may touch tvLoc, vp or tabLayout
        // until onCreateView binds again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.d("onHideenChanged");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    //--ViewPagerFragment Start--//
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Equals mTitles.length after initData, which keeps getPageTitle within the array.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * FragmentPagerAdapter calls this only when its manager holds no fragment for the position
         * yet. A page already added is reused instead of the entry here.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    //--ViewPagerFragment End--//
    @Override
    public void OnBannerClick(int i) {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
