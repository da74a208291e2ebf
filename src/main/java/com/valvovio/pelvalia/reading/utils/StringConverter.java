/*
 * Maps characters through two parallel tables: a character found at index k in SIMPLE becomes
 * TRADITIONAL's character at k, and characters not in SIMPLE pass through unchanged.
 */
package com.valvovio.pelvalia.reading.utils;

/**
 * Simplified to traditional Chinese, character by character, over a table of common characters.
 */
public class StringConverter {
    private static final String SIMPLE = "书说这个们来时会对发后过还没国学开关见长门问间听写读买卖东车马鸟龙风飞云电话语请谢让认识记红级经结给线练为与业两乐习亲从动头实现无气样点爱边进远连钱欢脸梦灯岁应总战儿万声处变体张页题颜难";
    private static final String TRADITIONAL = "書說這個們來時會對發後過還沒國學開關見長門問間聽寫讀買賣東車馬鳥龍風飛雲電話語請謝讓認識記紅級經結給線練為與業兩樂習親從動頭實現無氣樣點愛邊進遠連錢歡臉夢燈歲應總戰兒萬聲處變體張頁題顏難";
    private static final StringConverter instance = new StringConverter();

    public static StringConverter getInstance() {
        return instance;
    }

    public String convert(String text) {
        // text must not be null; the result is always a new String of the same length.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k = SIMPLE.indexOf(chars[i]);
            if (k >= 0) chars[i] = TRADITIONAL.charAt(k);
        }
        return new String(chars);
    }
}
