package mall.bag;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cc.selradex.R;
import com.netease.cc.selradex.mall.model.BagModel;

import app.util6.ResHelper;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mall's bag list: a bag with one gift shows its single picture, one with more shows up to four
 * slots (empty ones kept in place), and the mask says "sold out" before any discount label.
 */
@RunWith(RobolectricTestRunner.class)
public class BagAdapterTest {

    private static BagModel bag(int gifts, int numLimit, int num, String discount) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < gifts; i++) {
            list.put(new JSONObject().put("saleId", i + 1).put("giftName", "g" + i));
        }
        return new BagModel(new JSONObject().put("bagName", "bag").put("numLimit", numLimit)
                .put("num", num).put("discount", discount).put("limit_cycle", 1).put("giftList", list));
    }

    @Test
    public void rowsShowTheirGiftsAndMask() throws Exception {
        BagAdapter adapter = new BagAdapter();
        adapter.setBags(Arrays.asList(bag(1, 5, 5, "8折"), bag(3, 5, 1, "8折")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View soldOut = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.layout_prop1).getVisibility());
        TextView mask = soldOut.findViewById(R.id.tv_mask);
        assertEquals(ResHelper.getString4(R.string.txt_bag_mask_sold_out), mask.getText().toString());

        View multi = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, multi.findViewById(R.id.layout_prop2).getVisibility());
        assertEquals(View.VISIBLE, multi.findViewById(R.id.img_gift_pic3).getVisibility());
        assertEquals(View.INVISIBLE, multi.findViewById(R.id.img_gift_pic4).getVisibility());
        assertEquals("8折", ((TextView) multi.findViewById(R.id.tv_mask)).getText().toString());

        // A reused row that switches to a single gift hides the four-slot layout.
        View reused = adapter.getView(0, multi, parent);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.layout_prop1).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.layout_prop2).getVisibility());
    }
}
