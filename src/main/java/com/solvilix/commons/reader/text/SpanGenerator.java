/*
 * Turns a text string into the span list used by line layout. Standard splits on single spaces
 * and, for each token, emits leading punctuation one char per TextSpan, then the letter core as a
 * WordSpan tagged with a running offset and the static sSentID, then trailing punctuation one char
 * per TextSpan, then a Space. Callers set sSentID before generate, as setupLines does per
 * sentence, so offsets count words within that sentence.
 */
package com.solvilix.commons.reader.text;

import com.solvilix.commons.reader.text.impl.WordSpan;

import java.util.LinkedList;

public abstract class SpanGenerator {
	public abstract LinkedList<Span> generate(String p);
	public abstract Span generateSpan(String str, int type, int offset);
	public abstract int getType(char c);

    public static class Standard extends SpanGenerator {
        public static String sSentID;
        protected static final int TYPE_START = 0;
        protected static final int TYPE_LETTER = 1;
        protected static final int TYPE_SPACE = 2;
        protected static final int TYPE_OTHER = 3;
        protected static final int OFFSET_NONE = -1;
        // 按空格折分成单词
        @Override
        public LinkedList<Span> generate(String p) {
            // split drops trailing empty strings but keeps inner ones, so doubled spaces produce
            // an empty token and thus back-to-back Space spans.
            String[] tokens = p.split(" ");
            LinkedList<Span> spans = new LinkedList<Span>();
            int i, j, end, tokenIdx = 0, start = i = 0, offset = 0;
            boolean isFindStart, isFindEnd;
            char c;
            // tokenIdx is reset to 0 after every char, so only tmp[0] is used and each punctuation
            // span holds one char.
            char []tmp = new char[64];
            for(String token: tokens) {
                isFindStart = isFindEnd = false;
                start = 0;
                end = token.length();
                // Each pass steps i forward past a leading non-letter, emitting it, and end
                // backward past a trailing non-letter, only skipping it. A letter found on either
                // side is stepped back onto, and the loop continues until both ends are found.
                // E.g. ".Hello," yields ".", WordSpan "Hello", "," and a Space.
                for(i = start; i < end; ) {
                    if(!isFindStart) {
                        c = token.charAt(i++);
                        if(getType(c) == TYPE_LETTER) {
                            isFindStart = true;
                            --i; // reset
                            continue;
                        } else {// 两头的符号
                            tmp[tokenIdx++] = c;
                            Span s = generateSpan(new String(tmp, 0, tokenIdx), TYPE_OTHER, OFFSET_NONE);
                            spans.add(s);
                            tokenIdx = 0;
                        }
                    }
                    if(!isFindEnd) {
                        c = token.charAt(--end);
                        if(getType(c) == TYPE_LETTER) {
                            isFindEnd = true;
                            ++end; // reset
                            continue;
                        }
                    }

                    if(isFindEnd && isFindStart) {
                        Span s = generateSpan(token.substring(i, end), TYPE_LETTER, offset);
                        ++offset; // 单词itemID
                        s.sentID = sSentID;
                        spans.add(s);
                        break;
                    }
                }
                // 单词后的符号
                if(Math.max(i, end) < token.length()) {
                    for(j = Math.max(i, end); j < token.length(); ++j) {
                        c = token.charAt(j);
                        tmp[tokenIdx++] = c;
                        Span s = generateSpan(new String(tmp, 0, tokenIdx), TYPE_OTHER, OFFSET_NONE);
                        spans.add(s);
                        tokenIdx = 0;
                    }
                }
                // 空格
                Span s = generateSpan(null, TYPE_SPACE, OFFSET_NONE);
                spans.add(s);
            }
            return spans;
        }
        @Override
        public Span generateSpan(String p, int type, int offset) {
            Span s = null;
            switch(type) {
                case TYPE_SPACE:
                    s = new Space();
                    break;
                case TYPE_LETTER:
                    s = new WordSpan(p, offset);
                    break;
                default:
                    s = new TextSpan(p);
            }
            return s;
        }
        @Override public int getType(char c) {
            return isLetter(c)? TYPE_LETTER: isSpace(c)?TYPE_SPACE:TYPE_OTHER;
        }
        protected boolean isLetter(char c){
            // Letters, digits, hyphen, apostrophe and em dash all count as word chars, so "don't"
            // and "well-known" stay single words.
            return (c == '-' || 'a' <= c && c <= 'z' || 'A' <= c && c <= 'Z' || c == '\'' || '0'<= c && c<='9' || c == '—');
        }
        protected boolean isSpace(char c) {
            return c == ' ';
        }
    }
}
