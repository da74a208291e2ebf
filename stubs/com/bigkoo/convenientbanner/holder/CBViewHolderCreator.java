// Stand-in for the ConvenientBanner library's holder factory: makes one holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {
    T createHolder();
}
