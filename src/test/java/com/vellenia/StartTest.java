package com.vellenia;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The program's start: the bottom bar and the home page filled from the API stand-in. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsBottomBarAndHomeSections() {
        String screen = screenText();
        for (String tab : new String[]{"首页", "分类", "采购车", "我的"}) {
            assertTrue(tab, screen.contains(tab));
        }
        // Section titles and goods come from page.index of the stand-in's seed.
        assertTrue(screen, screen.contains("食堂采购-米面粮油 蔬菜禽蛋"));
        assertTrue(screen, screen.contains("五常稻花香大米"));
    }
}
