// Stand-in for com.hankkin.library.emoji.EmojiUtil (Hankkin's emoji module, not served): the panel's emoji are the
// Unicode emoticons U+1F600..U+1F64F; handlerEmojiText turns each one in a text into an image span sized to the
// TextView's text.
package com.hankkin.library.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmojiUtil {
    static final int FIRST = 0x1F600, LAST = 0x1F64F;

    static List<Emoji> getEmojiList() {
        List<Emoji> list = new ArrayList<>();
        for (int cp = FIRST; cp <= LAST; cp++) list.add(new Emoji(new String(Character.toChars(cp))));
        return list;
    }

    public static SpannableString handlerEmojiText(Context context, TextView textView, String text) throws IOException {
        SpannableString spannable = new SpannableString(text);
        int size = (int) textView.getTextSize();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size * 0.9f);
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i), n = Character.charCount(cp);
            if (cp >= FIRST && cp <= LAST) {
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawText(text, i, i + n, 0, size - paint.descent(), paint);
                spannable.setSpan(new ImageSpan(context, bitmap), i, i + n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += n;
        }
        return spannable;
    }
}
