// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.util.HanziToPinyin, written from the app's calls,
// never recalled from the maker's code. The pinyin comes from the platform's ICU transliterator ("Han-Latin").
package com.hyphenate.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a text into tokens: one PINYIN token per Han character (target = its pinyin, lower case, no tones),
 * and one token of type 0 per run of other characters or Han character without pinyin (target = source).
 */
public class HanziToPinyin {

    public static class Token {
        public static final int PINYIN = 2;

        public int type;
        public String source;
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;
    private final Transliterator transliterator;

    private HanziToPinyin() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += ch.length();
            if (Character.UnicodeScript.of(cp) != Character.UnicodeScript.HAN) {
                run.append(ch);
                continue;
            }
            addRun(tokens, run);
            String pinyin;
            synchronized (transliterator) {
                pinyin = transliterator.transliterate(ch).trim();
            }
            boolean latin = !pinyin.isEmpty() && pinyin.matches("[a-z]+");
            tokens.add(new Token(latin ? Token.PINYIN : 0, ch, latin ? pinyin : ch));
        }
        addRun(tokens, run);
        return tokens;
    }

    private static void addRun(ArrayList<Token> tokens, StringBuilder run) {
        if (run.length() == 0) {
            return;
        }
        // Non-Han runs get type 0 here; the SDK's Token marks them LATIN or UNKNOWN.
        tokens.add(new Token(0, run.toString(), run.toString()));
        run.setLength(0);
    }
}
