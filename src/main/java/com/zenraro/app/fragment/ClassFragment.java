/*
 * Shows a category screen with a location bar, a map button and a grid of category images, and
 * routes their clicks. When the view is created, ButterKnife binds the annotated fields. coming()
 * then registers this fragment as the click listener for the location bar, the map button and
 * every category image. onClick therefore dispatches on the clicked view's id, and only the
 * location bar and the map button start another activity. The binding is released in
 * onDestroyView, so the bound fields are usable only between onCreateView and onDestroyView.
 */
package com.zenraro.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.youth.banner.listener.OnBannerListener;
import com.zenraro.app.R;
import com.zenraro.app.activity.MapActivity;
import com.zenraro.app.activity.SearchActivity;

/**
 * Implements both listener interfaces itself, so one instance receives every view click and banner
 * click and tells them apart by id or position.
 */
public class ClassFragment extends Fragment implements View.OnClickListener,OnBannerListener
{
    /**
     * Root view inflated in onCreateView and handed back to the framework; inside onClick, the
     * parameter with the same name hides this field.
     */
    View view;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it to clear the bound
     * view fields.
     */
    Unbinder unbinder;
    /**
     * ButterKnife fills each annotated field from the inflated layout by id, so these fields must
     * not be private, and each id must exist in fragment_class or binding fails.
     */
    @BindView(R.id.ll_loc)
    LinearLayout llLoc;
    @BindView(R.id.ll_district_name)
    LinearLayout llDistrictName;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.iv_map_search)
    ImageView ivMapSearch;
    @BindView(R.id.iv_click_class_food_china)
    ImageView ivClickClassFoodChina;
    @BindView(R.id.iv_click_class_food_west)
    ImageView ivClickClassFoodWest;
    @BindView(R.id.iv_click_class_food_fast)
    ImageView ivClickClassFoodFast;
    @BindView(R.id.iv_click_class_food_snake)
    ImageView ivClickClassFoodSnake;
    @BindView(R.id.iv_click_class_food_cafe)
    ImageView ivClickClassFoodCafe;
    @BindView(R.id.iv_click_class_hotel_max)
    ImageView ivClickClassHotelMax;
    @BindView(R.id.iv_click_class_hotel_mid)
    ImageView ivClickClassHotelMid;
    @BindView(R.id.iv_click_class_hotel_min)
    ImageView ivClickClassHotelMin;
    @BindView(R.id.iv_click_class_shopping_mall)
    ImageView ivClickClassShoppingMall;
    @BindView(R.id.iv_click_class_shopping_supermarket)
    ImageView ivClickClassShoppingSupermarket;
    @BindView(R.id.iv_click_class_shopping_market)
    ImageView ivClickClassShoppingMarket;
    @BindView(R.id.iv_click_class_shopping_store)
    ImageView ivClickClassShoppingStore;
    @BindView(R.id.iv_click_class_shopping_store_small)
    ImageView ivClickClassShoppingStoreSmall;
    @BindView(R.id.iv_click_class_play_ktv)
    ImageView ivClickClassPlayKtv;
    @BindView(R.id.iv_click_class_play_movie)
    ImageView ivClickClassPlayMovie;
    @BindView(R.id.iv_click_class_play_bar)
    ImageView ivClickClassPlayBar;
    @BindView(R.id.iv_click_class_play_dance)
    ImageView ivClickClassPlayDance;
    @BindView(R.id.iv_click_class_play_farm)
    ImageView ivClickClassPlayFarm;
    @BindView(R.id.iv_click_class_life_hair)
    ImageView ivClickClassLifeHair;
    @BindView(R.id.iv_click_class_life_car)
    ImageView ivClickClassLifeCar;
    @BindView(R.id.iv_click_class_life_elec)
    ImageView ivClickClassLifeElec;
    @BindView(R.id.iv_click_class_life_house)
    ImageView ivClickClassLifeHouse;
    @BindView(R.id.iv_click_class_life_marry)
    ImageView ivClickClassLifeMarry;
    @BindView(R.id.iv_click_class_service_bank)
    ImageView ivClickClassServiceBank;
    @BindView(R.id.iv_click_class_service_tele)
    ImageView ivClickClassServiceTele;
    @BindView(R.id.iv_click_class_service_school)
    ImageView ivClickClassServiceSchool;
    @BindView(R.id.iv_click_class_service_trans)
    ImageView ivClickClassServiceTrans;
    @BindView(R.id.iv_click_class_service_host)
    ImageView ivClickClassServiceHost;
    @BindView(R.id.iv_click_class_service_gov)
    ImageView ivClickClassServiceGov;
    @BindView(R.id.iv_click_class_service_comm)
    ImageView ivClickClassServiceComm;
    @BindView(R.id.iv_click_class_service_other)
    ImageView ivClickClassServiceOther;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Passing the container supplies layout params, and false leaves attaching the view to the
        // fragment manager, which adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_class, container, false);

        // Binding must come after inflation and before coming(), because initViews dereferences
        // the bound fields and would hit null otherwise.
        unbinder = ButterKnife.bind(this, view);

        this.coming();

        return view;

    }


    /**
     * Runs setup in a fixed order: listeners first, then data.
     */
    private void coming()
    {

        this.initViews();

        this.initData();

    }


    /**
     * Makes this fragment the single listener for every clickable view, so a new category image
     * needs both a listener line here and a matching case in onClick.
     */
    private void initViews()
    {

        // The location bar is a LinearLayout, so the click registers anywhere in the whole row,
        // not only on its text.
        this.llLoc.setOnClickListener(this);
        this.ivMapSearch.setOnClickListener(this);
        this.ivClickClassFoodChina.setOnClickListener(this);
        this.ivClickClassFoodWest.setOnClickListener(this);
        this.ivClickClassFoodFast.setOnClickListener(this);
        this.ivClickClassFoodSnake.setOnClickListener(this);
        this.ivClickClassFoodCafe.setOnClickListener(this);
        this.ivClickClassHotelMax.setOnClickListener(this);
        this.ivClickClassHotelMid.setOnClickListener(this);
        this.ivClickClassHotelMin.setOnClickListener(this);
        this.ivClickClassShoppingMall.setOnClickListener(this);
        this.ivClickClassShoppingSupermarket.setOnClickListener(this);
        this.ivClickClassShoppingMarket.setOnClickListener(this);
        this.ivClickClassShoppingStore.setOnClickListener(this);
        this.ivClickClassShoppingStoreSmall.setOnClickListener(this);
        this.ivClickClassPlayKtv.setOnClickListener(this);
        this.ivClickClassPlayMovie.setOnClickListener(this);
        this.ivClickClassPlayBar.setOnClickListener(this);
        this.ivClickClassPlayDance.setOnClickListener(this);
        this.ivClickClassPlayFarm.setOnClickListener(this);
        this.ivClickClassLifeHair.setOnClickListener(this);
        this.ivClickClassLifeCar.setOnClickListener(this);
        this.ivClickClassLifeElec.setOnClickListener(this);
        this.ivClickClassLifeHouse.setOnClickListener(this);
        this.ivClickClassLifeMarry.setOnClickListener(this);
        this.ivClickClassServiceBank.setOnClickListener(this);
        this.ivClickClassServiceTele.setOnClickListener(this);
        this.ivClickClassServiceSchool.setOnClickListener(this);
        this.ivClickClassServiceTrans.setOnClickListener(this);
        this.ivClickClassServiceHost.setOnClickListener(this);
        this.ivClickClassServiceGov.setOnClickListener(this);
        this.ivClickClassServiceComm.setOnClickListener(this);
        this.ivClickClassServiceOther.setOnClickListener(this);

    }

    private void initData()
    {

    }



    @Override
    public void onClick(View view)
    {

        // Dispatches on the clicked view's resource id; view here is the clicked widget, not the
        // fragment's root field.
        switch (view.getId())
        {
            case R.id.ll_loc:
                // Opens the search screen and passes a string extra under the key TAG with the
                // value CLA.
                Intent intent_loc = new Intent(getActivity(), SearchActivity.class);
                intent_loc.putExtra("TAG", "CLA");
                startActivity(intent_loc);
                break;

            case R.id.iv_map_search:
                // Same pattern for the map screen, with TAG set to MAP.
                Intent intent_map = new Intent(getActivity(), MapActivity.class);
                intent_map.putExtra("TAG", "MAP");
                startActivity(intent_map);
                break;
            case R.id.iv_click_class_food_china:
                break;
            case R.id.iv_click_class_food_west:
                break;
            case R.id.iv_click_class_food_fast:
                break;
            case R.id.iv_click_class_food_snake:
                break;
            case R.id.iv_click_class_food_cafe:
                break;
            case R.id.iv_click_class_hotel_max:
                break;
            case R.id.iv_click_class_hotel_mid:
                break;
            case R.id.iv_click_class_hotel_min:
                break;
            case R.id.iv_click_class_shopping_mall:
                break;
            case R.id.iv_click_class_shopping_supermarket:
                break;
            case R.id.iv_click_class_shopping_market:
                break;
            case R.id.iv_click_class_play_ktv:
                break;
            case R.id.iv_click_class_play_movie:
                break;
            case R.id.iv_click_class_play_bar:
                break;
            case R.id.iv_click_class_play_dance:
                break;
            case R.id.iv_click_class_play_farm:
                break;
            case R.id.iv_click_class_life_hair:
                break;
            case R.id.iv_click_class_life_car:
                break;
            case R.id.iv_click_class_life_elec:
                break;
            case R.id.iv_click_class_life_house:
                break;
            case R.id.iv_click_class_life_marry:
                break;
            case R.id.iv_click_class_service_bank:
                break;
            case R.id.iv_click_class_service_tele:
                break;
            case R.id.iv_click_class_service_school:
                break;
            case R.id.iv_click_class_service_trans:
                break;
            case R.id.iv_click_class_service_host:
                break;
            case R.id.iv_click_class_service_gov:
                break;
            case R.id.iv_click_class_service_comm:
                break;
            case R.id.iv_click_class_service_other:
                break;
            default:
                break;
        }

    }

    @Override
    public void OnBannerClick(int position)
    {
        // Shows a short toast with the banner position appended, so position 2 gives 你点击了：2.
        Toast.makeText(getActivity(), "你点击了：" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so unbinding here clears the bound references once
        // super has handled the view's teardown; the bound fields must not be used after this
        // point.
        super.onDestroyView();
        unbinder.unbind();
    }
}
