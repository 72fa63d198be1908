/*
 * Tests a merchant's detail screen and what it leads to: the dial menu, the map, the full-screen
 * cover, the favourite heart, and the favourites list that leads back to the detail. detail starts
 * the screen for a merchant id and waits for three separate loads, so every test reads a fully
 * drawn screen. stars and icon use an ImageView's shadow to read the drawable resource it was made
 * from, which is how the tests tell a full star from a half one and a pressed heart from a normal
 * one. CompAddTest reuses detail to open the report screen.
 */
package com.zenraro.app.merchant;

import static com.zenraro.app.merchant.BrowseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.TextureMapView;
import com.hedgehog.ratingbar.RatingBar;
import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.CompItemDetailActivity;
import com.zenraro.app.activity.FavCompActivity;
import com.zenraro.app.activity.LoginActivity;
import com.zenraro.app.activity.MainActivity;
import com.zenraro.app.activity.MapActivity;
import com.zenraro.app.profile.VProfile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A merchant's detail, dialling it, seeing it on the map, its cover full screen, favouriting it, and my favourites. */
public class DetailTest extends AppTest {

    /**
     * Waits for the comments adapter, a non-empty name and a drawable on the heart, because these
     * arrive separately; returning any earlier would let the asserts read blank views.
     */
    static CompItemDetailActivity detail(String compid) {
        CompItemDetailActivity d = start(CompItemDetailActivity.class, new Intent().putExtra("compid", compid));
        await(() -> ((ListView) d.findViewById(R.id.lv_user_comm)).getAdapter() != null
                && !text(d, R.id.tv_item_comp_name).isEmpty()
                && ((ImageView) d.findViewById(R.id.iv_fav)).getDrawable() != null);
        return d;
    }

    /** The stars a rating bar shows: full ones count 1, the half one 0.5. */
    static float stars(View bar) {
        float n = 0;
        for (int i = 0; i < ((RatingBar) bar).getChildCount(); i++) {
            int res = shadowOf(((ImageView) ((RatingBar) bar).getChildAt(i)).getDrawable()).getCreatedFromResId();
            // Each full star adds 1, a half star adds 0.5 and any other drawable adds 0, so four
            // full stars and one half star give 4.5.
            n += res == R.drawable.star_fill ? 1 : res == R.drawable.star_half ? 0.5f : 0;
        }
        return n;
    }

    /**
     * Returns the resource id that the ImageView's drawable was made from, for comparison with the
     * R.mipmap heart icons.
     */
    static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsAFoodMerchantWithRatingAndCommentsAndDials() {
        // Granted before the call button is tapped below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CompItemDetailActivity d = detail("1");
        assertEquals("渔港海鲜楼", text(d, R.id.tv_item_comp_name));
        assertEquals("东港社区", text(d, R.id.tv_comp_area));
        // The number text holds two numbers joined by a comma, and the dial menu offers each of
        // them.
        assertEquals("0580-6080001,661001(六横网)", text(d, R.id.tv_comp_detail_mobile));
        assertEquals("2条", text(d, R.id.tv_item_comp_score_count));
        assertEquals("口味4.5", text(d, R.id.tv_score_taste));
        assertEquals("环境3.5", text(d, R.id.tv_score_envir));
        // The overall score of 4.5 draws four full stars and one half star.
        assertEquals(4.5f, stars(d.findViewById(R.id.ratingbar_score)), 0);
        assertEquals(R.mipmap.icon_fav_normal, icon(d, R.id.iv_fav));
        ListView comments = d.findViewById(R.id.lv_user_comm);
        // The older comment scores taste 5, service 4, environment 4: 4.33 with taste, 4 without.
        View older = comments.getAdapter().getView(1, null, comments);
        assertEquals("海鲜很新鲜，价格实惠。", text(older, R.id.tv_item_comm_content));
        assertEquals("139*****001", text(older, R.id.tv_username));
        assertEquals(4.5f, stars(older.findViewById(R.id.ratingbar_score)), 0);

        click(d, R.id.iv_call);
        // Tapping the call button shows one dialog, the menu of numbers.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Item 1 is the second number, 661001; ACTION_DIAL opens the dialler with it and places no
        // call.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:661001", dial.getDataString());
        // A merchant with no number offers nothing to dial.
        click(detail("4"), R.id.iv_call);
        // The count of shown dialogs stays at 1, so no new menu appeared.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Nor does one whose detail never came.
        CompItemDetailActivity none = start(CompItemDetailActivity.class, new Intent().putExtra("compid", "0"));
        await(() -> true);
        click(none, R.id.iv_call);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showsTheMerchantOnTheMapAndItsCover() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CompItemDetailActivity d = detail("3");
        click(d, R.id.iv_map);
        MapActivity map = (MapActivity) follow(d);
        // The map keeps its status in a private mapStatus field; reading it by reflection, the
        // test waits until the screen has moved the camera to the merchant.
        await(() -> ReflectionHelpers.getField(((TextureMapView) map.findViewById(R.id.vw_map)).getMap(), "mapStatus") != null);
        assertEquals("海景民宿", text(map, R.id.tv_comp_name));
        assertEquals("东港路88号", text(map, R.id.tv_comp_address));
        MapStatus status = ReflectionHelpers.getField(((TextureMapView) map.findViewById(R.id.vw_map)).getMap(), "mapStatus");
        // Merchant 3's coordinates, compared within 1e-9.
        assertEquals(29.755, status.target.latitude, 1e-9);
        assertEquals(122.14, status.target.longitude, 1e-9);

        click(d, R.id.iv_comp_cover);
        Activity photo = follow(d);
        // The cover screen gets its image as a url extra built from URL_MEDIA and the merchant id.
        assertEquals(VProfile.URL_MEDIA + "comp/3.png", photo.getIntent().getStringExtra("url"));
        click(photo, R.id.siv_1);
        // Tapping the image closes the cover screen.
        assertTrue(photo.isFinishing());
    }

    @Test
    public void favouritesAndUnfavouritesThroughMyFavourites() {
        CompItemDetailActivity d = detail("3");
        click(d, R.id.iv_fav);
        // With no user, the heart opens LoginActivity instead of saving a favourite.
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // newUser returns the mobile number, which is used again for the login below.
        String mobile = newUser();
        click(d, R.id.iv_fav);
        // The pressed icon shows that the server saved the favourite.
        await(() -> icon(d, R.id.iv_fav) == R.mipmap.icon_fav_pressed);
        // Logged out, the ♥ asks for a login; once logged in from there it shows the favourite.
        loggedOut();
        CompItemDetailActivity out = detail("3");
        assertEquals(R.mipmap.icon_fav_normal, icon(out, R.id.iv_fav));
        click(out, R.id.iv_fav);
        loginFrom(out, mobile, PASSWORD);
        await(() -> icon(out, R.id.iv_fav) == R.mipmap.icon_fav_pressed);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        await(() -> main.findViewById(R.id.iv_fav) != null);
        click(main, R.id.iv_fav);
        FavCompActivity favs = (FavCompActivity) follow(main);
        ListView list = favs.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        // The list holds exactly the one favourite made above.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("海景民宿", BrowseTest.row(list, 0, R.id.tv_item_comp_name));
        tap(list, 0);
        // Taking the intent off the queue lets the detail be started by hand and then answered
        // with receiveResult.
        Intent open = shadowOf(favs).getNextStartedActivity();
        tapFooter(favs, favs.findViewById(R.id.srl), list);
        // Started from the list's own intent, so the detail gets the same compid.
        CompItemDetailActivity again = (CompItemDetailActivity) start(CompItemDetailActivity.class, open);
        await(() -> icon(again, R.id.iv_fav) == R.mipmap.icon_fav_pressed);
        click(again, R.id.iv_fav);
        await(() -> icon(again, R.id.iv_fav) == R.mipmap.icon_fav_normal);
        click(again, R.id.iv_back);
        // Passing the detail's result back makes the list reload; after the unfavourite it has no
        // rows.
        shadowOf(favs).receiveResult(open, shadowOf(again).getResultCode(), null);
        await(() -> list.getAdapter().getCount() == 0);
    }
}
