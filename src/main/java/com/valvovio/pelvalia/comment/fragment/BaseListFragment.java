package com.valvovio.pelvalia.comment.fragment;

import com.valvovio.pelvalia.comment.entity.BaseListEntity;

/** Same base as comment.base.BaseListFragment, under the package RechargeFragment imports. */
public abstract class BaseListFragment<A, E extends BaseListEntity, AD> extends com.valvovio.pelvalia.comment.base.BaseListFragment<A, E, AD> {
}
