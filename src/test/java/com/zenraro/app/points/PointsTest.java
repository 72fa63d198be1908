package com.zenraro.app.points;

import static org.junit.Assert.assertEquals;

import com.zenraro.app.AppTest;
import com.zenraro.app.R;
import com.zenraro.app.activity.MainActivity;

import org.junit.Test;

/** D1 daily sign-in, D2 points on the My and Gift tabs, D3 points history. */
public class PointsTest extends AppTest {

    @Test
    public void signsInOnceADay() {
        newUser();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        await(() -> text(main, R.id.tv_score).equals("0积分"));
        click(main, R.id.tv_sign);
        assertEquals("签到成功！积分+10", awaitToast());
        assertEquals("10积分", text(main, R.id.tv_score));
        click(main, R.id.tv_sign);
        assertEquals("您今天已经签到过了", awaitToast());
    }
}
