package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseListEntity;
import com.valvovio.pelvalia.lib.entity.CommonBookInfo;

/**
 * Book-list detail answer (ApiService.getRecommendBookList): the list's books under data.
 */
public class BaseBookCollectData extends BaseListEntity<CommonBookInfo> {
}
