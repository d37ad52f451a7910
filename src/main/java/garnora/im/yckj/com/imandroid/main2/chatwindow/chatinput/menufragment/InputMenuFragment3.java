/*
 * Shows one page of the chat input menu by inflating its fixed layout; it keeps no state and sets
 * no listeners.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.chatinput.menufragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import garnora.im.yckj.com.imandroid.R;

public class InputMenuFragment3 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // any container.
        View view=View.inflate(getContext(), R.layout.main2_chatwindow_root_input_menu_fragment3,null);
        return view;
    }
}
