package com.norvinex.learn;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.CourseGoodsActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.bean.CategoryGoodsBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.norvinex.learn.ShopSteps.rows;
import static com.norvinex.learn.ShopSteps.tap;
import static com.norvinex.learn.ShopSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    private final ShopSteps steps = new ShopSteps();

    @After
    public void closeScreens() {
        steps.close();
    }

    /** A3.1: a home category opens the goods centre; its menus filter the goods, page by page. */
    @Test
    public void goodsByCategoryPageByPage() {
        CourseGoodsActivity centre = openCategory("职业技能");
        String menus = Screens.text(centre.findViewById(R.id.parnet_menu));
        assertTrue(menus, menus.startsWith("全部\n"));
        for (String category : Screens.seedValues("categories", "name", null)) {
            assertTrue(category, menus.contains(category + "\n"));
        }
        assertEquals("全部\n会计财务\nIT 编程\n", Screens.text(centre.findViewById(R.id.child_menu)));
        LRecyclerView list = centre.findViewById(R.id.goods_list);
        assertEquals(seedGoods(g -> g.get("_first").getAsInt() == 2), goodsShown(list));

        tap(centre.findViewById(R.id.child_menu), "IT 编程");
        until("IT goods", () -> goodsShown(list).equals(seedGoods(g -> g.get("_second").getAsInt() == 22)));

        // every category: the first page of ten, then the rest when the list is scrolled to its end
        tap(centre.findViewById(R.id.parnet_menu), "全部");
        List<String> all = seedGoods(g -> true);
        until("page 1", () -> goodsShown(list).equals(all.subList(0, 10)));
        list.scrollBy(0, 100000);
        until("page 2", () -> goodsShown(list).equals(all));
        list.scrollBy(0, 100000);
        Events.idleUntil(300);
        assertEquals(all, goodsShown(list));
        View end = ShopSteps.shown(list, "我是有底线的");
        assertTrue("no end of list shown", end != null && ((View) end.getParent()).getLayoutParams().height != 0);
    }

    /** Issue 7: a finger drags the goods list down from its top and the list reloads page 1. */
    @Test
    public void pullingTheListDownRefreshesIt() {
        CourseGoodsActivity centre = openCategory("职业技能");
        LRecyclerView list = centre.findViewById(R.id.goods_list);
        List<String> page1 = goodsShown(list);
        View header = list.getChildAt(0);
        int headerHeight = (int) (50 * centre.getResources().getDisplayMetrics().density);
        Events answers = new Events();

        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 6; step++) {
            // the header follows half the finger's way
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + step * headerHeight * 0.45f, 0));
        }
        assertTrue("header " + header.getHeight(), header.getLayoutParams().height >= headerHeight);
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + 6 * headerHeight * 0.45f, 0));
        // onRefresh empties the list before it asks for page 1 again
        assertEquals(new ArrayList<String>(), goodsShown(list));

        answers.await(CategoryGoodsBean.class);
        answers.close();
        until("page 1 again", () -> goodsShown(list).equals(page1));
        until("header closed", () -> header.getLayoutParams().height == 0);
    }

    /** The goods centre as the home tab's category opens it, with its first page in. */
    private CourseGoodsActivity openCategory(String name) {
        MainActivity main = steps.launch();
        until("home categories", () -> ShopSteps.shown(main.findViewById(R.id.category_list), name) != null);
        tap(main.findViewById(R.id.category_list), name);
        CourseGoodsActivity centre = steps.next(main, CourseGoodsActivity.class);
        LRecyclerView list = centre.findViewById(R.id.goods_list);
        until("goods shown", () -> !goodsShown(list).isEmpty());
        Events.idleUntil(200);
        return centre;
    }

    /** The names of the seed goods that match, in the stand-in's order. */
    private static List<String> seedGoods(Predicate<JsonObject> match) {
        List<String> names = new ArrayList<>();
        for (JsonElement goods : Screens.seed("goods")) {
            if (match.test(goods.getAsJsonObject())) {
                names.add(goods.getAsJsonObject().get("name").getAsString());
            }
        }
        return names;
    }

    /** The goods names shown in a goods list, one a row. */
    private static List<String> goodsShown(LRecyclerView list) {
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) {
            if (!row.trim().isEmpty() && !row.contains("我是有底线的") && !row.contains("拼命加载中")) {
                names.add(row.split("\n")[0].trim());
            }
        }
        return names;
    }
}
