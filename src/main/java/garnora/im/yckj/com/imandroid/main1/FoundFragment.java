/*
 * Fragment that only inflates main1_found_root_fragment and returns it, passing false for attach
 * because the fragment host adds the view itself; it keeps no state and has no other logic.
 */
package garnora.im.yckj.com.imandroid.main1;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;

public class FoundFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //视图绘制
        return inflater.inflate(R.layout.main1_found_root_fragment,container,false);
    }
}
