/*
 * Orders conversations by sent time, newest first, so Collections.sort puts the most recent
 * conversation at index 0.
 */
package garnora.im.yckj.com.imandroid.main2;

import io.rong.imlib.model.Conversation;

import java.util.Comparator;

/***
 * 将会话列表按发送时间进行重新排序(降序)
 */

public class ComparatorValues implements Comparator<Conversation> {

    @Override
    public int compare(Conversation first, Conversation second) {
        long firstSentTime = first.getSentTime();
        long secondSentTime = second.getSentTime();
        // The sign is reversed from natural order: with times 5 and 9, compare(5, 9) returns 1, so
        // 9 sorts first; equal times return 0 and keep their order.
        return firstSentTime < secondSentTime ? 1 : (firstSentTime == secondSentTime ? 0 : -1);

    }
}
