package com.valvovio.pelvalia.recomment;

/**
 * Ids 5 and 29 must match the cases in the item bindings' setVariable(int, Object).
 */
public class BindingVariables {

    // binding 变量的 id
    public static final int BOOK_RECOMMEND_ID = 5;
    public static final int RECOMMEND_EVENT_ID = 29;
}
