package com.zenraro.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.CompType2Activity;
import com.zenraro.app.activity.GoodsDetailActivity;
import com.zenraro.app.activity.HomeTown1Activity;
import com.zenraro.app.activity.HomeTown2Activity;
import com.zenraro.app.activity.InfoHouseShowPhotoActivity;
import com.zenraro.app.activity.InfoLifeActivity;
import com.zenraro.app.activity.InfoLocalActivity;
import com.zenraro.app.activity.Main4Activity;
import com.zenraro.app.activity.TransActivity;
import com.zenraro.app.fragment.ClassFragment;
import com.zenraro.app.fragment.InfoFragment2;
import com.zenraro.app.fragment.MallFragment;
import com.zenraro.app.fragment.SimpleCardFragment;
import com.zenraro.app.info.BrowseTest;
import com.zenraro.app.lib.SwipeRefreshView;
import com.zenraro.app.profile.VProfile;

import org.junit.Test;

/** The screens nothing starts or hosts open, with the extras their code reads, and take their answers. */
public class UnstartedScreensTest extends AppTest {

    static void opens(Activity a) {
        assertFalse(a.getClass().getSimpleName(), a.isFinishing());
    }

    static void hosts(Fragment f) {
        FragmentActivity host = start(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertNotNull(f.getClass().getSimpleName(), f.getView());
    }

    @Test
    public void eachOpensWithItsExtras() {
        Main4Activity main4 = start(Main4Activity.class);
        click(main4, R.id.ll_class);
        click(main4, R.id.ll_info);
        click(main4, R.id.ll_my);
        click(main4, R.id.ll_class);
        await(() -> main4.getSupportFragmentManager().findFragmentById(R.id.id_content) instanceof ClassFragment
                && main4.findViewById(R.id.ll_district_name) != null);
        opens(start(CompType2Activity.class, new Intent().putExtra("coid", "1")));
        opens(start(HomeTown1Activity.class));
        opens(start(HomeTown2Activity.class, new Intent().putExtra("cmid", "1")));
        opens(start(InfoHouseShowPhotoActivity.class, new Intent().putExtra("url", VProfile.URL_MEDIA + "house/1.png")));
        opens(start(InfoLifeActivity.class));
        opens(start(InfoLocalActivity.class));
        opens(start(TransActivity.class));
        String goods = server("infogoods/show", "token", VProfile.tk, "page", "0", "size", "10")
                .getJSONArray("data").getJSONObject(0).toString();
        opens(start(GoodsDetailActivity.class, new Intent().putExtra("data", goods)));
        hosts(new InfoFragment2());
        hosts(new MallFragment());
        hosts(SimpleCardFragment.getInstance("新闻", 0));
    }

    /** Local news runs to its end and refreshes empty; the life list (no address here) shows what a list URL brings. */
    @Test
    public void localNewsAndLifeLists() {
        BrowseTest.footerThenEmpty(InfoLocalActivity.class, new Intent(), "URL_Api_InfoLocal_List");
        String life = VProfile.URL_Api_InfoLife_List;
        VProfile.URL_Api_InfoLife_List = VProfile.URL_Api_InfoLocal_List;
        try {
            Activity a = start(InfoLifeActivity.class);
            ListView list = a.findViewById(R.id.list);
            await(() -> rows(list) == 3);
            VProfile.URL_Api_InfoLife_List = VProfile.URL_Home + "userfav/findbyuid";
            refresh((SwipeRefreshView) a.findViewById(R.id.srl));
            assertEquals(0, rows(list));
        } finally {
            VProfile.URL_Api_InfoLife_List = life;
        }
    }
}
