/*
 * Keeps a static table from ui type to fragment class and builds fragments from it: registerAll
 * fills the table, and create finds the data's ui type, instantiates the class by reflection and
 * attaches the data as an argument. create returns null until a matching type has been registered.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.os.Bundle;
import android.util.SparseArray;

public class RecommendFactory {

    private static SparseArray<Class<BaseRecommendFragment>> fragmentClasses = new SparseArray<>();

    public static void registerAll() {
        register(1004, GridRecommendFragment2.class);
        register(1005, RankRecommendFragment.class);
        register(1001, ThirdRecommendFragment.class);
        register(1002, BannerRecommendFragment.class);
        register(1006, AuthorRecommendFragment.class);
        register(1000, GridRecommendFragment.class);
        register(1003, TopicRecommendFragment.class);
        register(1009, ShortStoryRecommendFragment.class);
    }

    /**
     * The first class registered for a ui type wins and later calls with the same type are
     * ignored, so calling registerAll twice changes nothing.
     */
    public static void register(int uiType, Class clzName) {
        Class f = fragmentClasses.get(uiType);
        if (f == null) {
            fragmentClasses.put(uiType, clzName);
        }
    }

    public static BaseRecommendFragment create(BookRecommendData data) {
        int count = fragmentClasses.size();
        BaseRecommendFragment fragment;
        for (int i = 0; i < count; ++i) {
            int uiType = fragmentClasses.keyAt(i);
            if (uiType == data.getUi_type()) {
                Class<BaseRecommendFragment> clzName = fragmentClasses.get(uiType);

                try {
                    // newInstance needs a public no-argument constructor; if it fails, the stack
                    // trace is printed and the loop finds no other match, so the method returns
                    // null.
                    fragment = clzName.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_DATA", data);
                    fragment.setArguments(bundle);
                    return fragment;
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }

            }
        }

        return null;
    }

}
