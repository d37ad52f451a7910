/*
 * A LinearLayout that keeps the soft keyboard and a five-page menu panel from fighting over the
 * space under a chat message list. init reads child view ids from styled attributes, and
 * onFinishInflate then finds those views and wires their listeners. A global layout listener
 * measures the keyboard height as the screen height minus the bottom of the visible window frame.
 * onKeyboardStateChanged stores that height, sizes the panel to match it and scrolls the list to
 * its last item. Menu buttons go through onclicMeunCommon, which hides the keyboard, shows the
 * panel and swaps fragments through showFragment. setFragmentManager must run before any menu
 * button is tapped, because showFragment uses the fragment manager and the fragment list it fills.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatwindow.Listener.ChatInputListener;
import garnora.im.yckj.com.imandroid.main2.chatwindow.chatinput.menufragment.InputMenuFragment0;
import garnora.im.yckj.com.imandroid.main2.chatwindow.chatinput.menufragment.InputMenuFragment1;
import garnora.im.yckj.com.imandroid.main2.chatwindow.chatinput.menufragment.InputMenuFragment2;
import garnora.im.yckj.com.imandroid.main2.chatwindow.chatinput.menufragment.InputMenuFragment3;
import garnora.im.yckj.com.imandroid.main2.chatwindow.chatinput.menufragment.InputMenuFragment4;
import garnora.im.yckj.com.imandroid.main2.chatwindow.utils.RecyclerViewScrollHelper;
import garnora.im.yckj.com.imandroid.main2.chatwindow.utils.SPUtils;

/**
 * <p>实现键盘和表情面板的切换</p>
 */
public class InputConflictView extends LinearLayout {
    /**
     * Resource ids read in init; -1 means the attribute was not set and initView leaves the
     * matching view null.
     */
    private int mImageViewId;
    private int mButtonId;
    private int mEditTextId;
    private int mListViewId;
    private int mPanelViewId;
    private int mSwitchBtnId0;
    private int mSwitchBtnId1;
    private int mSwitchBtnId2;
    private int mSwitchBtnId3;
    private int mSwitchBtnId4;
    /**
     * Rewritten on every global layout pass, and true only when the hidden strip below the visible
     * frame is taller than a fifth of the screen; onclicMeunCommon uses it to decide whether the
     * keyboard must be closed first.
     */
    private boolean mIsKeyboardActive = false;

    private ImageView mImageView;
    private Button mButton;
    private EditText mEditText;
    private MyRecyclerView mListView;
    private View mPanelView;
    private ImageButton mSwitchBtn0;
    private ImageButton mSwitchBtn1;
    private ImageButton mSwitchBtn2;
    private ImageButton mSwitchBtn3;
    private ImageButton mSwitchBtn4;

    /**
     * Its text holds "now" plus the last chosen menu index, and onclicMeunCommon reads it to spot
     * a second tap on the same button.
     */
    private TextView mPanelViewTips;//调试引入

    private KeyboardOnGlobalChangeListener mKeyboardListener;
    private InputMethodManager imm;
    private Context mContext;
    private static final String SHARE_NAME = "share_name";
    /**
     * Key under which the measured keyboard height is saved with SPUtils and read back to size the
     * panel.
     */
    private static final String COLUMN_NAME = "column_name";



    public InputConflictView(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public InputConflictView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);

    }

    public InputConflictView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }
    //调试引入

   private List<String> stringList;
    /**
     * The list is only read for its size, to find the last position to scroll to in
     * onKeyboardStateChanged; until it is set, no automatic scroll happens.
     */
    public void setInitList(List list) {

        this.stringList=list;
    }




    private void init(AttributeSet attrs) {
        // Registered once per instance; the listener fires on every layout pass of the tree, not
        // only when the keyboard moves, so onKeyboardStateChanged runs often.
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InputConflictView);

        // Each index is a position in the R.styleable.InputConflictView array, so it must match
        // that declaration's attribute order; the button id sits at index 9, after the five switch
        // buttons.
        mImageViewId = a.getResourceId(0, -1);
        mButtonId = a.getResourceId(9, -1);
        mEditTextId = a.getResourceId(1, -1);
        mListViewId = a.getResourceId(2, -1);
        mPanelViewId = a.getResourceId(3, -1);
        mSwitchBtnId0 = a.getResourceId(4, -1);
        mSwitchBtnId1 = a.getResourceId(5, -1);
        mSwitchBtnId2 = a.getResourceId(6, -1);
        mSwitchBtnId3 = a.getResourceId(7, -1);
        mSwitchBtnId4 = a.getResourceId(8, -1);
        // Recycled only after every id has been read out of the TypedArray.
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must come before initListener, since the listeners are attached to the views it
        // finds, and both need the children inflated so findViewById can reach them.
        initView();
        initListener();
    }


    private void initView() {

        if (mButtonId != -1) {
            mButton = (Button) findViewById(mButtonId);
        }
        if (mImageViewId != -1) {
            mImageView = (ImageView) findViewById(mImageViewId);
        }
        if (mEditTextId != -1) {
            mEditText = (EditText) findViewById(mEditTextId);
        }
        if (mListViewId != -1) {
            mListView = (MyRecyclerView) findViewById(mListViewId);
        }
        if (mPanelViewId != -1) {
            mPanelView = findViewById(mPanelViewId);
            // The panel must contain a TextView with id tips, because its text serves as state for
            // onclicMeunCommon.
            mPanelViewTips = (TextView) mPanelView.findViewById(R.id.tips);//调试引入
            // Sizes the panel from the last recorded keyboard height, so it opens at keyboard
            // height before the keyboard has been measured in this view; for example, a stored 780
            // gives a 780px panel. Only a positive value is applied.
            int panelHeight = SPUtils.getInt(mContext, COLUMN_NAME);
            //默认显示的大小
            if (panelHeight > 0) {
                ViewGroup.LayoutParams layoutParams = mPanelView.getLayoutParams();
                layoutParams.height = panelHeight;
                mPanelView.setLayoutParams(layoutParams);
            }


        }
        if (mSwitchBtnId0 != -1) {
            mSwitchBtn0 = (ImageButton) findViewById(mSwitchBtnId0);
        }
        if (mSwitchBtnId1 != -1) {
            mSwitchBtn1 = (ImageButton) findViewById(mSwitchBtnId1);
        }
        if (mSwitchBtnId2 != -1) {
            mSwitchBtn2 = (ImageButton) findViewById(mSwitchBtnId2);
        }
        if (mSwitchBtnId3 != -1) {
            mSwitchBtn3 = (ImageButton) findViewById(mSwitchBtnId3);
        }
        if (mSwitchBtnId4 != -1) {
            mSwitchBtn4 = (ImageButton) findViewById(mSwitchBtnId4);
        }
    }


    private void initListener() {
        // Every id attribute must be set, since each listener here is attached without a null
        // check. A tap closes the keyboard and the panel, then toggles which of the edit text and
        // the button is visible.
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                mPanelView.setVisibility(View.GONE);
                if(mEditText.getVisibility()==View.GONE){
                    mEditText.setVisibility(VISIBLE);
                    mEditText.requestFocus();
                    mButton.setVisibility(View.GONE);

                }
                else{
                    mEditText.setVisibility(View.GONE);
                    mButton.setVisibility(VISIBLE);
                }
            }
        });

        // Touching the message list closes the keyboard and the panel; returning false leaves the
        // touch to the list, so scrolling still works.
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                mPanelView.setVisibility(View.GONE);
                return false;
            }
        });

        mSwitchBtn0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button passes a fixed index from 0 to 4, which is both its position in
                // fragments and the tag its fragment is added under.
                onclicMeunCommon(v,0);
            }
        });
        mSwitchBtn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onclicMeunCommon(v,1);
            }
        });
        mSwitchBtn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onclicMeunCommon(v,2);
            }
        });
        mSwitchBtn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onclicMeunCommon(v,3);
            }
        });
        mSwitchBtn4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onclicMeunCommon(v,4);
            }
        });
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.v("3699dianiji","haha307");
                mEditText.setCursorVisible(true);
                // After 250 ms the panel is hidden and the window switches back to adjust-resize
                // with the keyboard visible, undoing the adjust-nothing mode that opening a menu
                // set, so the layout shrinks for the keyboard again.
                mEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //调整布局
                        mPanelView.setVisibility(GONE);
                        ((Activity) mContext).getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        );
                    }
                },250);
            }
        });
    }

    /**
     * Uses the edit text's window token, so the keyboard closes for that whole window whichever
     * view holds focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
    }
    /**
     * The scroll step runs only when the list is not already at its bottom, has more than one
     * item, and either the keyboard or a visible panel is taller than 200px. For example, with 10
     * items and a keyboard height of 780, the list scrolls to position 9.
     */
    private void onKeyboardStateChanged(boolean isShow, int keyboardHight){
        int savedKeyboardHight = SPUtils.getInt(mContext, COLUMN_NAME);
        System.out.println("滚动到底部one"+keyboardHight+" two:"+savedKeyboardHight+isShow+"  "+mSwitchBtn1.isSelected());
        if (isSlideToBottom(mListView)) {
            System.out.println("滚动到底部true");
        }
        else {
            ViewGroup.LayoutParams layoutParams = mPanelView.getLayoutParams();
            System.out.println("滚动到底部false"+mListView.getBottom()+"..."+keyboardHight+"    .."+mPanelView.getVisibility()+"  "+layoutParams.height);
            if(stringList != null && stringList.size() > 1 && (keyboardHight>200||(mPanelView.getVisibility() == View.VISIBLE&&layoutParams.height>200))){
                RecyclerViewScrollHelper.scrollToPosition(mListView,stringList.size() - 1);
            }
        }
        // The height is saved only while the keyboard counts as shown, so the stored value always
        // comes from a real keyboard and not from a small gap.
        if (isShow) {
            SPUtils.saveInt(mContext, COLUMN_NAME, keyboardHight);
            //面板高度跟随键盘高度
            ViewGroup.LayoutParams layoutParams = mPanelView.getLayoutParams();
            // setLayoutParams requests a new layout, which fires the global layout listener again;
            // setting it only on a change keeps that from repeating on every pass.
            if(layoutParams.height!=keyboardHight){
                layoutParams.height=keyboardHight;
                mPanelView.setLayoutParams(layoutParams);
            }
        } else if (savedKeyboardHight <= 0) {
            // 还没有记录过键盘高度
            mEditText.requestFocus();
        }

    }
    /**
     * At the bottom when extent plus offset reaches the range; for example, extent 1200 plus
     * offset 2800 against a range of 4000 gives true. A null view gives false.
     */
    private boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * 获取软键盘高度变化 监听器
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Cached after the first call, so later calls reuse the first measured height.
         */
        int mScreenHeight = 0;//屏幕高度
        Rect mRect = new Rect();//可见区域

        private int getScreenHeight() {
            if(mScreenHeight>0){
                return mScreenHeight;
            }
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            mScreenHeight = wm.getDefaultDisplay().getHeight();//获取屏幕的高度
            return mScreenHeight;
        }

        @Override
        public void onGlobalLayout() {
            // mRect.bottom is the lowest visible row of the window; the keyboard covers everything
            // below it.
            InputConflictView.this.getWindowVisibleDisplayFrame(mRect);//获取窗口可见区域
            int keyboardHeight = getScreenHeight() - mRect.bottom;//屏幕高度减去可见区域底部

            boolean alterKeyboardState = false;
            // With a 1920px screen the threshold is 384: a visible bottom of 1140 gives a height
            // of 780, which counts as shown. Smaller gaps count as hidden, but their height is
            // still passed on.
            if (Math.abs(keyboardHeight) > getScreenHeight()/5) {
                //键盘状态 显示
                alterKeyboardState = true;
            }
            mIsKeyboardActive = alterKeyboardState;
            onKeyboardStateChanged(mIsKeyboardActive, keyboardHeight);
        }
    }
    /**
     * 外部传入的 FragmentManager
     */
    private FragmentManager fragmentManager;

    /**
     * With a null bundle, it builds five new fragments, gives the first one the listener and shows
     * index 0 at once. With a saved bundle, it reuses the fragments that the manager restored.
     */
    public void setFragmentManager(Bundle savedInstanceState,FragmentManager fragmentManager,ChatInputListener chatInputListener) {
        this.chatInputListener = chatInputListener;
        this.fragmentManager = fragmentManager;
        System.out.println("保存状态开始读取"+savedInstanceState);
        if(savedInstanceState!=null){
            // After recreation, the fragments are looked up by the tags "0" to "4" given in
            // showFragment, so the list order matches the menu indexes. A tag that is not found
            // (a menu never opened before) adds a new fragment, which showFragment adds later.
            currentIndex= savedInstanceState.getInt(CURRENT_FRAGMENT, 0);
            // Empties the list so that the five fragments land again at positions 0 to 4.
            fragments.removeAll(fragments);
            fragments.add(restored("0", new InputMenuFragment0()));
            ((InputMenuFragment0) fragments.get(0)).setChatListener(this.chatInputListener);
            fragments.add(restored("1", new InputMenuFragment1()));
            fragments.add(restored("2", new InputMenuFragment2()));
            fragments.add(restored("3", new InputMenuFragment3()));
            fragments.add(restored("4", new InputMenuFragment4()));
            restoreFragment();
        }
        else{
            InputMenuFragment0 inputMenuFragment0 = new InputMenuFragment0();
            inputMenuFragment0.setChatListener(this.chatInputListener);
            fragments.add(inputMenuFragment0);
            fragments.add(new InputMenuFragment1());
            fragments.add(new InputMenuFragment2());
            fragments.add(new InputMenuFragment3());
            fragments.add(new InputMenuFragment4());
            showFragment();
        }

    }

    /** The fragment restored under the tag, or the given new one when none was added before. */
    private Fragment restored(String tag, Fragment fresh) {
        // Looks the fragment up by the index tag that showFragment used when adding it.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment != null ? fragment : fresh;
    }

    /**
     * Ranges from 0 to 4 and serves both as the position in fragments and as the tag for add.
     */
    private int currentIndex = 0;


    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts as a plain Fragment that is never added, so the first hide call in showFragment has a
     * non-null target.
     */
    private Fragment currentFragment = new Fragment();
    private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW";
    /**
     * 回调接口
     */
    private ChatInputListener chatInputListener;

    /**
     * The host must call this from its own onSaveInstanceState; setFragmentManager reads the value
     * back, defaulting to 0.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_FRAGMENT, currentIndex);
    }
    /**
     * Either way the text field is shown and focused. If the keyboard is up or the panel is
     * hidden, the keyboard is closed and the panel shows the chosen page. If the panel is already
     * open, a second tap on the same index closes it, and any other index just switches pages.
     */
    public void onclicMeunCommon(View view,int index){
        mEditText.setVisibility(View.VISIBLE);
        mEditText.requestFocus();
        mButton.setVisibility(View.GONE);
        // The old text is read before being overwritten, so a repeat tap can be told apart; for
        // example, "now2" followed by a tap on index 2 closes the panel.
        String ex=mPanelViewTips.getText().toString();//调试引入
        mPanelViewTips.setText("now"+index);//调试引入
        // Adjust-nothing is set before the keyboard closes, so the window does not resize as it
        // goes and the panel, already sized to the keyboard, takes its place.
        if(mIsKeyboardActive){
            ((Activity) mContext).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            );
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);

            //调整布局
            if (mPanelView.getVisibility() == View.GONE) {
                mPanelView.setVisibility(View.VISIBLE);
            }
            System.out.println("显示第1="+index);
            currentIndex= index;
            showFragment();

        }else{
            if (mPanelView.getVisibility() == View.GONE) {
                ((Activity)mContext).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                );
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);

                mPanelView.setVisibility(View.VISIBLE);

                System.out.println("显示第2="+index);
                currentIndex=index;
                showFragment();

            } else {
                // Matches only when this index was the last one chosen, which toggles the open
                // panel closed.
                if(ex.equals("now"+index)){
                    hideKeyboard();
                    mPanelView.setVisibility(View.GONE);
                }
                else{
                    System.out.println("显示第3="+index);
                    currentIndex=index;
                    showFragment();
                }

            }
        }
    }
    /**
     * 隐藏当前的fragment，目标fragment还没添加就添加，否则直接显示
     */
    private void showFragment() {
        // Hides the fragment shown last and then shows or adds the one at currentIndex, all in one
        // transaction.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragments.get(currentIndex).isAdded()) {
            // Added into R.id.input_content under its index as the tag, which lets restored find
            // it after recreation.
            fragmentTransaction.hide(currentFragment).add(R.id.input_content, fragments.get(currentIndex), ""+currentIndex);
        } else {
            fragmentTransaction.hide(currentFragment).show(fragments.get(currentIndex));

        }
        // Updated before commit, which the fragment manager runs later, so the next call hides
        // this page.
        currentFragment = fragments.get(currentIndex);
        fragmentTransaction.commit();
    }

    /**
     * Shows only the saved index and hides the rest that are added, then sets currentFragment so the next
     * showFragment hides the right one.
     */
    private void restoreFragment() {

        //先获取 FragmentTransaction 开启事务，不然下面无法对fragment进行修改
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            // Fragments that no tag lookup found were never added; they are skipped here and left
            // for showFragment to add later.
            if (!fragments.get(i).isAdded()) {
                continue;
            }
            if (i == currentIndex) {
                fragmentTransaction.show(fragments.get(i));
            } else {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        fragmentTransaction.commit();
        // Points at the restored page, so the next showFragment hides it rather than the
        // placeholder.
        currentFragment = fragments.get(currentIndex);
    }


}
