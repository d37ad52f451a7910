package garnora.im.yckj.com.imandroid.main2.chatwindow.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Headers and footers wrapped around an inner adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWrapAdapterTest {

    /** Mended slip: every header row (and footer row) was given the first header's (footer's) view. */
    @Test
    public void eachHeaderAndFooterShowsItsOwnView() {
        Context c = RuntimeEnvironment.getApplication();
        View h0 = new TextView(c), h1 = new TextView(c), f0 = new TextView(c), f1 = new TextView(c);
        // With one inner item the list has five rows: headers at 0 and 1, the item at 2, footers
        // at 3 and 4.
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
        RecyclerView list = new RecyclerView(c);
        list.setLayoutManager(new LinearLayoutManager(c));
        list.setAdapter(new MyWrapAdapter(inner, new ArrayList<>(Arrays.asList(h0, h1)), new ArrayList<>(Arrays.asList(f0, f1))));
        // A RecyclerView has no children until it is measured and laid out, so an exact size
        // forces all five rows onto the screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(5, list.getChildCount());
        // Row 2 is the inner item and is skipped. The check compares view identity, so each row
        // must hold its own view.
        assertEquals(Arrays.asList(h0, h1, f0, f1), Arrays.asList(list.getChildAt(0), list.getChildAt(1), list.getChildAt(3), list.getChildAt(4)));
    }
}
