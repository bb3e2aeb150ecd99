// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written from the app's callers.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes one holder for each banner page the pager creates.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
