/*
 * Binds the nickname TextView of a ChatActivity to the field tvMainNickName. The one-argument
 * constructor searches the window's decor view. unbind clears the field and the target, and a
 * second unbind throws.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.tvMainNickName = Utils.findRequiredViewAsType(source, R.id.tv_MainNickName, "field 'tvMainNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind is an error, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainNickName = null;
  }
}
