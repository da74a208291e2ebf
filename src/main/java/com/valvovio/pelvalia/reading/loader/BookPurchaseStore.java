/*
 * Lazily created singleton that maps each reader setting to a fixed PrefsHelper key with a
 * default. It reads and writes through on every call, with no cache. The per-book flag joins a
 * prefix and the book id into one key, and BgColorAdapter reads the theme index to tick its
 * swatch.
 */
package com.valvovio.pelvalia.reading.loader;

import com.valvovio.pelvalia.reading.utils.FontSizeUtils;
import com.valvovio.pelvalia.reading.utils.PrefsHelper;

/**
 * Reader settings and the per-book auto-subscribe flag, kept in PrefsHelper.
 */
public class BookPurchaseStore {
    private static BookPurchaseStore instance;
    private final PrefsHelper prefs = PrefsHelper.getInstance();

    /**
     * synchronized so that two first callers cannot build two instances.
     */
    public static synchronized BookPurchaseStore getInstance() {
        if (instance == null) instance = new BookPurchaseStore();
        return instance;
    }

    /**
     * One key per book: for example, bookId "12" gives "auto_buy_12". A book that was never set
     * defaults to false.
     */
    public boolean isAutoBuy(String bookId) { return prefs.getBoolean("auto_buy_" + bookId, false); }
    public void setAutoBuy(boolean on, String bookId) { prefs.saveBoolean("auto_buy_" + bookId, on); }
    public boolean isAutoBrightness() { return prefs.getBoolean("auto_brightness", false); }
    public void setAutoBrightness(boolean on) { prefs.saveBoolean("auto_brightness", on); }
    /**
     * 128 is the middle of the 0 to 255 scale that BrightnessUtils uses.
     */
    public int getBrightness() { return prefs.getInt("brightness", 128); }
    public void setBrightness(int brightness) { prefs.saveInt("brightness", brightness); }
    /**
     * The default is 18 sp converted at call time, so its pixel value follows the current display
     * metrics.
     */
    public int getFontSize() { return prefs.getInt("font_size", FontSizeUtils.toPixels(18)); }
    public void setFontSize(int px) { prefs.saveInt("font_size", px); }
    public boolean isDefaultFontSize() { return getFontSize() == FontSizeUtils.toPixels(18); }
    public int getPageMode() { return prefs.getInt("page_mode", 0); }
    public void setPageMode(int mode) { prefs.saveInt("page_mode", mode); }
    public int getThemeIndex() { return prefs.getInt("theme", 0); }
    public void setThemeIndex(int index) { prefs.saveInt("theme", index); }
    public boolean isVolumeTurnPage() { return prefs.getBoolean("volume_turn_page", false); }
    public void setVolumeTurnPage(boolean on) { prefs.saveBoolean("volume_turn_page", on); }
    public boolean isFullScreen() { return prefs.getBoolean("full_screen", false); }
    public void setFullScreen(boolean on) { prefs.saveBoolean("full_screen", on); }
    public boolean isSimpleText() { return prefs.getBoolean("simple_text", true); }
    public void setSimpleText(boolean on) { prefs.saveBoolean("simple_text", on); }
    public boolean isVerticalScreen() { return prefs.getBoolean("vertical_screen", true); }
    public void setVerticalScreen(boolean on) { prefs.saveBoolean("vertical_screen", on); }
}
