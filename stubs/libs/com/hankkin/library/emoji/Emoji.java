// Stand-in for com.hankkin.library.emoji.Emoji (Hankkin's emoji module, not served): one emoji of the face panel;
// its content is the emoji's own Unicode text.
package com.hankkin.library.emoji;

public class Emoji {
    private final String content;

    public Emoji(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
