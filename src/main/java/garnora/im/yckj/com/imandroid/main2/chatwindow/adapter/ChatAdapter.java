/*
 * Turns a list of Rong messages into chat rows. getItemViewType picks a left or right type from
 * each message's object name and direction. onCreateViewHolder inflates the matching layout into
 * one of four holder classes. onBindViewHolder fills the shared time and tips fields, then passes
 * the holder to the binder for its class. Every lookup reads the one list held by reference, which
 * addItemHistory prepends to and addItemNew appends to.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder.DoHolderCommon;
import garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder.DoHolderImage;
import garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder.DoHolderNo;
import garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder.DoHolderTxt;
import garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder.DoHolderVoice;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder.ComViewHolder;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder.ViewHolderImage;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder.ViewHolderNo;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder.ViewHolderTxt;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder.ViewHolderVoice;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view types come in pairs, with LEFT for received and RIGHT for sent. They must stay
     * unique and not negative, because MyWrapAdapter uses negative types for its own rows.
     */
    private static final int TYPE_NO_LEFT = 0;
    private static final int TYPE_NO_RIGHT = 1;
    private static final int TYPE_TEXT_LEFT = 2;
    private static final int TYPE_TEXT_RIGHT = 3;
    private static final int TYPE_VOICE_LEFT = 4;
    private static final int TYPE_VOICE_RIGHT = 5;
    private static final int TYPE_IMAGE_LEFT = 6;
    private static final int TYPE_IMAGE_RIGHT = 7;

    /**
     * The list is held by reference, not copied, so the caller and the adapter change the same
     * list.
     */
    private List<Message> chatLists;
    private Context context;

    /**
     * The context is only passed on to the binders; layouts are inflated with the parent's
     * context.
     */
    public ChatAdapter(Context context,List<Message> chatLists){
        this.chatLists = chatLists;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {

        try {
            // Voice and high-quality voice messages ("RC:VcMsg" and "RC:HQVCMsg") share the voice
            // pair. For example, a received "RC:ImgMsg" gives 6 and a sent one gives 7. Any other
            // object name falls to the no-content pair.
            if (chatLists.get(position).getObjectName().equals("RC:TxtMsg")) {
                return getTypeCom(position,TYPE_TEXT_LEFT,TYPE_TEXT_RIGHT);
            }else if (chatLists.get(position).getObjectName().equals("RC:VcMsg")) {
                return getTypeCom(position,TYPE_VOICE_LEFT,TYPE_VOICE_RIGHT);
            }else if (chatLists.get(position).getObjectName().equals("RC:HQVCMsg")) {
                return getTypeCom(position,TYPE_VOICE_LEFT,TYPE_VOICE_RIGHT);
            } else if (chatLists.get(position).getObjectName().equals("RC:ImgMsg")) {
                return getTypeCom(position,TYPE_IMAGE_LEFT,TYPE_IMAGE_RIGHT);
            }else{
                return getTypeCom(position,TYPE_NO_LEFT,TYPE_NO_RIGHT);
            }
        }catch (Exception ex){
            // If a lookup throws, for example on a null object name, the error is printed and the
            // row falls back to the no-content pair, still chosen by direction.
            ex.printStackTrace();
        }
        return getTypeCom(position,TYPE_NO_LEFT,TYPE_NO_RIGHT);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each type maps to its own left or right layout, and the final else takes TYPE_NO_RIGHT
        // along with any type not listed.
        if (viewType == TYPE_TEXT_LEFT) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_recyclerview_left_txt, parent, false);
            return new ViewHolderTxt(view);
        } else if (viewType == TYPE_TEXT_RIGHT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_recyclerview_right_txt, parent, false);
            return new ViewHolderTxt(view);
        } else if (viewType == TYPE_VOICE_LEFT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_recyclerview_left_voice, parent, false);
            return new ViewHolderVoice(view);
        } else if (viewType == TYPE_VOICE_RIGHT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_recyclerview_right_voice, parent, false);
            return new ViewHolderVoice(view);
        } else if (viewType == TYPE_IMAGE_LEFT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_recyclerview_left_image, parent, false);
            return new ViewHolderImage(view);
        } else if (viewType == TYPE_IMAGE_RIGHT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_recyclerview_right_image, parent, false);
            return new ViewHolderImage(view);
        }else if (viewType == TYPE_NO_LEFT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_recyclerview_left_no, parent, false);
            return new ViewHolderNo(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_recyclerview_right_no, parent, false);
            return new ViewHolderNo(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast holds for every holder this adapter creates, because all four classes
            // extend ComViewHolder. Time and tips are filled before the type-specific content.
            DoHolderCommon.setCommonTime(context, (ComViewHolder)holder, chatLists, position);
            DoHolderCommon.setCommonTips(context, (ComViewHolder)holder, chatLists, position);
            // The four holder classes are siblings, so the order of these instanceof checks does
            // not change which binder runs.
            if (holder instanceof ViewHolderNo) {
                DoHolderNo.setContents(context, (ViewHolderNo)holder, chatLists, position);
            }else if (holder instanceof ViewHolderTxt) {
                DoHolderTxt.setContents(context, (ViewHolderTxt)holder, chatLists, position);
            } else if (holder instanceof ViewHolderVoice) {
                DoHolderVoice.setContents(context, (ViewHolderVoice)holder, chatLists, position);
            } else  if (holder instanceof ViewHolderImage) {
                DoHolderImage.setContents(context, (ViewHolderImage)holder, chatLists, position);
            }
        } catch (Exception e) {
            // A binder exception is printed and swallowed, so one bad message does not stop the
            // list from drawing.
            e.printStackTrace();
        }
    }

    /**
     * MessageDirection.RECEIVE gives typeLeft and every other direction gives typeRight. For
     * example, a received text message gives 2 and a sent one gives 3.
     */
    public int getTypeCom(int position, int typeLeft, int typeRight){
        if (chatLists.get(position).getMessageDirection() == Message.MessageDirection.RECEIVE) {
            return typeLeft;
        } else {
            return typeRight;
        }
    }

    @Override
    public int getItemCount() {
        return chatLists.size();
    }

    /**
     * The history is inserted before all existing messages, and its own order is kept. The adapter
     * is not notified here, so callers must call a notify method themselves.
     */
    public void addItemHistory(List<Message> listHistory){
        if (chatLists == null){
            chatLists = new ArrayList<>();
        }
        chatLists.addAll(0,listHistory);
    }

    /**
     * The message is appended as the last row; as with addItemHistory, callers must notify the
     * adapter.
     */
    public void addItemNew(Message message){
        if (chatLists == null){
            chatLists = new ArrayList<>();
        }
        chatLists.add(message);
    }
}
